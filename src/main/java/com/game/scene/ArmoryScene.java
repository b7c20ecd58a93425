/*
 * Runs the armory screen: a sideways-scrolling strip of ten firearm slots with stat bars, ammo,
 * money and blood readouts, plus buttons to buy, equip, refill ammo, repair and start the level.
 * The constructor builds the buttons and textures and reads the stored flags teach, repairfirst
 * and teach1 to decide which tutorial, if any, is active. Each tick animates the tutorial pointer,
 * slides the strip onto the selected slot and swaps the buy and equip buttons. drawContent paints
 * the strip and readouts, and drawExtra paints tutorial overlays over the buttons. Pointer
 * handlers drag the strip, and the listener classes change selected, tutorialStep and stored
 * values. Nearly all state is re-read from Prefs every frame.
 */
package com.game.scene;

import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.game.listener.ValueListener;
import com.game.core.util.BitmapFont;
import com.game.core.util.Prefs;
import com.telmevel.cmcc.MainActivity;

public class ArmoryScene extends Screen implements ValueListener {
    /**
     * Static handle that the constructor points at the newest scene.
     */
    public static ArmoryScene instance;
    Sprite armorySprite;
    /**
     * handImage, ringImage and armorySprite are loaded only when a tutorial is active and stay
     * null otherwise, which is why onDestroy checks them for null.
     */
    TextureRef handImage;
    TextureRef ringImage;
    private TextureRef slotFrame;
    private TextureRef background;
    private TextureRef lockIcon;
    private TextureRef statBar;
    private TextureRef unlimitedIcon;
    private TextureRef currentMark;
    /**
     * Indexed by slot, the same index as MainActivity.firearms and selected.
     */
    private TextureRef[] gunIcons;
    private TextureRef[] ammoIcons;
    /**
     * Pulse and ring values that tick animates and drawExtra uses for the tutorial pointer.
     */
    boolean pulseUp = true;
    float pulseScale = 0.8f;
    int ringAlpha = 255;
    float ringScale = 1f;
    /**
     * 0 points the tutorial at buy-ammo and 1 points it at start; BuyBulletListener sets it to 1.
     */
    int tutorialStep;
    private BitmapFont moneyFont;
    private BitmapFont statFont;
    private BitmapFont bloodFont;
    private BitmapFont priceFont;
    /**
     * False while a finger drags the strip; while it is true, tick eases scrollX back onto the
     * selected slot.
     */
    private boolean settled = true;
    /**
     * Pointer x of the last down or move event, so each move applies only the distance since the
     * previous event.
     */
    private int touchStartX;
    private int alphaLimit = 255;
    /**
     * Selected slot, 0 to 9, shared with the listener classes that step it and read it.
     */
    int selected;
    /**
     * Horizontal offset of the strip, kept between -2205 and 0; slot i is drawn at x = 321 + i*245
     * + scrollX.
     */
    private int scrollX;

    public ArmoryScene() {
        playMusic("ogg/" + Integer.toHexString(0x0d000001) + ".ogg", true);

        // Raises stored blood to at least 200 before the screen is used: a stored 150 becomes 200,
        // while 250 stays as it is.
        if (Prefs.getInt2("blood", 0) <= 200) {
            Prefs.putInt("blood", 200);
        }

        instance = this;
        settled = true;
        selected = Prefs.getInt2("current", 0);
        // Starts the strip already aligned on the stored current firearm, so tick has nothing to
        // slide on the first frame.
        scrollX = -selected * 245;
        // Fixed at ten because drawContent and onDestroy walk all ten slots.
        gunIcons = new TextureRef[10];
        ammoIcons = new TextureRef[10];
        for (int i = 0; i < MainActivity.firearms.length; i++) {
            gunIcons[i] = TextureRef.load("png/"
                    + Integer.toHexString(MainActivity.firearms[i].getNameId())
                    + ".png");
            ammoIcons[i] = TextureRef.load("png/"
                    + Integer.toHexString(MainActivity.firearms[i].getAmmoIconId())
                    + ".png");
        }
        Button startButton = new Button(
                "png/" + Integer.toHexString(0x10000003)
                        + ".png",
                "png/" + Integer.toHexString(0x10000004)
                        + ".png");
        // Pins the start button to the bottom-right corner of the 854×480 layout.
        startButton.setPosition(854 - startButton.getWidth(),
                480 - startButton.getHeight());
        StartButtonListener startButtonListener = new StartButtonListener(this);
        startButton.setText("start");
        startButton.setHoverListener(startButtonListener);
        addButton(startButton);
        Button repairButton = new Button(
                "png/" + Integer.toHexString(0x10000015)
                        + ".png",
                "png/" + Integer.toHexString(0x10000016)
                        + ".png");
        repairButton.setPosition(662, 307);
        repairButton.setText("repair");
        repairButton.setHoverListener(new RepairListener(this));
        addButton(repairButton);
        Button backButton = new Button(
                "png/" + Integer.toHexString(0x10000011)
                        + ".png",
                "png/" + Integer.toHexString(0x10000012)
                        + ".png");
        backButton.setPosition(0, 0);
        backButton.setHoverListener(new BackToLevelListener(this));
        addButton(backButton);
        Button shopOpenButton = new Button(new Sprite(
                "sprite/" + Integer.toHexString(0x0800000e)
                        + ".sprite", "png/"
                        + Integer.toHexString(0x10000017) + ".png"));
        shopOpenButton.setHoverListener(new ArmoryShopListener(this));
        shopOpenButton.setPosition(854, 0);
        addButton(shopOpenButton);
        Button buy_ammo_button = new Button(
                "png/" + Integer.toHexString(0x10000001)
                        + ".png");
        buy_ammo_button.setDisabledImage("png/" + Integer.toHexString(0x1000001a)
                + ".png");
        buy_ammo_button.setPosition(207, 353);
        buy_ammo_button.setSoundPath("ogg/" + Integer.toHexString(0x0e000014)
                + ".ogg");
        buy_ammo_button.setText("buybullet");
        buy_ammo_button.setHoverListener(new BuyBulletListener(this));
        addButton(buy_ammo_button);
        // The unlimited button exists only when MainActivity.ready is set, and tick looks it up
        // only under the same check.
        if (MainActivity.ready) {
            Button unlimited_button = new Button(
                    "png/" + Integer.toHexString(0x1000000c)
                            + ".png");
            unlimited_button.setDisabledImage("png/" + Integer.toHexString(0x10000019)
                    + ".png");
            unlimited_button.setPosition(207, 395);
            unlimited_button.setSoundPath("ogg/" + Integer.toHexString(0x0e000014)
                    + ".ogg");
            unlimited_button.setText("unlimited");
            unlimited_button.setHoverListener(new FireUnlockAction(this));
            addButton(unlimited_button);
        }
        if (Prefs.getBoolean2("teach1", false)
                || (MainActivity.enabled && Prefs.getInt2("levelid", 0) == 3)
                || (!MainActivity.enabled && Prefs.getInt2("levelid", 0) == 2)) {
            Button enhance_button = new Button(
                    "png/" + Integer.toHexString(0x10000005)
                            + ".png",
                    "png/" + Integer.toHexString(0x10000006)
                            + ".png");
            enhance_button.setPosition(456, 368);
            enhance_button.setHoverListener(new StrengthenListener(this));
            enhance_button.setText("strengthen");
            addButton(enhance_button);
        }
        Button equip_button = new Button(
                "png/" + Integer.toHexString(0x10000010)
                        + ".png");
        equip_button.setPosition(447, 176);
        equip_button.setText("uparm");
        equip_button.setSoundPath("ogg/"
                + Integer.toHexString(0x0e00000e) + ".ogg");
        equip_button.setHoverListener(new EquipListener(this));
        addButton(equip_button);
        Button buy_firearm_button = new Button(
                "png/" + Integer.toHexString(0x10000000)
                        + ".png");
        // Placed on the same spot as the equip button; tick shows at most one of the two and moves
        // both with the selected slot.
        buy_firearm_button.setPosition(447, 176);
        buy_firearm_button.setText("buy");
        buy_firearm_button.setSoundPath("ogg/" + Integer.toHexString(0x0e000013)
                + ".ogg");
        buy_firearm_button.setHoverListener(new BuyFirearmListener(this));
        addButton(buy_firearm_button);
        Button slide_button = new Button(
                "png/" + Integer.toHexString(0x10000002)
                        + ".png");
        slide_button.setPosition(50, 111);
        slide_button.setHoverListener(new PrevGunListener(this));
        addButton(slide_button);
        Button next_button = new Button(
                "png/" + Integer.toHexString(0x10000002)
                        + ".png");
        // Reuses the previous-button image, transformed, for the right-hand arrow.
        next_button.setTransform(2);
        next_button.setPosition(777, 111);
        next_button.setHoverListener(new NextGunListener(this));
        addButton(next_button);
        currentMark = TextureRef.load("png/"
                + Integer.toHexString(0x10000014) + ".png");
        unlimitedIcon = TextureRef.load("png/"
                + Integer.toHexString(0x1000000b) + ".png");
        statBar = TextureRef.load("png/" + Integer.toHexString(0x1000000f)
                + ".png");
        lockIcon = TextureRef.load("png/" + Integer.toHexString(0x10000013)
                + ".png");
        background = TextureRef.load("png/" + Integer.toHexString(0x1000000d)
                + ".png");
        slotFrame = TextureRef.load("png/" + Integer.toHexString(0x1000000e)
                + ".png");
        moneyFont = new BitmapFont("0123456789", 16, 16, 0x10000009);
        // Unlike moneyFont, statFont includes '%' for the hit chance, and bloodFont includes '/'
        // for the blood/max readout.
        statFont = new BitmapFont("0123456789%", 16, 15, 0x1000000a);
        bloodFont = new BitmapFont("0123456789/", 16, 15, 0x12000006);
        priceFont = new BitmapFont("0123456789", 14, 13, 0x10000018);

        // tutorial: only the buttons it points at stay usable
        if (Prefs.getBoolean2("teach", false)
                && Prefs.getBoolean2("repairfirst", false)) {
        } else {
            // Disables every button, then re-enables only the one the current step points at.
            // teach unset enables buy-ammo; teach set with repairfirst unset enables repair.
            setButtonsEnabled(false);
            if (!Prefs.getBoolean2("teach", false)) {
                buy_ammo_button.setEnabled(true);
            }
            if (!Prefs.getBoolean2("repairfirst", false)) {
                repairButton.setEnabled(true);
            }

            handImage = TextureRef.load("png/"
                    + Integer.toHexString(0x0700003d) + ".png");
            ringImage = TextureRef.load("png/"
                    + Integer.toHexString(0x0700003b) + ".png");
            armorySprite = new Sprite("sprite/"
                    + Integer.toHexString(0x08000019) + ".sprite", "png/"
                    + Integer.toHexString(0x0700003a) + ".png");
        }
        // Strengthen tutorial on level 3 when MainActivity.enabled, or on level 2 otherwise. Each
        // time the scene is built while teach1 is unset, it adds 1600 to stored money and leaves
        // only strengthen enabled.
        if (!Prefs.getBoolean2("teach1", false)
                && ((MainActivity.enabled && Prefs.getInt2("levelid", 0) == 3) || (!MainActivity.enabled && Prefs
                .getInt2("levelid", 0) == 2))) {
            setButtonsEnabled(false);
            Prefs.putInt("money", Prefs.getInt2("money", 0) + 1600);
            findButton("strengthen").setEnabled(true);
            handImage = TextureRef.load("png/"
                    + Integer.toHexString(0x0700003d) + ".png");
            ringImage = TextureRef.load("png/"
                    + Integer.toHexString(0x0700003b) + ".png");
        }
    }

    @Override
    protected void drawContent(Renderer2D renderer) {
        renderer.drawSprite(background, 0, 0);
        // Clips the slot strip to a band, so slots scrolled beyond it are cut off.
        renderer.setViewport(85, 63, 697, 158);

        for (int i = 0; i < 10; i++) {
            // With selected 2 and scrollX -490, slot 2 lands at x = 321 and its neighbours at 76
            // and 566.
            int x = 321 + i * 245 + scrollX;
            if (i == selected) {
                renderer.drawSprite(slotFrame, x, 64);
                renderer.drawSprite(
                        gunIcons[i],
                        x
                                + (slotFrame.getWidth() - gunIcons[i].getWidth())
                                / 2,
                        64
                                + (slotFrame.getHeight() - gunIcons[i].getHeight())
                                / 2);
                // Marks the slot whose index equals the stored current firearm.
                if (Prefs.getInt2("current", 0) == i) {
                    renderer.drawSprite(currentMark, x
                            + (slotFrame.getWidth() - currentMark.getWidth())
                            / 2, 142);
                }
                statFont.drawString(renderer, MainActivity.firearms[i].getPrice()
                        + "", x + 43, 186, 0, 0, 1.0f, -1, false, 0, 0);
                // Slots whose firearm flag is unset get a lock icon over the gun.
                if (!Prefs.getBoolean2("firearm" + i, false)) {
                    renderer.drawSprite(lockIcon, x
                            + (slotFrame.getWidth() - lockIcon.getWidth())
                            / 2, 64
                            + (slotFrame.getHeight() - lockIcon.getHeight())
                            / 2);
                }
            } else {
                // Unselected slots are drawn with colour 0xffafafaf at 0.78 scale, and their lock
                // and price are drawn the same way.
                renderer.drawSpriteTransformed(slotFrame, x, 64, slotFrame.getWidth(),
                        slotFrame.getHeight(), 0, 0, 0, 0, 0xffafafaf, 0.78f);
                renderer.drawSpriteTransformed(gunIcons[i], x
                        + (slotFrame.getWidth() - gunIcons[i].getWidth())
                        / 2, 64
                        + (slotFrame.getHeight() - gunIcons[i].getHeight())
                        / 2, gunIcons[i].getWidth(),
                        gunIcons[i].getHeight(), 0, 0, 0, 0, 0xffafafaf, 0.78f);
                if (!Prefs.getBoolean2("firearm" + i, false)) {
                    renderer.drawSpriteTransformed(lockIcon, x
                            + (slotFrame.getWidth() - lockIcon.getWidth())
                            / 2, 64
                            + (slotFrame.getHeight() - lockIcon.getHeight())
                            / 2, lockIcon.getWidth(),
                            lockIcon.getHeight(), 0, 0, 0, 0, 0xffafafaf, 0.78f);
                }
                statFont.drawString(renderer, MainActivity.firearms[i].getPrice()
                                + "", x + 43, 186, 0, 0, 0.78f, -1, true,
                        x + slotFrame.getWidth() / 2, 64 + slotFrame.getHeight() / 2);
            }
        }

        renderer.resetViewport();
        renderer.drawSpriteAt(ammoIcons[selected], 34, 240, 32);
        // A lower fire rate gives a longer bar. Rate 2 fills it, rate 4 fills (8-2)/8 = 6/8 of it,
        // and rate 10 leaves it empty.
        renderer.drawSpriteRect(statBar, 99, 258,
                (8 - (MainActivity.firearms[selected].getFireRate() - 2)) * statBar.getWidth() / 8,
                statBar.getHeight(), 0, 0);
        // Damage is shown against a full scale of 3500, so a minimum damage of 1750 fills half the
        // bar.
        renderer.drawSpriteRect(statBar, 99, 292,
                MainActivity.firearms[selected].getMinDamage() * statBar.getWidth() / 3500,
                statBar.getHeight(), 0, 0);
        renderer.drawSpriteRect(statBar, 99, 329, MainActivity.firearms[selected]
                .getHitChance()
                * statBar.getWidth() / 100, statBar.getHeight(), 0, 0);
        // The number shown is 33 times the fire rate, so a rate of 3 reads as 99.
        statFont.drawString(renderer, 33
                * MainActivity.firearms[selected].getFireRate() + "", 374, 253, 17,
                0, 1.0f, -1, false, 0, 0);
        statFont.drawString(renderer, MainActivity.firearms[selected].getMinDamage()
                + "", 374, 284, 17, 0, 1.0f, -1, false, 0, 0);
        statFont.drawString(renderer, MainActivity.firearms[selected].getHitChance()
                + "%", 374, 320, 17, 0, 1.0f, -1, false, 0, 0);

        // A firearm with its unlimited flag shows the unlimited icon; otherwise it shows loaded
        // plus spare bullets.
        if (Prefs.getBoolean2("unlimited"
                + MainActivity.firearms[selected].getFirearmId(), false)) {
            renderer.drawSpriteAt(unlimitedIcon, 145, 392, 3);
        } else {
            statFont.drawString(
                    renderer,
                    (MainActivity.firearms[selected].getLoadedAmmo()
                            + MainActivity.firearms[selected].getBullets())
                            + "", 145, 392, 3, 0, 1.0f, -1, false, 0,
                    0);
        }

        moneyFont.drawString(renderer, Prefs.getInt2("money", 0) + "", 399,
                26, 0, 0, 1.0f, -1, false, 0, 0);
        bloodFont.drawString(renderer, Prefs.getInt2("blood", 0) + "/"
                + Prefs.getInt2("maxblood", 0) + "", 526, 346, 0, 0, 1.0f,
                -1, false, 0, 0);
        // The ammo price, matching the 150 that BuyBulletListener charges.
        priceFont.drawString(renderer, "150", 356, 378, 32, 0, 1f, -1, false,
                0, 0);
    }

    @Override
    public void onResult(boolean result, int p) {
        // A false result changes nothing. p picks the grant, and StartButtonListener posts with
        // index 0.
        if (result) {
            switch (p) {
                case 0:
                    // Setting jihuo lets the next start press enter the level instead of posting
                    // again.
                    Prefs.putBoolean("jihuo", true);
                    break;
                case 1:
                    Prefs.putInt("planenum", Prefs.getInt2("planenum", 0) + 3);
                    break;
                case 2:
                    // Coin grants are added both to stored money and to GameStage.earnedMoney.
                    Prefs.putInt("money", Prefs.getInt2("money", 0) + 3000);
                    GameStage.earnedMoney += 3000;
                    break;
                case 3:
                    Prefs.putInt("money", Prefs.getInt2("money", 0) + 12000);
                    GameStage.earnedMoney += 12000;
                    break;
                case 4:
                    Prefs.putInt("money", Prefs.getInt2("money", 0) + 30000);
                    GameStage.earnedMoney += 30000;
                    break;
            }
        }
    }

    @Override
    protected boolean onPointerDown(int eventX, int eventY, int p) {
        // Dragging works only after both the teach and repairfirst steps are done.
        if (Prefs.getBoolean2("teach", false)
                && Prefs.getBoolean2("repairfirst", false)) {
            settled = false;
            touchStartX = eventX;
        }
        return false;
    }

    @Override
    protected void drawExtra(Renderer2D renderer) {
        // The repair price, matching the 200 that RepairListener charges.
        priceFont.drawString(renderer, 200 + "", 737, 332, 0, 0, 1.0f, -1,
                false, 0, 0);
        // tutorial overlays: dim the screen and point at the next button
        if (!Prefs.getBoolean2("teach1", false)
                && ((MainActivity.enabled && Prefs.getInt2("levelid",
                0) == 3) || (!MainActivity.enabled && Prefs
                .getInt2("levelid", 0) == 2))) {
            // Dims the whole screen, then redraws the target button on top so it stays lit. The
            // ring fades with ringAlpha while growing by ringScale, and the pointer pulses with
            // pulseScale.
            renderer.setFillColor(0xaf000000);
            renderer.fillRect(0, 0, 854, 480);
            findButton("strengthen").draw(
                    renderer);
            renderer.drawSpriteTransformed(ringImage,
                    510 - ringImage.getWidth() / 2,
                    390 - ringImage.getHeight() / 2, ringImage.getWidth(),
                    ringImage.getHeight(), 0, 0, 0, 0, 0x00ffffff | (ringAlpha << 24),
                    ringScale);
            renderer.drawSpriteTransformed(handImage, 456,
                    380, handImage.getWidth(), handImage.getHeight(), 0, 0, 0, 0, 0xffffffff,
                    pulseScale);
        }
        // The buy-ammo/start tutorial takes priority; the repair overlay shows only once teach is
        // set. Each overlay dims the screen and redraws the one usable button above the dimming.
        if (!Prefs.getBoolean2("teach", false)) {
            renderer.setFillColor(0xaf000000);
            renderer.fillRect(0, 0, 854, 480);

            // Step 0 points at buy-ammo; BuyBulletListener moves it to step 1, which points at
            // start.
            if (tutorialStep == 0) {
                findButton("buybullet").draw(
                        renderer);
                armorySprite.setAnimation(2);
                armorySprite.setPosition(123, 289);
                armorySprite.draw(renderer);
                renderer.drawSpriteTransformed(ringImage,
                        254 - ringImage.getWidth() / 2,
                        374 - ringImage.getHeight() / 2, ringImage.getWidth(),
                        ringImage.getHeight(), 0, 0, 0, 0, 0x00ffffff | (ringAlpha << 24),
                        ringScale);
                renderer.drawSpriteTransformed(handImage, 200,
                        364, handImage.getWidth(), handImage.getHeight(), 0, 0, 0, 0, 0xffffffff,
                        pulseScale);
            } else if (tutorialStep == 1) {
                findButton("start").draw(renderer);
                armorySprite.setAnimation(3);
                armorySprite.setPosition(435, 353);
                armorySprite.draw(renderer);
                renderer.drawSpriteTransformed(ringImage,
                        730 - ringImage.getWidth() / 2,
                        437 - ringImage.getHeight() / 2, ringImage.getWidth(),
                        ringImage.getHeight(), 0, 0, 0, 0, 0x00ffffff | (ringAlpha << 24),
                        ringScale);
                renderer.drawSpriteTransformed(handImage, 676,
                        427, handImage.getWidth(), handImage.getHeight(), 0, 0, 0, 0, 0xffffffff,
                        pulseScale);
            }
        } else if (!Prefs.getBoolean2("repairfirst", false)) {
            renderer.setFillColor(0xaf000000);
            renderer.fillRect(0, 0, 854, 480);
            findButton("repair").draw(
                    renderer);
            priceFont.drawString(renderer, 200 + "", 737, 332, 0, 0,
                    1.0f, -1, false, 0, 0);
            armorySprite.setAnimation(7);
            armorySprite.setPosition(552, 260);
            armorySprite.draw(renderer);
            renderer.drawSpriteTransformed(ringImage,
                    735 - ringImage.getWidth() / 2,
                    340 - ringImage.getHeight() / 2, ringImage.getWidth(),
                    ringImage.getHeight(), 0, 0, 0, 0, 0x00ffffff | (ringAlpha << 24),
                    ringScale);
            renderer.drawSpriteTransformed(handImage, 681,
                    330, handImage.getWidth(), handImage.getHeight(), 0, 0, 0, 0, 0xffffffff,
                    pulseScale);
        }
    }

    @Override
    protected boolean onKeyUp(int keyCode) {
        return false;
    }

    @Override
    protected boolean onPointerMove(int eventX, int eventY, int p) {
        // drag the carousel, clamped to its ten slots
        if (Prefs.getBoolean2("teach", false)
                && Prefs.getBoolean2("repairfirst", false)
                && !settled) {
            // Applies the movement since the last event and then moves the reference point, so
            // fast drags do not count twice.
            scrollX += eventX - touchStartX;
            touchStartX = eventX;
            // -2205 is -9*245, which puts slot 9 in the centre position.
            if (scrollX <= -2205) {
                scrollX = -2205;
            }
            if (scrollX >= 0) {
                scrollX = 0;
            }
            // The 122 offset, about half of 245, switches the selection halfway between slots. For
            // example, scrollX -123 gives 245/245 = 1, and -2205 gives 2327/245 = 9.
            selected = Math.abs(scrollX - 122) / 245;
        }
        return false;
    }

    @Override
    protected boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    protected boolean onPointerUp(int eventX, int eventY, int p) {
        if (Prefs.getBoolean2("teach", false)
                && Prefs.getBoolean2("repairfirst", false)) {
            settled = true;
        }
        return false;
    }

    @Override
    protected void tick() {
        // Empty when every tutorial is finished, which stops the pointer animations.
        if (Prefs.getBoolean2("teach", false)
                && Prefs.getBoolean2("repairfirst", false)
                && (Prefs.getBoolean2("teach1", false) || (!(MainActivity.enabled && Prefs
                .getInt2("levelid", 0) == 3) && !(!MainActivity.enabled && Prefs
                .getInt2("levelid", 0) == 2)))) {

        } else {
            // pulse the tutorial pointer and fade out its ring
            if (pulseUp) {
                // Moves between 0.8 and 1.2 in steps of 0.05, so each direction takes about eight
                // ticks.
                pulseScale += 0.05f;
                if (pulseScale >= 1.2f) {
                    pulseUp = false;
                    pulseScale = 1.2f;
                }
            } else {
                pulseScale -= 0.05f;
                if (pulseScale <= 0.8f) {
                    pulseUp = true;
                    pulseScale = 0.8f;
                }
            }
            // ringAlpha falls from 255 to 0 in 17 steps of 15 while ringScale grows from 1 to 9.5;
            // the next tick restarts the ring.
            if (ringAlpha > 0) {
                ringAlpha -= 15;
                ringScale += 0.5f;
            } else {
                ringAlpha = 255;
                ringScale = 1f;
            }
        }
        // slide the carousel back onto the selected slot
        if (settled) {
            // Moves 25 pixels per tick toward -selected*245 and clamps so it never overshoots.
            // Going from -245 to -490 takes ten ticks, the last one clamped.
            if (scrollX < -selected * 245) {
                scrollX += 25;
                if (scrollX > -selected * 245) {
                    scrollX = -selected * 245;
                }
            } else if (scrollX > -selected * 245) {
                scrollX -= 25;
                if (scrollX < -selected * 245) {
                    scrollX = -selected * 245;
                }
            }
        }
        Button equipButton = findButton("uparm");
        Button buyButton = findButton("buy");
        if (equipButton != null) {
            // A locked slot shows buy. An owned slot shows equip unless it is already the equipped
            // firearm, in which case neither shows.
            if (!Prefs.getBoolean2("firearm" + selected, false)) {
                equipButton.setVisible(false);
                buyButton.setVisible(true);
            } else {
                if (MainActivity.currentFirearm.getFirearmId() == MainActivity.firearms[selected]
                        .getFirearmId()) {
                    equipButton.setVisible(false);
                } else {
                    equipButton.setVisible(true);
                }
                buyButton.setVisible(false);
            }
            // Follows the selected slot as it slides, 127 pixels right of the slot's left edge.
            int x = 321 + selected * 245 + scrollX + 127;
            equipButton.setPosition(x, 176);
            buyButton.setPosition(x, 176);
        }
        if (MainActivity.ready) {
            Button unlimited_button = findButton("unlimited");
            Button buy_ammo_button = findButton("buybullet");
            // A firearm with unlimited ammo gets both ammo buttons disabled, re-checked every tick
            // as selected changes.
            if (Prefs.getBoolean2("unlimited"
                    + MainActivity.firearms[selected].getFirearmId(), false)) {
                unlimited_button.setEnabled(false);
                buy_ammo_button.setEnabled(false);
            } else {
                unlimited_button.setEnabled(true);
                buy_ammo_button.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The tutorial resources may never have been loaded, so they are checked before release.
        if (handImage != null) {
            handImage.release();
            handImage = null;
        }
        if (ringImage != null) {
            ringImage.release();
            ringImage = null;
        }
        if (armorySprite != null) {
            armorySprite.dispose();
            armorySprite = null;
        }
        priceFont.dispose();
        priceFont = null;
        slotFrame.release();
        slotFrame = null;
        statFont.dispose();
        statFont = null;
        moneyFont.dispose();
        moneyFont = null;
        bloodFont.dispose();
        bloodFont = null;
        background.release();
        background = null;
        lockIcon.release();
        lockIcon = null;
        statBar.release();
        statBar = null;
        unlimitedIcon.release();
        unlimitedIcon = null;
        currentMark.release();
        currentMark = null;
        // Releases all ten icon slots in both arrays.
        for (int i = 0; i < gunIcons.length; i++) {
            gunIcons[i].release();
            gunIcons[i] = null;
        }
        gunIcons = null;
        for (int i = 0; i < ammoIcons.length; i++) {
            ammoIcons[i].release();
            ammoIcons[i] = null;
        }
        ammoIcons = null;
    }
}
