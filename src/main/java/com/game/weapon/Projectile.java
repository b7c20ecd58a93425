/*
 * Reads its stats from the table at slot 0x1b000000 for every type, using the type's low 24 bits
 * as the row: column 0 health, 1 cost, 2 sprite reference, 4 top speed, 5 trail flag, 6 hit sprite
 * reference and 7 hit animation. update() steers and moves the position and tests for a hit, while
 * render() copies that position to the sprite and advances its frame. Reaching the target charges
 * cost to GameStage.blood. applyDamage can also end the flight, and it does not charge anything.
 */
package com.game.weapon;

import com.game.core.util.DataTable;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.game.scene.GameStage;

/**
 * A projectile that speeds up and turns one degree per update toward a fixed target. Once it hits,
 * it plays its hit animation until that animation ends; a type without one just disappears.
 */
public class Projectile {
	private int type;
	private float posX;
	private float posY;
	private int targetX;
	private int targetY;
	private int angle;
	private int targetAngle;
	private float velocityX;
	private float velocityY;
	private Sprite mainSprite;
	private Sprite hitSprite;
	private int maxHealth;
	private int health;
	private int cost;
	private boolean hit;
	private Sprite trailSprite;
	private boolean finished;
	private int maxSpeed;
	private int speed;

	public Projectile(int typeId, int startX, int startY, int targetX, int targetY) {
		type = typeId;
		int projectileTable = DataTable.loadSlot(0x1b000000);
		maxHealth = DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 0);
		health = maxHealth;
		cost = DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 1);
		int spriteRef = DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 2);
		int set = DataTable.loadSlot(spriteRef >> 24 << 24);
		int spriteId = DataTable.readValueAt(set, spriteRef & 0xFFFFFF, 1);
		int pngId = DataTable.readValueAt(set, spriteRef & 0xFFFFFF, 0);
		mainSprite = new Sprite("sprite/" + Integer.toHexString(spriteId) + ".sprite", "png/" + Integer.toHexString(pngId) + ".png");
		boolean hasTrail = DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 5) == 1;
		if (hasTrail) {
			trailSprite = new Sprite("sprite/" + Integer.toHexString(134217751) + ".sprite", "png/" + Integer.toHexString(117440566) + ".png");
			// The trail starts off screen, right of x 854 and above the top, until the first
			// update moves it onto the projectile.
			trailSprite.setPosition(trailSprite.getWidth() + 854, -trailSprite.getHeight());
		}
		spriteRef = DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 6);
		if (spriteRef != -1) {
			set = DataTable.loadSlot(spriteRef >> 24 << 24);
			spriteId = DataTable.readValueAt(set, spriteRef & 0xFFFFFF, 1);
			pngId = DataTable.readValueAt(set, spriteRef & 0xFFFFFF, 0);
			hitSprite = new Sprite("sprite/" + Integer.toHexString(spriteId) + ".sprite", "png/" + Integer.toHexString(pngId) + ".png");
			hitSprite.setAnimation(DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 7));
		}
		// Speed starts at 6 and update raises it by 1 per call up to maxSpeed. A maxSpeed of 6 or
		// less leaves it at 6.
		speed = 6;
		maxSpeed = DataTable.readValueAt(projectileTable, type & 0xFFFFFF, 4);
		posX = startX;
		posY = startY;
		setTarget(targetX, targetY);
	}

	/**
	 * Angle is in degrees from the +x axis. Angle 90 at speed 10 gives a velocity of (0, 10).
	 */
	public void updateVelocity() {
		velocityX = (float) (Math.cos(Math.toRadians(angle)) * speed);
		velocityY = (float) (Math.sin(Math.toRadians(angle)) * speed);
	}

	public void applyDamage(int damage) {
		health -= damage;
		if(health <= 0) {
			hit = true;
			if (hitSprite != null) {
				hitSprite.setPosition((int)posX, (int)posY);
			}
		}
	}

	public void setTarget(int x, int y) {
		targetX = x;
		targetY = y;
	}

	/**
	 * atan2 gives -180..180 degrees, which the cast truncates and the check below maps into
	 * 0..359. dx -10, dy -10 gives -135, which becomes 225.
	 */
	public void updateAngleToTarget() {
		float dx = this.targetX - this.posX;
		float dy = this.targetY - this.posY;
		this.targetAngle = (int) (Math.atan2(dy, dx) * 180.0 / Math.PI);
		if (this.targetAngle >= 360) {
			this.targetAngle -= 360;
		}
		if (targetAngle < 0) {
			targetAngle += 360;
		}
	}

	public void setAngle(int newAngle) {
		angle = newAngle;
		// the range checks only change the parameter, not the stored angle
		if (newAngle >= 360) {
			newAngle -= 360;
		}
		if (newAngle < 0) {
			int wrapped = newAngle + 360;
		}
	}

	public Sprite getMainSprite() {
		return mainSprite;
	}

	/**
	 * Once hit, only the hit animation advances. finished is set on the update after that
	 * animation reaches its end, or on the next update when there is no hit sprite.
	 */
	public void update() {
		if (hit) {
			if (hitSprite == null || hitSprite.atEnd) {
				finished = true;
			}
			if (hitSprite != null) {
				hitSprite.updateFrame();
			}
			return;
		}
		if (speed < maxSpeed) {
			speed++;
		}
		updateAngleToTarget();
		// Turns one degree per update by numeric comparison, so from 350 toward 10 the angle
		// decreases through 180 rather than passing 0.
		if (this.angle != this.targetAngle) {
			if (this.targetAngle > this.angle) {
				this.angle++;
			} else {
				this.angle--;
			}
			setAngle(this.angle);
		}
		updateVelocity();
		this.posX += velocityX;
		this.posY += velocityY;
		mainSprite.setRotation(angle);
		// The target box is 200 by 200 and centred on the target, so (900, 250) spans x 800..1000
		// and y 150..350. The sprite bounds come from the position set in the last render, not
		// from the position just moved.
		if (Sprite.overlaps(mainSprite.getMinX(), mainSprite.getMinY(), mainSprite.getWidth(), mainSprite.getHeight(), targetX - 100, targetY - 100, 200, 200)) {
			hit = true;
			if (hitSprite != null) {
				hitSprite.setPosition((int)posX, (int)posY);
			}
			// Charged once, since hit sends every later update down the early return.
			GameStage.blood -= cost;
		}
		if (trailSprite != null) {
			trailSprite.setPosition(mainSprite.getX(), mainSprite.getY());
			if (trailSprite.getAnimation() != 1) {
				trailSprite.setAnimation(1);
			}
		}
	}

	public void render(Renderer2D g) {
		if (hit) {
			if (hitSprite != null) {
				hitSprite.draw(g);
			}
			return;
		}
		// The sprite's position and frame advance here, so the hit test in update depends on
		// render having run.
		mainSprite.setPosition((int)posX, (int)posY);
		mainSprite.updateFrame();
		this.mainSprite.draw(g);
		if (trailSprite != null) {
			trailSprite.updateFrame();
			trailSprite.draw(g);
		}
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Nulls the sprites, so update and render must not be called after dispose.
	 */
	public void dispose() {
		mainSprite.dispose();
		mainSprite = null;
		if (trailSprite != null) {
			trailSprite.dispose();
			trailSprite = null;
		}
		if (hitSprite != null) {
			hitSprite.dispose();
			hitSprite = null;
		}
	}
}
