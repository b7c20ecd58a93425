/*
 * A weapon defined by one row of a packed data table: the id carries the table slot in its top
 * byte and the row in its lower 24 bits, and the constructor reads stats, effect sprites, offsets
 * and sound ids from that row. Ammunition is split between loadedAmmo in the magazine and a
 * reserve persisted in Prefs under "bullet" plus the id, with an "unlimited" flag that bypasses
 * the reserve. Each frame render() fires through fire() while enabled and loaded, and update()
 * drives the timed reload cycle that ends in reload(). loadSprite() must run before setPosition()
 * and render(), which both read the gun texture.
 */
package com.game.weapon;

import android.graphics.Rect;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.util.Rng;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;

import java.util.Vector;

public class Firearm {
    /**
     * Static, so it is loaded once from the slot of the first firearm constructed; every later
     * instance reads its row from this same table.
     */
    private static int tableId = -1;

    TextureRef crosshair;
    TextureRef ammoPanel;
    TextureRef ammoIcon;
    TextureRef barLabel;
    int fireRate;
    int spread;
    int minDamage;
    int maxDamage;
    int hitChance;
    int maxAmmo;
    int hitRadius;
    boolean automatic;
    int price;
    private int spriteId;
    Sprite muzzleEffect;
    int muzzleOffsetX;
    int muzzleOffsetY;
    int ammoIconId;
    Sprite bulletSprite;
    int bulletOffsetX;
    int bulletOffsetY;
    TextureRef sprite;
    Vector effects;
    int spriteX;
    int spriteY;
    int anchorX;
    int anchorY;
    /**
     * Rounds in the magazine; the reserve lives in Prefs, not in this object.
     */
    int loadedAmmo;
    boolean enabled;
    boolean shooting;
    int hitX;
    int hitY;
    float scale;
    /**
     * Downward offset of the gun sprite in pixels: 10 right after a shot, up to 300 during a
     * reload.
     */
    int kickback;
    /**
     * Extra distance the crosshair arms move outwards; equal to spread right after a shot, 0
     * otherwise.
     */
    int recoil;
    int fireSoundId;
    int reloadSoundId;
    int cooldown;
    int rotation = 0;
    boolean retracting;
    int holdTicks;
    int barLevel;
    int firearmId;
    /**
     * Forces a reload while reserve ammo exists; it blocks shooting until update() finishes the
     * cycle and clears it.
     */
    public boolean reloadRequested;

    public Firearm(int id) {
        effects = new Vector();
        firearmId = id;

        // the top byte of an id selects the data table, the rest is the row
        if (tableId == -1) {
            // Shifting right then left clears the low 24 bits, e.g. id 0x05000012 gives slot
            // 0x05000000, while id & 0xFFFFFF gives row 0x12.
            int slot = id >> 24;
            slot <<= 24;
            tableId = DataTable.loadSlot(slot);
        }

        crosshair = TextureRef.load("png/" + Integer.toHexString(117440582) + ".png");
        ammoPanel = TextureRef.load("png/" + Integer.toHexString(117440550) + ".png");
        ammoIcon = TextureRef.load("png/" + Integer.toHexString(117440551) + ".png");
        barLabel = TextureRef.load("png/" + Integer.toHexString(117440549) + ".png");

        fireRate = DataTable.readValueAt(tableId, id & 0xFFFFFF, 1);
        spread = DataTable.readValueAt(tableId, id & 0xFFFFFF, 2);
        minDamage = DataTable.readValueAt(tableId, id & 0xFFFFFF, 3);
        maxDamage = DataTable.readValueAt(tableId, id & 0xFFFFFF, 4);
        hitChance = DataTable.readValueAt(tableId, id & 0xFFFFFF, 5);
        maxAmmo = DataTable.readValueAt(tableId, id & 0xFFFFFF, 6);
        hitRadius = DataTable.readValueAt(tableId, id & 0xFFFFFF, 7);
        // A column 8 value of 1 means not automatic; any other value, including 0, makes it
        // automatic.
        automatic = DataTable.readValueAt(tableId, id & 0xFFFFFF, 8) != 1;
        price = DataTable.readValueAt(tableId, id & 0xFFFFFF, 9);
        spriteId = DataTable.readValueAt(tableId, id & 0xFFFFFF, 10);

        // Column 11 is itself a packed id into another table, whose column 1 names the sprite file
        // and column 0 the image.
        int muzzleRaw = DataTable.readValueAt(tableId, id & 0xFFFFFF, 11);
        int muzzleSlot = muzzleRaw >> 24;
        muzzleSlot <<= 24;
        int muzzleTable = DataTable.loadSlot(muzzleSlot);
        muzzleEffect = new Sprite(
            "sprite/" + Integer.toHexString(DataTable.readValueAt(muzzleTable, muzzleRaw & 0xFFFFFF, 1)) + ".sprite",
            "png/" + Integer.toHexString(DataTable.readValueAt(muzzleTable, muzzleRaw & 0xFFFFFF, 0)) + ".png"
        );
        muzzleOffsetX = DataTable.readValueAt(tableId, id & 0xFFFFFF, 12);
        muzzleOffsetY = DataTable.readValueAt(tableId, id & 0xFFFFFF, 13);

        ammoIconId = DataTable.readValueAt(tableId, id & 0xFFFFFF, 19);

        int bulletRaw = DataTable.readValueAt(tableId, id & 0xFFFFFF, 14);
        int bulletSlot = bulletRaw >> 24;
        bulletSlot <<= 24;
        int bulletTable = DataTable.loadSlot(bulletSlot);
        bulletSprite = new Sprite(
            "sprite/" + Integer.toHexString(DataTable.readValueAt(bulletTable, bulletRaw & 0xFFFFFF, 1)) + ".sprite",
            "png/" + Integer.toHexString(DataTable.readValueAt(bulletTable, bulletRaw & 0xFFFFFF, 0)) + ".png"
        );
        bulletOffsetX = DataTable.readValueAt(tableId, id & 0xFFFFFF, 15);
        bulletOffsetY = DataTable.readValueAt(tableId, id & 0xFFFFFF, 16);
        // This bullet sprite is the prototype copied for each shot in fire(); copies play once,
        // then render() drops them from effects when they reach their end.
        bulletSprite.setFrameDuration(0);
        bulletSprite.setLooping(false);

        scale = 1.0f;
        spread = 20;
        kickback = 0;

        fireSoundId = DataTable.readValueAt(tableId, id & 0xFFFFFF, 17);
        reloadSoundId = DataTable.readValueAt(tableId, id & 0xFFFFFF, 18);

        // Starting at fireRate lets the first call to fire() shoot at once.
        cooldown = fireRate;
    }

    private boolean canShoot() {
        return loadedAmmo > 0 && enabled && !reloadRequested;
    }

    public void loadSprite() {
        sprite = TextureRef.load("png/" + Integer.toHexString(spriteId) + ".png");
    }

    public void setBullets(int ammo) {
        Prefs.putInt("bullet" + firearmId, ammo);
    }

    public void setPosition(int baseX, int baseY) {
        anchorX = baseX;
        anchorY = baseY;
        spriteX = baseX;
        // Lowers the gun as the aim moves down: baseY 0 puts its bottom edge at 480, baseY 240
        // adds 25 px and baseY 480 adds 50 px.
        spriteY = 480 - sprite.getHeight() + (int) (50.0f * (baseY / 480.0f));
    }

    public void render(Renderer2D r) {
        // While the trigger is off the cooldown keeps growing, so after a long enough pause a shot
        // is ready the moment it is enabled again.
        if (!enabled) {
            cooldown++;
        }

        if (canShoot()) {
            // shooting was set by the previous call's fire(), so the muzzle flash appears on the
            // frame after each shot.
            if (shooting) {
                muzzleEffect.setPosition(spriteX + muzzleOffsetX, spriteY + muzzleOffsetY);
                muzzleEffect.updateFrame();
                muzzleEffect.draw(r);
            }
            // With fireRate 3, fire() shoots, counts cooldown to 1, 2 and 3 over the next three
            // calls and shoots on the fourth, so held fire gives one shot every fireRate + 1
            // frames.
            fire();
        } else {
            shooting = false;
            scale = 1.0f;
            recoil = 0;
        }

        // reload progress bar / prompt
        if ((Prefs.getInt2("bullet" + firearmId, 0) > 0 || Prefs.getBoolean2("unlimited" + firearmId, false)) && (loadedAmmo == 0 || reloadRequested)) {
            // The condition matches the one in update(), so the panel shows exactly while barLevel
            // is counting; it is centred on the 854 x 480 canvas at (427, 240).
            int panelX = 427 - ammoPanel.getWidth() / 2;
            int panelY = 240 - ammoPanel.getHeight() / 2;

            r.drawSprite(ammoPanel, panelX, panelY);
            // barLevel * 177 / 42 maps 42 reload ticks onto the 177 px bar and the icon's right
            // edge follows the end of the fill, e.g. barLevel 21 gives 88 px.
            int iconX = panelX + 70 + barLevel * 177 / 42 - ammoIcon.getWidth();
            int iconY = panelY + 32;
            r.drawSprite(ammoIcon, iconX, iconY);

            r.setViewport(panelX + 70, panelY + 32, barLevel * 177 / 42, 31);
            r.drawSprite(barLabel, panelX + 76, panelY + 36);
            r.resetViewport();
        }

        // crosshair
        r.drawSprite(crosshair, anchorX - crosshair.getWidth() / 2, anchorY - crosshair.getHeight() / 2);

        // crosshair arms, pushed outwards by the recoil
        r.setFillColor(0xFF00FFD8);
        r.setLineWidth(3);
        int armLength = 22;
        r.drawLine(anchorX, anchorY - 10 - recoil, anchorX, anchorY - 10 - armLength - recoil);
        r.drawLine(anchorX - 10 - recoil, anchorY, anchorX - 10 - armLength - recoil, anchorY);
        r.drawLine(anchorX, anchorY + 10 + recoil, anchorX, anchorY + 10 + armLength + recoil);
        r.drawLine(anchorX + 10 + recoil, anchorY, anchorX + 10 + armLength + recoil, anchorY);

        // draw gun sprite
        r.drawSpriteEx(sprite, spriteX, spriteY + kickback, sprite.getWidth(), sprite.getHeight(), 0, 0, rotation, 0, -1, scale, rotation != 0, spriteX + sprite.getWidth(), spriteY + sprite.getHeight());

        // draw bullet projectile effects
        int removed = 0;
        // removed offsets the index so items can be dropped mid-loop: with three effects where the
        // first has ended, i = 0 removes it, then i = 1 and 2 read elements 0 and 1, and the bound
        // stays 3.
        for (int i = 0; i < effects.size() + removed; i++) {
            Sprite s = (Sprite) effects.elementAt(i - removed);
            if (s.atEnd) {
                effects.removeElementAt(i - removed);
                removed++;
            } else {
                s.updateFrame();
                s.draw(r);
            }
        }
    }

    public void setEnabled(boolean on) {
        enabled = on;
        if (!on) {
            scale = 1.0f;
            recoil = 0;
        }
    }

    public void releaseSprite() {
        if (sprite != null) {
            sprite.release();
            sprite = null;
        }
    }

    public boolean addBullets(int ammo) {
        String key = "bullet" + firearmId;
        Prefs.putInt(key, Prefs.getInt2(key, 0) + ammo);
        return true;
    }

    public int getNameId() {
        return DataTable.readValueAt(tableId, firearmId & 0xFFFFFF, 20);
    }

    public int getFirearmId() {
        return firearmId;
    }

    public int getAmmoIconId() {
        return ammoIconId;
    }

    /**
     * Reload cycle, one step per call. The gun drops 50 px per tick to 300 and plays the reload
     * sound on arrival. It holds for 30 ticks, rises back, then refills the magazine and clears
     * reloadRequested. barLevel counts the ticks and returns to 0 once no reload is pending.
     */
    public void update() {
        String key = "bullet" + firearmId;
        boolean hasAmmo = Prefs.getInt2(key, 0) > 0 || Prefs.getBoolean2("unlimited" + firearmId, false);
        // Starting from kickback 0 the cycle takes 43 calls: 6 steps down to 300 with rotation
        // reaching -60, 30 holding, 6 back up and one that reloads, so barLevel peaks at 43.
        if (hasAmmo && (loadedAmmo == 0 || reloadRequested)) {
            barLevel++;
            if (!retracting) {
                if (kickback < 300) {
                    rotation -= 10;
                    kickback += 50;
                    if (kickback >= 300) {
                        Screen.playSound("ogg/" + Integer.toHexString(reloadSoundId) + ".ogg", false, firearmId);
                    }
                } else {
                    holdTicks++;
                    if (holdTicks >= 30) {
                        holdTicks = 0;
                        retracting = true;
                    }
                }
            } else {
                if (kickback > 0) {
                    rotation += 10;
                    kickback -= 50;
                } else {
                    kickback = 0;
                    rotation = 0;
                    reload();
                    retracting = false;
                    cooldown = fireRate;
                    reloadRequested = false;
                }
            }
        } else {
            barLevel = 0;
        }
    }

    public void reset() {
        kickback = 0;
        rotation = 0;
        scale = 1.0f;
    }

    public void giveBulletPack() {
        // Sets the reserve to five magazines, replacing the old count: maxAmmo 30 gives 150.
        setBullets(maxAmmo * 5);
    }

    public int getPrice() {
        return price;
    }

    public int getFireRate() {
        return fireRate;
    }

    public boolean rollHit() {
        // The remainder lies in -99..99, so its absolute value is 0..99 and hitChance acts as a
        // percentage: 70 succeeds for 70 of those 100 values.
        return Math.abs(Rng.nextInt() % 100) < hitChance;
    }

    public int getHitChance() {
        return hitChance;
    }

    public int getMinDamage() {
        return minDamage;
    }

    public int rollDamage() {
        // Gives a value from minDamage to maxDamage inclusive: min 5 and max 8 take the remainder
        // mod 4, giving 0..3 and so 5..8.
        return minDamage + Math.abs(Rng.nextInt() % (maxDamage - minDamage + 1));
    }

    public boolean isShooting() {
        return shooting;
    }

    public Rect getHitArea() {
        // No hit area between shots; otherwise a 1 x 1 pixel rectangle for radius 0 or 1, else a
        // square 2 * hitRadius wide centred on the hit point.
        if (!shooting) return null;
        if (hitRadius <= 1) {
            return new Rect(hitX, hitY, hitX + 1, hitY + 1);
        }
        return new Rect(hitX - hitRadius, hitY - hitRadius, hitX + hitRadius, hitY + hitRadius);
    }

    public int getLoadedAmmo() {
        return loadedAmmo;
    }

    public int getBullets() {
        return Prefs.getInt2("bullet" + firearmId, 0);
    }

    public boolean fire() {
        if (cooldown >= fireRate) {
            cooldown = 0;
            loadedAmmo--;

            Sprite proj = new Sprite(bulletSprite);
            proj.setPosition(bulletOffsetX + spriteX, bulletOffsetY + spriteY);
            effects.addElement(proj);

            shooting = true;
            // Java's % keeps the sign of the dividend, so each offset lies strictly between
            // -spread and spread.
            hitX = anchorX + Rng.nextInt() % spread;
            hitY = anchorY + Rng.nextInt() % spread;

            Screen.playSound("ogg/" + Integer.toHexString(fireSoundId) + ".ogg", false, firearmId);

            scale = 1.1f;
            recoil = spread;
            kickback = 10;
            return true;
        } else {
            shooting = false;
            cooldown++;
            scale = 1.0f;
            recoil = 0;
            kickback = 0;
            return true;
        }
    }

    public boolean canReload() {
        return loadedAmmo < maxAmmo;
    }

    public void reload() {
        // needed is the magazine's shortfall; unlimited weapons refill without touching the
        // reserve, otherwise the reserve pays for it or is emptied into the magazine when short,
        // e.g. maxAmmo 30, loaded 0 and reserve 12 give loaded 12 and reserve 0.
        int needed = maxAmmo - loadedAmmo;
        String key = "bullet" + firearmId;
        if (Prefs.getBoolean2("unlimited" + firearmId, false)) {
            loadedAmmo = maxAmmo;
        } else if (Prefs.getInt2(key, 0) >= needed) {
            loadedAmmo = maxAmmo;
            Prefs.putInt(key, Prefs.getInt2(key, 0) - needed);
        } else {
            loadedAmmo += Prefs.getInt2(key, 0);
            Prefs.putInt(key, 0);
        }
    }
}
