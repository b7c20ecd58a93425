/*
 * Builds an enemy from one row of a data table, places it off the left edge and runs a per-type
 * state machine on each update() call. Types outside two fixed groups of three ids behave by kind:
 * kind 0 walks to a stop point and attacks on a timer, and kind 1 runs to x 700 and dies there.
 * The two groups run phased boss behaviour, and one group also has a ghost sprite that fires
 * projectiles. Attacks subtract attackCost from GameStage.blood. takeDamage starts a hit flash or
 * a death animation, and isRemovable turns true once that death animation ends.
 */
package com.game.weapon;

import com.game.core.util.DataTable;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.util.Utils;
import com.game.scene.GameStage;
import com.telmevel.cmcc.MainActivity;

public class Enemy {
	/**
	 * Shared by all enemies and loaded once by the first constructor from that type's top byte, so
	 * later types are read from the same table whatever their own top byte is.
	 */
	private static int configId = -1;
	/**
	 * Gives each enemy a distinct instanceId, which its sound calls pass to Screen.playSound.
	 */
	private static int instanceCounter = 0;

	private int instanceId;
	int typeId;
	int attackCost;
	int attackInterval;
	int maxHp;
	int timer;
	int stateTimer;
	int moveSpeed;
	int hp;
	/**
	 * Step of the state machine: 0 walks or waits, 1 attacks, 3 winds up, 4 is a timed window, 5
	 * recovers. State 6 matches no case in any switch.
	 */
	int state;
	Sprite sprite;
	/**
	 * Set only by takeDamage. Once set, further damage is ignored and update takes the death path.
	 */
	boolean dead;
	private int money;
	int variant;
	int x;
	int y;
	int reward;
	boolean boss;
	/**
	 * Set to 5 by a hit that does not kill. update counts it down and alternates the tint.
	 */
	int flashTimer;
	/**
	 * Advanced only for the two grouped type sets. 0 is the opening pattern, 1 is the transition
	 * and 2 is the late pattern.
	 */
	int phase;
	/**
	 * Damage needed inside one timed window (state 4) to cancel the coming attack. damageTaken
	 * counts toward it.
	 */
	int hitLimit;
	Projectile projectile;
	private int effectAnimation;
	private Sprite effectSprite;
	private boolean effectActive;
	int damageTaken;
	int deathSound;
	int attackSound;
	int spawnSound;
	Sprite overlaySprite;
	int overlayAnimation;
	private int kind;
	/**
	 * Set once the death animation has reached its end. render stops drawing the overlay from then
	 * on.
	 */
	boolean removable;
	/**
	 * Only set for variant 1. Variant 0 uses 700 - spriteWidth instead.
	 */
	private int stopX;
	Sprite ghostSprite;
	int spriteWidth;

	public Enemy(int type) {
		if(configId == -1)
			configId = DataTable.loadSlot(type >> 24 << 24);
		this.instanceId = instanceCounter;
		instanceCounter++;
		this.typeId = type;
		// Columns: 1 attack cost, 2 attack interval, 3 max hp, 4 move speed, 5 variant, 6 kind, 7
		// sprite ref, 8-10 sounds, 11 overlay ref, 12 overlay animation, 13 boss, 14 money, 15
		// hit limit, 16 timer, 17 effect animation (-1 for none).
		effectAnimation = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 17);
		if (effectAnimation != -1) {
			effectSprite = new Sprite("sprite/" + Integer.toHexString(134217755) + ".sprite", "png/" + Integer.toHexString(117440581) + ".png");
			effectSprite.setAnimation(effectAnimation);
		}
		kind = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 6);
		maxHp = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 3);
		hp = maxHp;
		attackInterval = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 2);
		attackCost = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 1);
		moveSpeed = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 4);
		variant = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 5);
		money = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 14);
		boss = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 13) == 1;
		timer = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 16);
		hitLimit = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 15);
		// The top byte of this reference picks another table and the low 24 bits pick its row.
		// Column 1 of that row is the .sprite id and column 0 the .png id, and both are written in
		// hex to form the file names.
		int spriteRef = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 7);
		int setId = DataTable.loadSlot(spriteRef >> 24 << 24);
		sprite = new Sprite("sprite/" + Integer.toHexString(DataTable.readValueAt(setId, spriteRef & 0xFFFFFF, 1)) + ".sprite", 
				"png/" + Integer.toHexString(DataTable.readValueAt(setId, spriteRef & 0xFFFFFF, 0)) + ".png");
		int minY = GameStage.spawnMinY;
		x = -100;
		// nextInt % n lies in -(n-1)..n-1, so abs gives 0..n-1. With spawnMinY 200, y falls in
		// 200..429. spawnMinY must stay below 430, because 430 makes the modulus zero.
		y = Math.abs(Utils.random.nextInt() % (430 - minY)) + minY;
		if (kind == 1) {
			// Kind 1 starts ten steps of its speed further left: moveSpeed 8 gives x = -180.
			x -= moveSpeed * 10;
		}
		if (boss) {
			// A boss starts fully off screen and is centred in the spawn band less 50. With minY
			// 200 that gives y = 200 + 115 - 50 = 265.
			x = -sprite.getWidth() - 100;
			y = minY + (430 - minY) / 2 - 50;
		}
		sprite.setPosition(x, y);
		// the width is measured on animation 1 before switching back to 0
		sprite.setAnimation(1);
		sprite.setLooping(true);
		spriteWidth = sprite.getWidth();
		sprite.setAnimation(0);
		attackSound = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 8);
		deathSound = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 9);
		spawnSound = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 10);
		// spriteRef is reused here for the overlay. -1 means the type has no overlay sprite.
		spriteRef = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 11);
		if (spriteRef != -1) {
			overlayAnimation = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 12);
			int overlaySetId = DataTable.loadSlot(spriteRef >> 24 << 24);
			overlaySprite = new Sprite("sprite/" + Integer.toHexString(DataTable.readValueAt(overlaySetId, spriteRef & 0xFFFFFF, 1)) + ".sprite", 
					"png/" + Integer.toHexString(DataTable.readValueAt(overlaySetId, spriteRef & 0xFFFFFF, 0)) + ".png");
			overlaySprite.setAnimation(overlayAnimation);
			overlaySprite.setLooping(false);
			overlaySprite.setFrameDuration(90);
		}
		if (variant == 1) {
			// Gives a stop point in 100..653, reached by the walk in update.
			stopX = Math.abs(MainActivity.random.nextInt() % 554) + 100;
		}
		// A boss is worth 100, kind 0 is worth 10 and any other kind 20. This is separate from
		// money, which comes from column 14.
		if (boss) {
			reward = 100;
		} else if (kind == 0) {
			reward = 10;
		} else {
			reward = 20;
		}
		// these types carry a ghost sprite that launches projectiles
		if (type == 0x02000032 || type == 0x0200007E || type == 0x0200007F) {
			ghostSprite = new Sprite(sprite);
			ghostSprite.setAnimation(12);
			ghostSprite.setPosition(x, -ghostSprite.getHeight());
			projectile = new Projectile(0x1b000000, 0, 0, 900, 250);
		}
	}

	public int getPhase() {
		return phase;
	}

	/**
	 * Multiplies before dividing so integer math keeps precision: hp 37, maxHp 120, scale 50 gives
	 * 1850 / 120 = 15. After a killing hit hp can be negative, and so can the result.
	 */
	public int getHealthScaled(int scale) {
		return hp * scale / maxHp;
	}

	/**
	 * Draw order is body, ghost, overlay and then effect. Only the ghost's x follows the body,
	 * because update moves its y on its own.
	 */
	public void render(Renderer2D g) {
		this.sprite.setPosition(x, y);
		this.sprite.draw(g);
		if (ghostSprite != null) {
			ghostSprite.setX(x);
			ghostSprite.draw(g);
		}
		if (this.dead && (this.overlaySprite != null) && !removable) {
			this.overlaySprite.setPosition(this.x, this.y);
			this.overlaySprite.draw(g);
		}
		if (effectActive) {
			effectSprite.draw(g);
		}
	}

	public int getReward() {
		return reward;
	}

	/**
	 * A hit that does not kill only starts the flash. A killing hit resets the tint, picks the
	 * death animation and plays the death sound once.
	 */
	public void takeDamage(int damage) {
		if (!this.dead) {
			this.hp -= damage;
			this.damageTaken += damage;
			if (this.hp <= 0) {
				this.flashTimer = 0;
				this.sprite.setColor(-1);
				this.dead = true;
				this.sprite.setLooping(false);
				this.sprite.setAnimation(2);
				// These two checks override animation 2 for the grouped types. The first group
				// gets animation 11 and the second gets animation 3.
				if (this.typeId == 0x02000032 || this.typeId == 0x0200007E || this.typeId == 0x0200007F) {
					this.sprite.setAnimation(11);
				}
				if (this.typeId == 0x02000033 || this.typeId == 0x02000080 || this.typeId == 0x02000081) {
					this.sprite.setAnimation(3);
				}
				this.sprite.setFrameDuration(90);
				Screen.playSound("ogg/" + Integer.toHexString(this.deathSound) + ".ogg", false, instanceId);
				if (kind == 1) {
					// a dying kind-1 enemy damages when its frame 1 overlaps the car
					this.sprite.setAnimation(1);
					this.sprite.setFrame(1);
					if (Sprite.overlaps(GameStage.carSprite.getMinX(), GameStage.carSprite.getMinY(), GameStage.carSprite.getWidth(), GameStage.carSprite.getHeight(), sprite.getMinX(), sprite.getMinY(), sprite.getWidth(), sprite.getHeight())) {
						GameStage.blood -= attackCost;
					}
					// Frame 1 is used only for the car overlap test, then the frame is put back
					// to 0.
					this.sprite.setFrame(0);
				}
			} else {
				flashTimer = 5;
			}
		}
	}

	public int getTypeId() {
		return typeId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getMoney() {
		return money;
	}

	public int getState() {
		return state;
	}

	/**
	 * The effect sprite advances first, then the type or kind logic moves x and state, and finally
	 * the body frame and flash advance.
	 */
	public void update() {
		if (this.effectActive) {
			if (effectSprite.atEnd) {
				this.effectActive = false;
			}
			this.effectSprite.updateFrame();
		}
		switch (typeId) {
		default:
			switch (kind) {
			default:
				break;
			case 0:
				// A dead enemy drifts left with the stage scroll until its non-looping death
				// animation ends.
				if (this.dead) {
					x -= GameStage.scrollSpeed;
					if (overlaySprite != null) {
						overlaySprite.updateFrame();
					}
					if (sprite.atEnd) {
						removable = true;
					}
				} else {
					switch (this.state) {
					default:
						break;
					case 0:
						if (this.variant == 0) {
							// Variant 0 stops when its right edge reaches x 700. Variant 1 stops
							// at its random stopX.
							if (x < 700 - this.spriteWidth) {
								x += moveSpeed;
							} else {
								stateTimer++;
								if (stateTimer >= attackInterval) {
									sprite.setAnimation(1);
									state = 1;
									stateTimer = 0;
								}
							}
						} else if (x < this.stopX) {
							x += moveSpeed;
						} else {
							stateTimer++;
							if (stateTimer >= attackInterval) {
								sprite.setAnimation(1);
								state = 1;
								stateTimer = 0;
							}
						}
						break;
					case 1:
						// Every update in which getDrawCount is positive plays the attack sound
						// and charges attackCost, so one attack animation can charge more than
						// once.
						if (sprite.getDrawCount() > 0) {
							Screen.playSound("ogg/"+Integer.toHexString(attackSound)+".ogg", false, instanceId);
							GameStage.blood -= this.attackCost;
						}
						// When the attack ends the enemy goes back to state 0. stateTimer was
						// cleared on entry, so it waits a full attackInterval again before the
						// next attack.
						if (sprite.atEnd && hp > 0) {
							sprite.setAnimation(0);
							this.state = 0;
						}
						break;
					}
				}
				break;
			case 1:
				if (this.dead) {
					x -= GameStage.scrollSpeed;
					if (overlaySprite != null) {
						overlaySprite.updateFrame();
					}
					if (sprite.atEnd) {
						removable = true;
					}
				} else {
					switch (this.state) {
					case 0:
						if (x < 700) {
							x += moveSpeed;
						} else {
							// Reaching x 700 kills the enemy with its full hp, which runs the
							// kind-1 car overlap check in takeDamage.
							takeDamage(maxHp);
						}
						break;
					default:
						break;
					}
				}
				break;
			}
			break;
		// These decimal ids equal 0x02000033, 0x02000080 and 0x02000081, the same group that gets
		// death animation 3 in takeDamage.
		case 33554483:
		case 33554560:
		case 33554561:
			if (this.dead) {
				x -= GameStage.scrollSpeed;
				if (overlaySprite != null) {
					overlaySprite.updateFrame();
				}
				if (sprite.atEnd) {
					removable = true;
				}
			} else if (this.phase == 0) {
				// Integer threshold of one tenth of maxHp: 500 switches at hp 50 or less. State 6
				// leaves the switch below idle until phase 1 runs on the next update.
				if (hp <= maxHp / 10) {
					phase = 1;
					sprite.setAnimation(3);
					sprite.looping = false;
					sprite.setFrameDuration(90);
					state = 6;
				}
				switch (this.state) {
				default:
				break;
				case 0:
				if (x < 200) {
					x += moveSpeed;
				} else {
					stateTimer++;
					if (stateTimer >= attackInterval) {
						sprite.setAnimation(1);
						sprite.setLooping(false);
						state = 1;
						stateTimer = 0;
					}
				}
				break;
				case 1:
					if (sprite.getDrawCount() > 0) {
						Screen.playSound("ogg/"+Integer.toHexString(attackSound)+".ogg", false, instanceId);
						GameStage.blood -= this.attackCost;
					}
					if (sprite.atEnd && hp > 0) {
						sprite.setAnimation(0);
						state = 0;
						sprite.setLooping(true);
					}
					break;
				}
			} else if (phase == 1) {
				// The enemy drifts left while non-looping animation 3 plays. At its end it holds
				// animation 0 with a slower frame duration and enters phase 2 in state 4.
				x -= GameStage.scrollSpeed;
				if (sprite.atEnd) {
					sprite.setLooping(true);
					sprite.setLoaded(false);
					sprite.setFrameDuration(134);
					sprite.setAnimation(0);
					sprite.atEnd = false;
					state = 4;
					phase = 2;
				}
			} else if (phase == 2) {
				// Phase 2 alternates a wait of attackInterval updates, holding frame 0, with
				// animation 2 played from x 100.
				switch (state) {
				default:
				break;
				case 4:
				sprite.setFrame(0);
				stateTimer++;
				if (stateTimer >= attackInterval) {
					sprite.setAnimation(2);
					sprite.setFrame(0);
					sprite.setLooping(false);
					sprite.setLoaded(true);
					sprite.atEnd = false;
					state = 1;
					stateTimer = 0;
					x = 100;
					sprite.atEnd = false;
				}
				break;
				case 1:
				// attackCost is charged once for each time animation 2 reaches its end, not for
				// each draw.
				if (sprite.atEnd) {
					GameStage.blood -= this.attackCost;
					sprite.atEnd = false;
					sprite.setFrame(0);
					state = 4;
					sprite.setLoaded(false);
				}
				break;
				}
			}
			break;
		// These decimal ids equal 0x02000032, 0x0200007E and 0x0200007F, the group that owns a
		// ghost sprite and gets death animation 11.
		case 33554482:
		case 33554558:
		case 33554559:
			if (this.dead) {
				x -= GameStage.scrollSpeed;
				if (overlaySprite != null) {
					overlaySprite.updateFrame();
				}
				if (sprite.atEnd) {
					removable = true;
				}
			} else {
				if (phase == 0) {
					// Phase 1 starts at half health: maxHp 400 switches at hp 200 or less.
					if (hp <= maxHp / 2) {
						phase = 1;
						sprite.setAnimation(2);
						sprite.looping = false;
						sprite.setFrameDuration(90);
						state = 6;
					}
					// the ghost drops in near the left edge and fires; otherwise it withdraws upwards
					if ((state == 0) && (x < 100)) {
						// The ghost lowers 10 pixels per update and is clamped so it stops exactly
						// at y -15.
						if (ghostSprite.getY() < -15) {
							ghostSprite.setY(ghostSprite.getY() + 10);
							if (ghostSprite.getY() > -15) {
								ghostSprite.setY(-15);
							}
						} else {
							stateTimer++;
							// After 90 updates at rest the ghost switches to animation 13. On an
							// update with a positive draw count it fires one projectile from part
							// 0 toward (900, 250), then resets its timer and animation.
							if (stateTimer >= 90) {
								if (ghostSprite.getAnimation() != 13) {
									ghostSprite.setAnimation(13);
								}
								ghostSprite.updateFrame();
								if (ghostSprite.getDrawCount() > 0) {
									GameStage.addProjectile(new Projectile(0x1b000000, ghostSprite.currentPartX(0), ghostSprite.currentPartY(0), 900, 250));
									stateTimer = 0;
									ghostSprite.setAnimation(12);
								}
							}
						}
					} else {
						// In any other case the ghost rises 30 pixels per update until it sits
						// exactly one height above the top.
						ghostSprite.setAnimation(12);
						if (ghostSprite.getY() > -ghostSprite.getHeight()) {
							ghostSprite.setY(ghostSprite.getY() - 30);
							if (ghostSprite.getY() < -ghostSprite.getHeight()) {
								ghostSprite.setY(-ghostSprite.getHeight());
							}
						}
					}
					switch (state) {
					default:
					break;
					case 0:
					if (x < 400) {
						// Walking only moves forward on frames 8 to 18 and above 26. On other
						// frames the enemy drifts back by GameStage.scrollSpeed.
						if (((sprite.getFrame() >= 8) && (sprite.getFrame() < 19)) || (sprite.getFrame() > 26)) {
							x += moveSpeed;
						} else {
							x -= GameStage.scrollSpeed;
						}
					} else {
						// Reaching x 400 starts the non-looping wind-up (animation 1, state 3)
						// instead of walking further.
						sprite.setAnimation(1);
						sprite.setLooping(false);
						state = 3;
						stateTimer = 0;
					}
					// Frames 0 and 19 are the step frames. Each time the sprite advances onto one
					// of them, the screen shakes for 5 frames and a fixed sound plays.
					if ((sprite.getFrame() == 0) || (sprite.getFrame() == 19)) {
						if (sprite.hasAdvanced()) {
							MainActivity.activity.getCurrentScreen().setShakeFrames(5);
							Screen.playSound("ogg/"+Integer.toHexString(0x0e000028)+".ogg", false, 0);
						}
					}
					break;
					case 1:
					x -= GameStage.scrollSpeed;
					// The shake is renewed to 15 frames on every update while the attack runs.
					MainActivity.activity.getCurrentScreen().setShakeFrames(15);
					if (sprite.getDrawCount() > 0) {
						Screen.playSound("ogg/"+Integer.toHexString(attackSound)+".ogg", false, instanceId);
						GameStage.blood -= this.attackCost;
					}
					if (sprite.atEnd && hp > 0) {
						sprite.setAnimation(0);
						state = 0;
					}
					break;
					case 3:
					x -= GameStage.scrollSpeed;
					if (sprite.atEnd) {
						sprite.setAnimation(4);
						sprite.setLooping(true);
						// The timer is reloaded and damageTaken is cleared, so only damage taken
						// during this window counts toward hitLimit.
						timer = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 16);
						damageTaken = 0;
						state = 4;
					}
					break;
					case 4:
					x -= GameStage.scrollSpeed;
					timer--;
					// hitLimit is only tested when the timer runs out. With timer 60 and hitLimit
					// 30, taking 30 damage within those 60 updates gives the stagger (animation 2,
					// state 5) instead of the attack (animation 3, state 1).
					if (timer <= 0) {
						if (damageTaken >= hitLimit) {
							sprite.setAnimation(2);
							sprite.setLooping(false);
							state = 5;
						} else {
							sprite.setAnimation(3);
							state = 1;
						}
					}
					break;
					case 5:
					x -= GameStage.scrollSpeed;
					if (sprite.atEnd) {
						sprite.setAnimation(0);
						sprite.setLooping(true);
						state = 0;
					}
					break;
					}
				} else if (phase == 1) {
					x -= GameStage.scrollSpeed;
					// getMaxX - getX is the sprite's extent right of its anchor, so this triggers
					// once the right edge reaches x 0 or less. Phase 2 then starts in state 0 with
					// looping animation 6.
					if (x <= -(sprite.getMaxX() - sprite.getX())) {
						sprite.setFrameDuration(32);
						sprite.looping = true;
						sprite.setAnimation(6);
						state = 0;
						phase = 2;
					}
					ghostSprite.setAnimation(12);
					if (ghostSprite.getY() > -ghostSprite.getHeight()) {
						ghostSprite.setY(ghostSprite.getY() - 10);
						if (ghostSprite.getY() < -ghostSprite.getHeight()) {
							ghostSprite.setY(-ghostSprite.getHeight());
						}
					}
				} else if (phase == 2) {
					ghostSprite.setAnimation(12);
					if (ghostSprite.getY() > -ghostSprite.getHeight()) {
						ghostSprite.setY(ghostSprite.getY() - 10);
						if (ghostSprite.getY() < -ghostSprite.getHeight()) {
							ghostSprite.setY(-ghostSprite.getHeight());
						}
					}
					switch (state) {
					default:
					break;
					case 0:
					if (x < 150) {
						x += moveSpeed;
					} else {
						stateTimer++;
						if (stateTimer >= attackInterval) {
							sprite.setAnimation(7);
							sprite.setLooping(false);
							state = 3;
							stateTimer = 0;
						}
					}
					break;
					case 1:
					if (sprite.getDrawCount() > 0) {
						Screen.playSound("ogg/"+Integer.toHexString(attackSound)+".ogg", false, instanceId);
						GameStage.blood -= this.attackCost;
					}
					if (sprite.atEnd && hp > 0) {
						sprite.setAnimation(6);
						state = 0;
					}
					break;
					case 3:
					if (sprite.atEnd) {
						sprite.setAnimation(10);
						sprite.setLooping(true);
						timer = DataTable.readValueAt(configId, this.typeId & 0xFFFFFF, 16);
						damageTaken = 0;
						state = 4;
					}
					break;
					case 4:
					timer--;
					// Unlike phase 0, the limit is tested on every update, so reaching hitLimit
					// interrupts the window at once, before the timer expires.
					if (damageTaken >= hitLimit) {
						sprite.setAnimation(8);
						sprite.setLooping(false);
						state = 5;
					} else {
						if (timer <= 0) {
							sprite.setAnimation(9);
							state = 1;
						}
					}
					break;
					case 5:
					if (sprite.atEnd) {
						sprite.setAnimation(6);
						sprite.setLooping(true);
						state = 0;
					}
					break;
					}
				}
			}
			break;
		}
		// Runs after the state logic on every update, dead or alive, so atEnd tests above see the
		// previous update's frame.
		this.sprite.updateFrame();
		// blink red and white while the hit flash runs
		if (this.flashTimer > 0) {
			flashTimer--;
			// Starting from 5, the colours go 4 white, 3 red, 2 white, 1 red, 0 white. The flash
			// always ends on -1, the plain tint.
			if (flashTimer % 2 == 0) {
				sprite.setColor(-1);
			} else {
				sprite.setColor(-65536);
			}
		}
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isBoss() {
		return boss;
	}

	public boolean isRemovable() {
		return removable;
	}

	public int getKind() {
		return kind;
	}

	public int getAttackCost() {
		return attackCost;
	}

	public Sprite getSprite() {
		return sprite;
	}

	/**
	 * Releases the body, effect and overlay sprites and the stored projectile. The enemy must not
	 * be updated or rendered afterwards.
	 */
	public void dispose() {
		this.sprite.dispose();
		if (effectSprite != null) {
			effectSprite.dispose();
			effectSprite = null;
		}
		if (overlaySprite != null) {
			overlaySprite.dispose();
		}
		if (projectile != null) {
			projectile.dispose();
			projectile = null;
		}
	}

	public void playSpawnSound() {
		// A spawnSound of -1 means this type has no spawn sound.
		if (this.spawnSound != -1) {
			Screen.playSound("ogg/"+Integer.toHexString(this.spawnSound)+".ogg", false, instanceId);
		}
	}
}
