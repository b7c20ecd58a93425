/*
 * Runs one combat stage, from its set-up to its teardown. The constructor reads the stage row and
 * its enemy row from DataTable, along with player values from Prefs, then loads every texture,
 * sound and button. Each tick moves through fixed phases: a blinking warning while the car drives
 * in, a countdown, wave or boss spawning, then a win or lose animation before a queued transition.
 * drawContent paints the scene back to front, drawExtra adds the plane count and the tutorial
 * overlays, and the pointer callbacks steer the gun's aim. The public static fields let other code
 * reach the car, health, money and projectile list; onDestroy saves money and blood, resets those
 * statics and releases what the constructor loaded.
 */
package com.game.scene;

import android.graphics.Rect;

import com.nordelor.android.framework.common.Global;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.game.listener.ValueListener;
import com.game.core.util.BitmapFont;
import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.game.weapon.Enemy;
import com.game.weapon.Firearm;
import com.game.weapon.FloatingText;
import com.game.weapon.Projectile;
import com.game.weapon.Explosion;
import com.telmevel.cmcc.MainActivity;
import com.tendcloud.tenddata.TDGAMission;

import java.util.Vector;

public class GameStage extends Screen implements ValueListener {
	/**
	 * The player's car. Its animation shows level and health: level 0 uses 0 (healthy) or 3 (below
	 * half health); other levels use 1 (healthy), 4 (damaged), and 2 or 5 while the car attacks.
	 */
	public static Sprite carSprite;
	/**
	 * Money loaded from Prefs when the stage starts; earnedMoney collects what removed enemies
	 * give, and the HUD and onDestroy both use the sum of the two.
	 */
	public static int money;
	public static int earnedMoney;
	// blood is kept with an offset of 10000
	public static int blood;
	/**
	 * Copied from the scroll speed of background layer 0 in the constructor.
	 */
	public static int scrollSpeed;
	/**
	 * Read from column 10 of the stage row.
	 */
	public static int spawnMinY;
	/**
	 * Set to the stage being built, so static code can reach the running stage.
	 */
	public static GameStage instance;
	/**
	 * True from construction until onDestroy.
	 */
	public static boolean playing;
	/**
	 * Shared list of live projectiles, filled through addProjectile. tick updates them and lets
	 * gunfire damage them; onDestroy disposes and empties it, so the next stage starts with none.
	 */
	public static Vector projectiles = new Vector();
	/**
	 * Counts the six enemies spawned in tutorial step 4. Kills are only counted while it is zero
	 * or less, and it only drops for removals once tutorialStep has reached 7.
	 */
	int tutorialEnemies;
	int lastTouchX;
	int lastTouchY;
	/**
	 * Ticks since the last spawn once the enemy count has reached minEnemies; a new enemy needs
	 * spawnDelay ticks.
	 */
	int spawnTimer;
	/**
	 * The gun that was equipped before a dropped gun replaced it. onDestroy uses it to switch
	 * back; it stays null when no drop landed.
	 */
	Firearm previousGun;
	/**
	 * Number of waves fully spawned so far; spawning continues while it is below waveCount.
	 */
	private int wave;
	/**
	 * Total enemies spawned in waves; it sets the fill of the progress bar.
	 */
	private int spawnedCount;
	/**
	 * Counts the pause after a wave's last spawn; the next wave starts when it passes 90.
	 */
	private int waveGapTimer;
	private boolean finished;
	private boolean bossKilled;
	private boolean warningDone;
	private int blinkCount;
	/**
	 * Enemies spawned in the current wave; reset to 0 when a new wave starts.
	 */
	int waveSpawned;
	/**
	 * Non-boss enemies removed after the tutorial. A normal stage is won when it reaches
	 * enemiesPerWave * waveCount.
	 */
	int kills;
	/**
	 * Sum of getReward over enemies removed after the tutorial; saved to Prefs as "grade" when the
	 * stage ends.
	 */
	int grade;
	/**
	 * Vertical bob of the bottom texture. It moves 0..10 by one per draw, and bobDown gives the
	 * direction.
	 */
	int bobOffset;
	boolean bobDown;
	/**
	 * The car's x position. It grows by 10 per tick during the warning phase up to 900, and the
	 * countdown glow only shows once it has reached 900.
	 */
	int carX;
	/**
	 * Horizontal finger travel summed in tutorial step 1; 30 pixels moves the tutorial on to step
	 * 2.
	 */
	int dragDistance;
	/**
	 * Ticks since the car's last automatic attack, compared with the "carattackgap" pref.
	 */
	int carAttackTimer;
	/**
	 * Set to 99 when a touch finds no ammo left. It counts down one per tick; the banner is fully
	 * opaque above 51 and fades out below.
	 */
	int noAmmoTimer;
	// current step of the tutorial (0 = not started)
	int tutorialStep;
	private Sprite winSprite;
	private Sprite loseSprite;
	/**
	 * Ticks counted after the win animation ends; at 30 the result transition is queued.
	 */
	private int winDelay;
	private boolean won;
	/**
	 * Set once the revive dialog has been offered. A second knockout ends the stage, unless retry
	 * clears the flag first.
	 */
	private boolean reviveUsed;
	/**
	 * Rotation in degrees of the countdown glow, stepped 10 per tick and wrapped to 0 at 360.
	 */
	private int glowAngle;
	/**
	 * Remaining ticks of the red hurt flash on the car.
	 */
	private int hurtFlash;
	/**
	 * x of the plane texture during an air strike; it moves 50 pixels per tick.
	 */
	private int airStrikeX;
	/**
	 * Ticks since the plane left the screen. It paces bomb drops and ends the strike at 90.
	 */
	private int airStrikeTicks;
	/**
	 * Alternates bombs between the left (0) and right (1) half of the screen.
	 */
	private int bombSide;
	/**
	 * While true, living enemies are not updated and wave spawning pauses.
	 */
	boolean airStrike;
	/**
	 * Set when an air strike ends. On the next tick every enemy takes 50000 damage, then the flag
	 * is cleared.
	 */
	private boolean killAll;
	boolean startSoundPlayed;
	/**
	 * Direction of the warning blink: true while warningAlpha rises toward 255, false while it
	 * falls to 135.
	 */
	private boolean warningFadeIn = true;
	/**
	 * Id of the finger that steers the aim on devices that are not low resolution; -1 means none
	 * is being tracked.
	 */
	int pointerId = -1;
	/**
	 * Countdown frame seen on the last tick, so each countdown sound plays once, when the frame
	 * changes.
	 */
	private int lastCountdownFrame = -1;
	/**
	 * Bomb animations of the current air strike; drawContent removes each one when its animation
	 * ends.
	 */
	private Vector bombs = new Vector();
	/**
	 * Tutorial finger pulse, scaled between 0.8 and 1.2, and the fading ripple, both stepped by
	 * shanshuo.
	 */
	boolean pulseGrowing = true;
	float pulseScale = 0.8f;
	int rippleAlpha = 255;
	float rippleScale = 1.0f;
	/**
	 * Blasts from removed kind-1 enemies. The next tick applies them to the other enemies and then
	 * clears the list.
	 */
	private Vector explosions = new Vector();
	/**
	 * The dropped gun's bullet count from Prefs, read before the constructor sets its bullets to
	 * 9999; onDestroy puts it back.
	 */
	int savedBullets = 0;
	int spareCounter = 0;
	/**
	 * Set to 1 by onResult after a retry, so the next tick opens LevelScene(16) outside the dialog
	 * callback.
	 */
	int pendingScene = 0;
	/**
	 * Kept false here. While it stays false, a knockout opens the revive overlay.
	 */
	private boolean dialogShown = false;
	/**
	 * Full health without the 10000 offset; the health bar and the half-health car animation use
	 * it.
	 */
	int maxBlood;
	/**
	 * From the "levelid" pref. 1 or 2 drops firearms[1] or firearms[2] during the stage.
	 */
	int levelId;
	Sprite gunDropSprite;
	boolean gunDropping;
	TextureRef progressFill;
	TextureRef progressBack;
	TextureRef progressMarker;
	TextureRef noAmmoTexture;
	private TextureRef planeTexture;
	private Sprite bombTemplate;
	/**
	 * Aim point in screen coordinates (854 x 480), starting at the centre; the gun is drawn there.
	 */
	int aimX;
	int aimY;
	int stageId;
	private TextureRef glowOuter;
	private TextureRef glowInner;
	private Sprite countdownSprite;
	/**
	 * DataTable slot for the table that holds this stage's row.
	 */
	int tableSlot;
	/**
	 * Background layers. Each one is drawn twice side by side, at the two x values in layerX[i],
	 * and those positions wrap to scroll without a gap.
	 */
	TextureRef[] layers;
	int[][] layerX;
	int[] layerSpeed;
	int[] layerY;
	/**
	 * Weather chosen by column 11: 0 and 3 use an animated sprite, 1 and 2 a fixed texture at the
	 * left or right edge.
	 */
	private int weatherType;
	/**
	 * Spawn settings from the enemy row: enemies are added at once below minEnemies, then every
	 * spawnDelay ticks up to maxEnemies, enemiesPerWave per wave for waveCount waves.
	 */
	int maxEnemies;
	int minEnemies;
	int spawnDelay;
	int enemiesPerWave;
	private int waveCount;
	TextureRef bottomTexture;
	TextureRef unlimitedTexture;
	private BitmapFont stageFont;
	BitmapFont ammoFont;
	BitmapFont moneyFont;
	BitmapFont planeFont;
	TextureRef hudFrame;
	TextureRef healthBar;
	TextureRef ammoPanel;
	Vector floatingTexts;
	BitmapFont damageFont;
	BitmapFont critFont;
	Vector enemies;
	/**
	 * Template enemies, one per type column allowed on this device; tick only copies their type
	 * ids into new enemies.
	 */
	Vector enemyTypes;
	/**
	 * True when the enemy row names a boss. The stage is then won by killing the boss, and no
	 * progress bar is drawn.
	 */
	private boolean bossStage;
	private Enemy boss;
	private TextureRef warningTexture;
	/**
	 * Opacity of the warning image; it blinks between 135 and 255.
	 */
	private int warningAlpha;
	private TextureRef bossHpFill;
	private TextureRef bossHpBack;
	private TextureRef enemyHpFill;
	private TextureRef enemyHpBack;
	TextureRef tutorialHint;
	TextureRef tutorialFinger;
	TextureRef tutorialRipple;
	Sprite tutorialSprite;
	private Sprite weatherSprite;
	private int weatherTimer;
	private TextureRef weatherTexture;

	/**
	 * Builds the stage for a packed id: the top byte picks a DataTable table and the low 24 bits
	 * pick the row. It also reads saved player values, sets up an optional gun drop, the
	 * background layers, weather, enemy types, boss, buttons and tutorial assets, and starts the
	 * music.
	 */
	public GameStage(int id) {
		// The TDGAMission mission name is the stage id minus a constant. The same name is used on
		// completion and on failure.
		TDGAMission.onBegin("stage_" + Integer.toString(id - 201326592));
		instance = this;
		// Music stays silent until the countdown ends, when tick raises it to 0.8.
		Screen.setMusicVolume(0.0f);
		playing = true;
		Screen.loadSound("ogg/" + Integer.toHexString(234881105) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881106) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881107) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881108) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881065) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881059) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881066) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881051) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881033) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881076) + ".ogg");
		Screen.loadSound("ogg/" + Integer.toHexString(234881063) + ".ogg");
		// earnedMoney starts at 0 so that only this stage's gains are added to the saved money on
		// exit.
		money = Prefs.getInt2("money", 0);
		earnedMoney = 0;
		blood = Prefs.getInt2("blood", 0) + 10000;
		this.maxBlood = Prefs.getInt2("maxblood", 0);
		this.levelId = Prefs.getInt2("levelid", 0);
		// Levels 1 and 2 drop a gun from above the screen. Its bullets are set to 9999 for the
		// stage, and the saved count is kept so onDestroy can put it back.
		if (this.levelId == 1) {
			this.gunDropSprite = new Sprite("sprite/" + Integer.toHexString(134217754) + ".sprite", "png/" + Integer.toHexString(117440579) + ".png");
			this.gunDropSprite.setAnimation(0);
			this.gunDropSprite.setPosition(427, -100);
			this.gunDropping = true;
			MainActivity.firearms[1].loadSprite();
			this.savedBullets = Prefs.getInt2("bullet" + MainActivity.firearms[1].getFirearmId(), 0);
			MainActivity.firearms[1].setBullets(9999);
		}
		if (this.levelId == 2) {
			this.gunDropSprite = new Sprite("sprite/" + Integer.toHexString(134217754) + ".sprite", "png/" + Integer.toHexString(117440579) + ".png");
			this.gunDropSprite.setAnimation(2);
			this.gunDropSprite.setPosition(427, -100);
			this.gunDropping = true;
			MainActivity.firearms[2].loadSprite();
			this.savedBullets = Prefs.getInt2("bullet" + MainActivity.firearms[2].getFirearmId(), 0);
			MainActivity.firearms[2].setBullets(9999);
		}
		// Each asset path is the hex text of its id; the same pattern names every texture, sprite
		// and sound in this class.
		this.progressFill = TextureRef.load("png/" + Integer.toHexString(117440574) + ".png");
		this.progressBack = TextureRef.load("png/" + Integer.toHexString(117440529) + ".png");
		this.progressMarker = TextureRef.load("png/" + Integer.toHexString(117440575) + ".png");
		this.noAmmoTexture = TextureRef.load("png/" + Integer.toHexString(117440578) + ".png");
		this.planeTexture = TextureRef.load("png/" + Integer.toHexString(117440559) + ".png");
		this.bombTemplate = new Sprite("sprite/" + Integer.toHexString(134217745) + ".sprite", "png/" + Integer.toHexString(117440560) + ".png");
		this.aimX = 427;
		this.aimY = 240;
		this.stageId = id;
		this.glowOuter = TextureRef.load("png/" + Integer.toHexString(117440556) + ".png");
		this.glowInner = TextureRef.load("png/" + Integer.toHexString(117440557) + ".png");
		this.countdownSprite = new Sprite("sprite/" + Integer.toHexString(134217744) + ".sprite", "png/" + Integer.toHexString(117440558) + ".png");
		this.countdownSprite.setFrameDuration(1188);
		this.countdownSprite.setPosition(427, 240);
		// Shifting right then left by 24 keeps only the top byte. For example, an id of 0x05000003
		// loads the table 0x05000000, and id & 0xffffff then picks row 3.
		this.tableSlot = DataTable.loadSlot(id >> 24 << 24);
		if (!MainActivity.lowResDevice) {
			this.layers = new TextureRef[3];
			this.layerX = new int[3][2];
			this.layerSpeed = new int[3];
			this.layerY = new int[3];
			// Layer i uses columns 3i, 3i+1 and 3i+2 for texture id, y and speed. A texture id of
			// -1 leaves that layer null, and drawContent and tick skip null layers 1 and 2.
			for (int i = 0; i < this.layers.length; i++) {
				if (DataTable.readValueAt(this.tableSlot, id & 0xffffff, i * 3 + 0) != -1) {
					this.layers[i] = TextureRef.load("png/" + Integer.toHexString(DataTable.readValueAt(this.tableSlot, id & 0xffffff, i * 3 + 0)) + ".png");
					this.layerY[i] = DataTable.readValueAt(this.tableSlot, id & 0xffffff, i * 3 + 1);
					this.layerSpeed[i] = DataTable.readValueAt(this.tableSlot, id & 0xffffff, i * 3 + 2);
					this.layerX[i][0] = 0;
					this.layerX[i][1] = this.layers[i].getWidth();
				}
			}
		} else {
			// Low-resolution devices get a single background picked by the "curbigid" pref, and
			// keep the stage's layer-0 speed from column 2.
			this.layers = new TextureRef[1];
			this.layerX = new int[1][2];
			this.layerSpeed = new int[1];
			this.layerY = new int[1];
			this.layers[0] = TextureRef.load("png/" + Integer.toHexString(Prefs.getInt2("curbigid", 0) == 0 ? 167772182 : 167772181) + ".png");
			this.layerY[0] = 0;
			this.layerSpeed[0] = DataTable.readValueAt(this.tableSlot, id & 0xffffff, 2);
			this.layerX[0][0] = 0;
			this.layerX[0][1] = this.layers[0].getWidth();
		}
		spawnMinY = DataTable.readValueAt(this.tableSlot, id & 0xffffff, 10);
		scrollSpeed = this.layerSpeed[0];
		this.weatherType = DataTable.readValueAt(this.tableSlot, id & 0xffffff, 11);
		
		if (!MainActivity.lowResDevice) {
			switch (this.weatherType) {
			case 0:
				this.weatherSprite = new Sprite("sprite/" + Integer.toHexString(167772167) + ".sprite", "png/" + Integer.toHexString(167772166) + ".png");
				this.weatherSprite.setPosition(Math.abs(Global.random.nextInt() % 854), 170);
				this.weatherTimer = 0;
				break;
			case 1:
				this.weatherTexture = TextureRef.load("png/" + Integer.toHexString(167772172) + ".png");
				break;
			case 2:
				this.weatherTexture = TextureRef.load("png/" + Integer.toHexString(167772171) + ".png");
				break;
			case 3:
				this.weatherSprite = new Sprite("sprite/" + Integer.toHexString(167772180) + ".sprite", "png/" + Integer.toHexString(167772179) + ".png");
				this.weatherSprite.setPosition(Math.abs(Global.random.nextInt() % 854), 0);
				this.weatherTimer = 0;
				break;
			default:
				break;
			}
		}
		
		// Column 9 holds a second packed id for the enemy row. Its columns 0..8 are per-wave
		// count, max, min, delay, three type ids, wave count and boss id.
		int entryId = DataTable.readValueAt(this.tableSlot, id & 0xffffff, 9);
		int entrySlot = DataTable.loadSlot(entryId >> 24 << 24);
		this.maxEnemies = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 1);
		this.minEnemies = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 2);
		this.spawnDelay = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 3);
		this.enemiesPerWave = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 0);
		this.waveCount = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 7);
		// Level 0 uses car animation 0 and other levels use 1; tick later swaps these for the
		// damaged and attack animations.
		carSprite = new Sprite("sprite/" + Integer.toHexString(134217735) + ".sprite", "png/" + Integer.toHexString(117440514) + ".png");
		if (Prefs.getInt2("level", 0) == 0) {
			carSprite.setAnimation(0);
		} else {
			carSprite.setAnimation(1);
		}
		// The gun starts reloaded and disabled at the aim point; it fires only while enabled.
		MainActivity.currentFirearm.loadSprite();
		MainActivity.currentFirearm.reload();
		MainActivity.currentFirearm.reset();
		MainActivity.currentFirearm.setPosition(this.aimX, this.aimY);
		MainActivity.currentFirearm.setEnabled(false);
		this.bottomTexture = TextureRef.load("png/" + Integer.toHexString(117440576) + ".png");
		this.unlimitedTexture = TextureRef.load("png/" + Integer.toHexString(268435467) + ".png");
		if (!MainActivity.lowResDevice) {
			this.stageFont = new BitmapFont("0123456789-", 19, 25, 117440580);
		}
		this.ammoFont = new BitmapFont("0123456789/", 14, 16, 117440512);
		this.moneyFont = new BitmapFont("0123456789", 13, 18, 117440541);
		this.planeFont = new BitmapFont("0123456789", 16, 19, 117440577);
		this.hudFrame = TextureRef.load("png/" + Integer.toHexString(117440539) + ".png");
		this.healthBar = TextureRef.load("png/" + Integer.toHexString(117440540) + ".png");
		this.ammoPanel = TextureRef.load("png/" + Integer.toHexString(117440515) + ".png");
		// The "kill" button calls in the plane through UsePlaneListener. The next buttons reload,
		// open the shop and pause; findButton looks them up by their text.
		Button button = new Button("png/" + Integer.toHexString(117440547) + ".png", "png/" + Integer.toHexString(117440548) + ".png");
		button.setText("kill");
		button.setHoverListener(new UsePlaneListener(this));
		button.setPosition(512 - button.getWidth() / 2, 415 - button.getHeight() / 2);
		addButton(button);
		button = new Button("png/" + Integer.toHexString(117440537) + ".png", "png/" + Integer.toHexString(117440532) + ".png");
		button.setPosition(591, 368);
		button.setHoverListener(new ReloadButtonListener(this));
		addButton(button);
		button = new Button("png/" + Integer.toHexString(117440552) + ".png", "png/" + Integer.toHexString(117440553) + ".png");
		button.setPosition(183, 420);
		button.setHoverListener(new ShopListener(this));
		addButton(button);
		button = new Button("png/" + Integer.toHexString(117440513) + ".png");
		button.setPosition(800, 8);
		button.setText("pause");
		button.setHoverListener(new PauseButtonListener(this));
		addButton(button);
		this.floatingTexts = new Vector();
		this.damageFont = new BitmapFont("0123456789", 18, 25, 117440519);
		this.critFont = new BitmapFont("0123456789", 26, 29, 117440520);
		this.enemies = new Vector();
		this.enemyTypes = new Vector();
		int typeId = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 4);
		// A type id of -1 means no enemy in that slot. On low-resolution devices a boss stage adds
		// no regular types, so only the boss appears.
		if (typeId != -1 && (DataTable.readValueAt(entrySlot, entryId & 0xffffff, 8) == -1 || !MainActivity.lowResDevice)) {
			this.enemyTypes.addElement(new Enemy(typeId));
		}
		typeId = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 5);
		if (typeId != -1 && (DataTable.readValueAt(entrySlot, entryId & 0xffffff, 8) == -1 || !MainActivity.lowResDevice)) {
			this.enemyTypes.addElement(new Enemy(typeId));
		}
		typeId = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 6);
		if (typeId != -1 && (DataTable.readValueAt(entrySlot, entryId & 0xffffff, 8) == -1 || !MainActivity.lowResDevice)) {
			this.enemyTypes.addElement(new Enemy(typeId));
		}
		// The boss's sound is loaded here only for the two groups of boss ids that play one when
		// the boss enters; boss stages also get their own warning image and music.
		int bossId = DataTable.readValueAt(entrySlot, entryId & 0xffffff, 8);
		if (bossId != -1) {
			this.bossStage = true;
			if (bossId == 33554482 || bossId == 33554558 || bossId == 33554559) {
				Screen.loadSound("ogg/" + Integer.toHexString(234881110) + ".ogg");
			}
			if (bossId == 33554483 || bossId == 33554560 || bossId == 33554561) {
				Screen.loadSound("ogg/" + Integer.toHexString(234881109) + ".ogg");
			}
			this.boss = new Enemy(bossId);
			this.warningTexture = TextureRef.load("png/" + Integer.toHexString(402653186) + ".png");
			playMusic("ogg/" + Integer.toHexString(218103810) + ".ogg", true);
		} else {
			this.warningTexture = TextureRef.load("png/" + Integer.toHexString(402653185) + ".png");
			playMusic("ogg/" + Integer.toHexString(218103808) + ".ogg", true);
		}
		// The blink starts at its lower bound and rises first, because warningFadeIn starts true.
		this.warningAlpha = 135;
		this.bossHpFill = TextureRef.load("png/" + Integer.toHexString(117440533) + ".png");
		this.bossHpBack = TextureRef.load("png/" + Integer.toHexString(117440534) + ".png");
		this.enemyHpFill = TextureRef.load("png/" + Integer.toHexString(117440535) + ".png");
		this.enemyHpBack = TextureRef.load("png/" + Integer.toHexString(117440536) + ".png");
		// Only devices that are not low resolution get a fire button: pressing it enables the gun
		// and releasing it stops. Low-resolution devices fire by touching the screen.
		if (!MainActivity.lowResDevice) {
			button = new Button("png/" + Integer.toHexString(117440546) + ".png", "png/" + Integer.toHexString(117440545) + ".png");
			button.setPosition(710, 344);
			button.setText("fire");
			button.setSoundPath(null);
			button.setPressListener(new FireStartListener(this));
			button.setHoverListener(new FireStopListener(this));
			addButton(button);
		}
		// Until the "teach" pref is set, the stage runs as the tutorial: buttons start disabled
		// and are enabled one by one by tutorialStep.
		if (!Prefs.getBoolean2("teach", false)) {
			setButtonsEnabled(false);
			this.tutorialHint = TextureRef.load("png/" + Integer.toHexString(117440572) + ".png");
			this.tutorialFinger = TextureRef.load("png/" + Integer.toHexString(117440573) + ".png");
			this.tutorialRipple = TextureRef.load("png/" + Integer.toHexString(117440571) + ".png");
			this.tutorialSprite = new Sprite("sprite/" + Integer.toHexString(134217753) + ".sprite", "png/" + Integer.toHexString(117440570) + ".png");
		}
	}
	
	/**
	 * Adds to the shared static list, which this stage updates, draws and clears on exit.
	 */
	public static void addProjectile(Projectile projectile) {
		projectiles.add(projectile);
	}

	/**
	 * Steps the tutorial animations once per tick. The finger scale moves 0.05 per call between
	 * 0.8 and 1.2, reversing at each bound. The ripple loses 15 alpha and gains 0.5 scale per
	 * call: from 255 it reaches 0 after 17 calls at scale 9.5, then resets to 255 and 1.0.
	 */
	private void shanshuo() {
		if (pulseGrowing) {
			pulseScale += 0.05f;
			if (pulseScale >= 1.2f) {
				pulseGrowing = false;
				pulseScale = 1.2f;
			}
		} else {
			pulseScale -= 0.05f;
			if (pulseScale <= 0.8f) {
				pulseGrowing = true;
				pulseScale = 0.8f;
			}
		}
		if (rippleAlpha > 0) {
			rippleAlpha -= 15;
			rippleScale += 0.5f;
		} else {
			rippleAlpha = 255;
			rippleScale = 1.0f;
		}
	}

	/**
	 * Paints one frame back to front: far layers and weather, layer 0, the car, enemies with
	 * health bars, projectiles, the gun drop, damage text, the bottom bar, the plane and bombs,
	 * the gun, then the HUD, banners, countdown, progress bar and stage label.
	 */
	@Override
	protected void drawContent(Renderer2D renderer) {
		int i;
		Enemy enemy;
		// Layers 1 and 2 are drawn before layer 0, so layer 0 sits in front of them; weather type
		// 3 falls between the two.
		if (this.layers.length > 1 && this.layers[1] != null) {
			for (i = 0; i < 2; i++) {
				renderer.drawSprite(this.layers[1], this.layerX[1][i], this.layerY[1]);
			}
		}
		if (weatherType == 3 && weatherSprite != null && !weatherSprite.atEnd) {
			weatherSprite.draw(renderer);
		}
		if (this.layers.length > 2 && this.layers[2] != null) {
			for (i = 0; i < 2; i++) {
				renderer.drawSprite(this.layers[2], this.layerX[2][i], this.layerY[2]);
			}
		}
		// Weather type 0 advances its frame here in draw, once per frame drawn.
		if (weatherType == 0 && weatherSprite != null && !weatherSprite.atEnd) {
			weatherSprite.draw(renderer);
			weatherSprite.updateFrame();
		}
		// Both copies of layer 0 are drawn at the positions tick wraps, so together they cover the
		// screen.
		renderer.drawSprite(this.layers[0], this.layerX[0][0], this.layerY[0]);
		renderer.drawSprite(this.layers[0], this.layerX[0][1], this.layerY[0]);
		if (weatherType == 1 && weatherTexture != null) {
			renderer.drawSprite(weatherTexture, 0, 0);
		}
		if (weatherType == 2 && weatherTexture != null) {
			renderer.drawSprite(weatherTexture, 854 - weatherTexture.getWidth(), 0);
		}
		// The car is always drawn at y 350; only its x changes, while it drives in.
		carSprite.setPosition(this.carX, 350);
		carSprite.updateFrame();
		carSprite.draw(renderer);
		// draw enemies ordered by their y position
		int[] enemyIndex = new int[this.enemies.size()];
		for (i = 0; i < enemyIndex.length; i++) {
			enemyIndex[i] = i;
		}
		// Sorts an index array rather than the enemies themselves, so the list order that tick
		// uses for the car's target index stays the same. Enemies with a smaller y come first and
		// so are drawn behind those lower on screen.
		for (i = 0; i < enemyIndex.length - 1; i++) {
			for (int j = i + 1; j < enemyIndex.length; j++) {
				Enemy a = (Enemy) this.enemies.elementAt(enemyIndex[i]);
				Enemy b = (Enemy) this.enemies.elementAt(enemyIndex[j]);
				if (a.getY() > b.getY()) {
					int k = enemyIndex[i];
					enemyIndex[i] = enemyIndex[j];
					enemyIndex[j] = k;
				}
			}
		}
		for (i = 0; i < enemyIndex.length; i++) {
			enemy = (Enemy) this.enemies.elementAt(enemyIndex[i]);
			enemy.render(renderer);
			if (!enemy.isDead() && enemy.getSprite().isLoaded()) {
				// Each living, loaded enemy gets a health bar centred on its x, 5 pixels above the
				// top of its sprite; the fill is cut to the width getHealthScaled returns.
				renderer.drawSprite(this.enemyHpBack, enemy.getX() - this.enemyHpBack.getWidth() / 2, enemy.getSprite().getMinY() - 5 - this.enemyHpBack.getHeight());
				renderer.drawSpriteRect(this.enemyHpFill, enemy.getX() - this.enemyHpFill.getWidth() / 2, enemy.getSprite().getMinY() - 5 - this.enemyHpFill.getHeight(),
						enemy.getHealthScaled(this.enemyHpFill.getWidth()), this.enemyHpFill.getHeight(), 0, 0);
			}
		}
		for (i = 0; i < projectiles.size(); i++) {
			((Projectile) projectiles.elementAt(i)).render(renderer);
		}
		if (this.gunDropping && this.gunDropSprite != null) {
			this.gunDropSprite.draw(renderer);
		}
		for (i = 0; i < this.floatingTexts.size(); i++) {
			((FloatingText) this.floatingTexts.elementAt(i)).render(renderer);
		}
		// The bob advances once per draw, not per tick. The bottom texture then moves between 10
		// pixels below its resting place and flush with the screen bottom.
		if (this.bobDown) {
			this.bobOffset--;
			if (this.bobOffset <= 0) {
				this.bobOffset = 0;
				this.bobDown = false;
			}
		} else {
			this.bobOffset++;
			if (this.bobOffset >= 10) {
				this.bobOffset = 10;
				this.bobDown = true;
			}
		}
		// Two copies meet at x 427, the screen centre, one ending there and one starting there.
		renderer.drawSprite(this.bottomTexture, 427 - this.bottomTexture.getWidth(), 480 - this.bottomTexture.getHeight() - this.bobOffset + 10);
		renderer.drawSprite(this.bottomTexture, 427, 480 - this.bottomTexture.getHeight() - this.bobOffset + 10);
		if (this.airStrike) {
			renderer.drawSprite(this.planeTexture, this.airStrikeX, 20);
		}
		int j = 0;
		Sprite bomb;
		// Removal while iterating: j counts removed bombs, so i - j is the live index. Raising the
		// bound by j still visits each original element once; for 3 bombs with the first ended, i
		// runs 0..3 and reads indices 0, 0, 1.
		for (i = 0; i < this.bombs.size() + j; i++) {
			bomb = (Sprite) this.bombs.elementAt(i - j);
			if (bomb.atEnd) {
				this.bombs.removeElementAt(i - j);
				j++;
			} else {
				bomb.draw(renderer);
				bomb.updateFrame();
			}
		}
		MainActivity.currentFirearm.render(renderer);
		renderer.drawSprite(this.hudFrame, 4, 0);
		// Fill width is current health over maxBlood times the bar width. For example, blood 10050
		// with maxBlood 100 and a 200-pixel bar gives 50 * 200 / 100 = 100 pixels.
		renderer.drawSpriteRect(this.healthBar, 50, 42, (blood - 10000) * this.healthBar.getWidth() / this.maxBlood, this.healthBar.getHeight(), 0, 0);
		this.moneyFont.drawString(renderer, "" + (money + earnedMoney), 74, 17, 0, 0, 1.0f, -1, false, 0, 0);
		renderer.drawSprite(this.ammoPanel, 2, 434);
		// With the "unlimited" pref for this gun, only the loaded count and a slash are printed,
		// followed by the unlimited icon instead of the reserve count.
		if (Prefs.getBoolean2("unlimited" + MainActivity.currentFirearm.getFirearmId(), false)) {
			this.ammoFont.drawString(renderer, "" + MainActivity.currentFirearm.getLoadedAmmo() + "/", 110, 474, 40, 0, 1.0f, -1, false, 0, 0);
			renderer.drawSprite(this.unlimitedTexture, 113, 480 - this.unlimitedTexture.getHeight() - 7);
		} else {
			this.ammoFont.drawString(renderer, "" + MainActivity.currentFirearm.getLoadedAmmo() + "/", 110, 474, 40, 0, 1.0f, -1, false, 0, 0);
			this.ammoFont.drawString(renderer, "" + MainActivity.currentFirearm.getBullets(), 110, 474, 36, 0, 1.0f, -1, false, 0, 0);
		}
		// The boss health bar stays at the top until the boss becomes removable.
		if (this.boss != null && !this.boss.isRemovable()) {
			renderer.drawSprite(this.bossHpBack, 256, 39);
			renderer.drawSpriteRect(this.bossHpFill, 256, 39,
					this.boss.getHealthScaled(this.bossHpFill.getWidth()), this.bossHpFill.getHeight(), 0, 0);
		}
		if (!this.warningDone && this.countdownSprite.atEnd) {
			// The colour packs warningAlpha into the top byte over white (0xffffff), so the
			// centred image fades between alpha 135 and 255.
			renderer.drawSpriteTransformed(this.warningTexture, (854 - this.warningTexture.getWidth()) / 2, (480 - this.warningTexture.getHeight()) / 2, this.warningTexture.getWidth(), this.warningTexture.getHeight(), 0, 0, 0, 0, 0xffffff | this.warningAlpha << 24, 1.0f);
		}
		// The win or lose animation is hidden while an overlay screen is open.
		if (this.finished && this.won && overlay == null && this.winSprite != null) {
			this.winSprite.draw(renderer);
		}
		if (this.finished && !this.won && overlay == null && this.loseSprite != null) {
			this.loseSprite.draw(renderer);
		}
		// During the countdown, once the car is in place, two glow images turn in opposite
		// directions (360 - glowAngle and glowAngle) behind the countdown sprite.
		if (!this.countdownSprite.atEnd && this.carX >= 900) {
			renderer.drawSpriteTransformed(this.glowOuter, 427 - this.glowOuter.getWidth() / 2, 240 - this.glowOuter.getHeight() / 2, this.glowOuter.getWidth(),
					this.glowOuter.getHeight(), 0, 0, 360 - this.glowAngle, 0, -1, 1.0f);
			renderer.drawSpriteTransformed(this.glowInner, 427 - this.glowInner.getWidth() / 2, 240 - this.glowInner.getHeight() / 2, this.glowInner.getWidth(),
					this.glowInner.getHeight(), 0, 0, this.glowAngle, 0, -1, 1.0f);
			this.countdownSprite.draw(renderer);
		}
		// The progress bar fills by spawned enemies over the stage total. For example, 10 per wave
		// over 3 waves with 15 spawned and a 300-pixel bar gives 15 * 300 / 30 = 150 pixels, and
		// the marker is centred at x 256 + 150.
		if (!this.bossStage) {
			renderer.drawSprite(this.progressBack, 256, 24);
			i = this.progressBack.getWidth();
			j = this.enemiesPerWave * this.waveCount;
			renderer.drawSpriteRect(this.progressFill, 256, 24, this.spawnedCount * i / j, this.progressFill.getHeight(), 0, 0);
			renderer.drawSprite(this.progressMarker, this.spawnedCount * i / j + 256 - this.progressMarker.getWidth() / 2, 2);
		}
		if (this.noAmmoTimer > 0) {
			// Above 51 the banner is opaque (-1); below, the alpha is noAmmoTimer * 5, so 50 gives
			// 250 and 1 gives 5.
			renderer.drawSpriteTransformed(this.noAmmoTexture, (854 - this.noAmmoTexture.getWidth()) / 2, (480 - this.noAmmoTexture.getHeight()) / 2, this.noAmmoTexture.getWidth(), this.noAmmoTexture.getHeight(), 0, 0, 0, 0, this.noAmmoTimer > 51 ? -1 : 0xffffff | this.noAmmoTimer * 5 << 24, 1.0f);
		}
		// The label is "big-small" with both prefs shown 1-based; curbigid 0 and cursmallid 2
		// print "1-3".
		if (this.stageFont != null) {
			this.stageFont.drawString(renderer, "" + (Prefs.getInt2("curbigid", 0) + 1) + "-" + (Prefs.getInt2("cursmallid", 0) + 1), 460, 12, 0, 0, 1.0f, -1, false, 0, 0);
		}
	}
	
	/**
	 * Dialog callback. Confirming id 5 refills health through retry and sets pendingScene, so tick
	 * opens LevelScene(16) next. Any result then unblocks the screen.
	 */
	@Override
	public void onResult(boolean ok, int id) {
		if (ok) {
			switch (id) {
			case 5:
				retry();
				this.pendingScene = 1;
				break;
			default:
				break;
			}
		}
		setBlocked(false);
		this.dialogShown = false;
	}

	/**
	 * Touch handling applies only after the tutorial or in tutorial steps 1 and 3, and not once
	 * the stage has ended. Low-resolution devices aim and fire at the touch point itself; other
	 * devices just record the first finger for onPointerMove.
	 */
	@Override
	protected boolean onPointerDown(int x, int y, int pid) {
		if ((Prefs.getBoolean2("teach", false) || this.tutorialStep == 1 || this.tutorialStep == 3)
				&& !this.finished) {
			if (MainActivity.lowResDevice) {
				MainActivity.currentFirearm.setPosition(x, y);
				MainActivity.currentFirearm.setEnabled(true);
				this.aimX = x;
				this.aimY = y;
				// On low-resolution devices the drag and fire-button prompts are skipped: the
				// first touch in step 1 goes straight to step 3.
				if (this.tutorialStep == 1) {
					this.tutorialStep = 3;
				}
				// The no-ammo banner needs both reserve and loaded ammo at zero or less, and no
				// unlimited pref for the gun.
				if (MainActivity.currentFirearm.getBullets() <= 0
						&& MainActivity.currentFirearm.getLoadedAmmo() <= 0
						&& !Prefs.getBoolean2("unlimited"
								+ MainActivity.currentFirearm.getFirearmId(), false)) {
					this.noAmmoTimer = 99;
				}
			} else {
				// Only the first finger down is tracked; other fingers are ignored until that one
				// lifts and onPointerUp resets pointerId.
				if (this.pointerId == -1) {
					this.lastTouchX = x;
					this.lastTouchY = y;
					this.pointerId = pid;
				}
			}
		}
		return true;
	}

	/**
	 * Drawn after the screen's buttons. It shows the plane count from the "planenum" pref, and in
	 * tutorial steps 1, 2 and 6 it dims the screen with translucent black and points at what to
	 * use next.
	 */
	@Override
	public void drawExtra(Renderer2D renderer) {
		this.planeFont.drawString(renderer, "" + Prefs.getInt2("planenum", 0), 532, 440, 0, 0, 1.0f, -1, false, 0, 0);
		if (this.tutorialStep == 1) {
			renderer.setFillColor(0xaf000000);
			renderer.fillRect(0, 0, 854, 480);
			// tick returns before touching enemies during step 1, and step 1 only starts while an
			// enemy is being updated, so index 0 still exists here. The finger and ripple are
			// centred on that enemy.
			if (MainActivity.lowResDevice) {
				int j = ((Enemy) this.enemies.elementAt(0)).getX();
				int k = ((Enemy) this.enemies.elementAt(0)).getSprite().getMinY() + ((Enemy) this.enemies
						.elementAt(0)).getSprite().getHeight() / 2;
				this.tutorialSprite.setAnimation(5);
				this.tutorialSprite.setPosition(j - this.tutorialSprite.getWidth() / 2,
						((Enemy) this.enemies.elementAt(0)).getSprite().getMinY() - this.tutorialSprite.getHeight());
				this.tutorialSprite.draw(renderer);
				renderer.drawSpriteTransformed(this.tutorialRipple, j - this.tutorialRipple.getWidth() / 2, k - this.tutorialRipple.getHeight() / 2,
								this.tutorialRipple.getWidth(), this.tutorialRipple.getHeight(),
								0, 0, 0, 0, 0xffffff | this.rippleAlpha << 24, this.rippleScale);
				renderer.drawSpriteTransformed(this.tutorialFinger, j - 54, k - 10,
								this.tutorialFinger.getWidth(), this.tutorialFinger.getHeight(), 0, 0, 0, 0, 0xffffffff, this.pulseScale);
			} else {
				this.tutorialSprite.setAnimation(4);
				this.tutorialSprite.setPosition(34, 138);
				this.tutorialSprite.draw(renderer);
				renderer.drawSprite(this.tutorialFinger, 76, 270);
				renderer.drawSprite(this.tutorialHint, 46, 199);
			}
		}
		if (this.tutorialStep == 2) {
			renderer.setFillColor(0xaf000000);
			renderer.fillRect(0, 0, 854, 480);
			// The fire button is drawn again over the dimming so that it stands out; steps 2 and 6
			// do the same for their buttons.
			Button button = this.findButton("fire");
			if (button != null) {
				button.draw(renderer);
			}
			this.tutorialSprite.setAnimation(5);
			this.tutorialSprite.setPosition(694, 292);
			this.tutorialSprite.draw(renderer);
			renderer.drawSpriteTransformed(this.tutorialRipple, 774 - this.tutorialRipple.getWidth() / 2, 408 - this.tutorialRipple.getHeight() / 2, this.tutorialRipple.getWidth(), this.tutorialRipple.getHeight(), 0, 0, 0, 0, 0xffffff | this.rippleAlpha << 24, this.rippleScale);
			renderer.drawSpriteTransformed(this.tutorialFinger, 720, 398, this.tutorialFinger.getWidth(), this.tutorialFinger.getHeight(), 0, 0, 0, 0, 0xffffffff, this.pulseScale);
		}
		if (this.tutorialStep == 6) {
			renderer.setFillColor(0xaf000000);
			renderer.fillRect(0, 0, 854, 480);
			this.findButton("kill").draw(renderer);
			this.tutorialSprite.setAnimation(6);
			this.tutorialSprite.setPosition(368, 314);
			this.tutorialSprite.draw(renderer);
			renderer.drawSpriteTransformed(this.tutorialRipple, 512 - this.tutorialRipple.getWidth() / 2, 415 - this.tutorialRipple.getHeight() / 2, this.tutorialRipple.getWidth(), this.tutorialRipple.getHeight(), 0, 0, 0, 0, 0xffffff | this.rippleAlpha << 24, this.rippleScale);
			renderer.drawSpriteTransformed(this.tutorialFinger, 458, 405, this.tutorialFinger.getWidth(), this.tutorialFinger.getHeight(), 0, 0, 0, 0, 0xffffffff, this.pulseScale);
		}
	}

	/**
	 * Keys are not handled on this screen.
	 */
	@Override
	protected boolean onKeyUp(int key) {
		return false;
	}

	/**
	 * Moves the aim, returning false when the move was used in an accepted state. Low-resolution
	 * devices put the aim under the finger. Other devices move it twice the finger's travel,
	 * clamped to 0..854 by 0..480: from x 427, a 10-pixel drag right gives 447.
	 */
	@Override
	protected boolean onPointerMove(int x, int y, int pid) {
		boolean b = true;
		if ((Prefs.getBoolean2("teach", false) || this.tutorialStep == 1 || this.tutorialStep == 3)
				&& !this.finished) {
			if (MainActivity.lowResDevice) {
				MainActivity.currentFirearm.setPosition(x, y);
				MainActivity.currentFirearm.setEnabled(true);
				this.aimX = x;
				this.aimY = y;
			} else if (pid == this.pointerId) {
				// In step 1 only horizontal travel counts; 30 pixels in total opens step 2 and
				// enables the fire button.
				if (this.tutorialStep == 1) {
					this.dragDistance += Math.abs(x - this.lastTouchX);
					if (this.dragDistance >= 30) {
						this.tutorialStep = 2;
						Button button = this.findButton("fire");
						if (button != null) {
							button.setEnabled(true);
						}
					}
				}
				// the aim moves twice as fast as the finger
				this.aimX += (x - this.lastTouchX) * 2;
				this.aimY += (y - this.lastTouchY) * 2;
				if (this.aimX <= 0) {
					this.aimX = 0;
				}
				if (this.aimY <= 0) {
					this.aimY = 0;
				}
				if (this.aimX > 854) {
					this.aimX = 854;
				}
				if (this.aimY > 480) {
					this.aimY = 480;
				}
				// The last touch point is updated after every move, so each move adds only its own
				// step.
				this.lastTouchX = x;
				this.lastTouchY = y;
				MainActivity.currentFirearm.setPosition(this.aimX, this.aimY);
			}
			b = false;
		}
		return b;
	}

	/**
	 * Keys are not handled on this screen.
	 */
	@Override
	protected boolean onKeyDown(int key) {
		return false;
	}

	/**
	 * Lifting any finger stops firing on low-resolution devices. Elsewhere only the tracked finger
	 * frees pointerId; firing there follows the fire button.
	 */
	@Override
	protected boolean onPointerUp(int x, int y, int pid) {
		if (MainActivity.lowResDevice) {
			MainActivity.currentFirearm.setEnabled(false);
		} else if (pid == this.pointerId) {
			this.pointerId = -1;
		}
		return false;
	}

	/**
	 * Advances the stage one step. The order is: pending scene, tutorial gates, car animation, gun
	 * enable, stage phase (warning, countdown, spawning, win or loss checks, scrolling),
	 * projectiles, damage text, car attack, explosions, enemies, air strike, gun update, then the
	 * hurt flash.
	 */
	@Override
	protected void tick() {
		if (this.pendingScene == 1) {
			setOverlay(new LevelScene(16));
			this.pendingScene = 0;
		}
		if (this.noAmmoTimer > 0) {
			this.noAmmoTimer--;
		}
		// Steps 1, 2 and 6 freeze the game except for the prompt animation, until the player does
		// what the prompt asks.
		if (this.tutorialStep == 1) {
			shanshuo();
			return;
		} else if (this.tutorialStep == 2) {
			shanshuo();
			return;
		} else if (this.tutorialStep == 4) {
			// Step 4 spawns six random enemies at once, each 20 pixels further left than the one
			// before, then disables the fire button and lets this tick carry on.
			for (int i = 0; i < 6; i++) {
				int j = Math.abs(Global.random.nextInt() % this.enemyTypes.size());
				Enemy enemy = new Enemy(((Enemy) this.enemyTypes.elementAt(j)).getTypeId());
				enemy.playSpawnSound();
				enemy.getSprite().setX(enemy.getSprite().getX() - i * 20);
				this.enemies.addElement(enemy);
				this.tutorialEnemies++;
			}
			Button button = this.findButton("fire");
			if (button != null) {
				button.setEnabled(false);
			}
			this.tutorialStep = 5;
		} else if (this.tutorialStep == 6) {
			shanshuo();
			return;
		}
		// Health is taken before this tick's damage so that the hurt flash can tell whether any
		// was lost.
		int oldBlood = blood;
		// Below half health the car shows its damaged animation. With maxBlood 100, blood 10049
		// means 49 < 50. The checks against 4, and against 1 and 2, keep an attack animation from
		// being cut short.
		if (blood - 10000 < this.maxBlood / 2) {
			if (Prefs.getInt2("level", 0) == 0) {
				if (carSprite.getAnimation() != 3) {
					carSprite.setAnimation(3);
				}
			} else {
				if (carSprite.getAnimation() < 4) {
					carSprite.setAnimation(4);
				}
			}
		} else {
			if (Prefs.getInt2("level", 0) == 0) {
				if (carSprite.getAnimation() != 0) {
					carSprite.setAnimation(0);
				}
			} else {
				if ((carSprite.getAnimation() != 1)
						&& (carSprite.getAnimation() != 2)) {
					carSprite.setAnimation(1);
				}
			}
		}
		// On devices with a fire button, the gun is turned off on any tick where that button is
		// not the one held down. Low-resolution devices have no such button and are left to the
		// touch handlers.
		Button button = this.findButton("fire");
		if (button != null) {
			if (this.getPressedButton() == null || this.getPressedButton() != button
					|| !this.getPressedButton().isPressed()) {
				MainActivity.currentFirearm.setEnabled(false);
			}
		}
		if (!this.finished) {
			if (!this.startSoundPlayed) {
				Screen.playSound("ogg/" + Integer.toHexString(234881059) + ".ogg", false, 0);
				this.startSoundPlayed = true;
			}
			// Each blink rises from 135 to 255 and falls back in steps of 10, about 24 ticks.
			// blinkCount grows at each return to 135, and after 4 blinks the countdown begins. The
			// car drives in 10 pixels per tick meanwhile.
			if (!this.warningDone) {
				if (this.warningFadeIn) {
					this.warningAlpha += 10;
					if (this.warningAlpha >= 255) {
						this.warningFadeIn = false;
						this.warningAlpha = 255;
					}
				} else {
					this.warningAlpha -= 10;
					if (this.warningAlpha <= 135) {
						this.warningFadeIn = true;
						this.warningAlpha = 135;
						this.blinkCount++;
						if (this.blinkCount >= 4) {
							this.warningDone = true;
							this.blinkCount = 0;
						}
					}
				}
				if (this.carX < 900) {
					this.carX += 10;
				}
			} else if (!this.countdownSprite.atEnd) {
				this.countdownSprite.updateFrame();
				this.glowAngle += 10;
				if (this.glowAngle >= 360) {
					this.glowAngle = 0;
				}
				// Each of countdown frames 0 to 3 plays its own sound once, on the tick that frame
				// first appears.
				if (this.lastCountdownFrame != this.countdownSprite.getFrame()) {
					if (this.countdownSprite.getFrame() == 0) {
						Screen.playSound("ogg/" + Integer.toHexString(234881107) + ".ogg", false, 0);
					} else if (this.countdownSprite.getFrame() == 1) {
						Screen.playSound("ogg/" + Integer.toHexString(234881108) + ".ogg", false, 0);
					} else if (this.countdownSprite.getFrame() == 2) {
						Screen.playSound("ogg/" + Integer.toHexString(234881065) + ".ogg", false, 0);
					} else if (this.countdownSprite.getFrame() == 3) {
						Screen.playSound("ogg/" + Integer.toHexString(234881105) + ".ogg", false, 0);
					}
				}
				this.lastCountdownFrame = this.countdownSprite.getFrame();
				// When the countdown ends the music comes up. The tutorial then gets its first
				// enemy, and a boss stage gets its boss with the boss's entry sound; a normal
				// stage leaves the first enemies to the wave spawner.
				if (this.countdownSprite.atEnd) {
					Screen.setMusicVolume(0.8f);
					if (!Prefs.getBoolean2("teach", false)) {
						int j = Math.abs(Global.random.nextInt() % this.enemyTypes.size());
						Enemy enemy = new Enemy(((Enemy) this.enemyTypes.elementAt(j)).getTypeId());
						enemy.playSpawnSound();
						this.enemies.addElement(enemy);
					} else if (this.bossStage) {
						this.enemies.addElement(this.boss);
						int bossType = this.boss.getTypeId();
						if (bossType == 33554482 || bossType == 33554558 || bossType == 33554559) {
							Screen.playSound("ogg/" + Integer.toHexString(234881110) + ".ogg", false, 0);
						}
						if (bossType == 33554483 || bossType == 33554560 || bossType == 33554561) {
							Screen.playSound("ogg/" + Integer.toHexString(234881109) + ".ogg", false, 0);
						}
					}
				}
			} else {
				// the drop falls 10 px per tick to y 320, then moves on once to its odd landing
				// animation and is finished when that reaches its end; the dropped weapon then
				// replaces the current gun, and previousGun lets onDestroy switch back
				if (this.gunDropping) {
					if (this.gunDropSprite.getY() < 320) {
						this.gunDropSprite.setY(this.gunDropSprite.getY() + 10);
					} else if (this.gunDropSprite.getAnimation() % 2 == 0) {
						this.gunDropSprite.setAnimation(this.gunDropSprite.getAnimation() + 1);
					}
					this.gunDropSprite.updateFrame();
					if (this.gunDropSprite.getAnimation() % 2 != 0 && this.gunDropSprite.atEnd) {
						this.gunDropping = false;
						if (this.levelId == 1) {
							this.previousGun = MainActivity.currentFirearm;
							MainActivity.currentFirearm = MainActivity.firearms[1];
						} else {
							this.previousGun = MainActivity.currentFirearm;
							MainActivity.currentFirearm = MainActivity.firearms[2];
						}
						MainActivity.currentFirearm.reload();
						MainActivity.currentFirearm.reset();
						MainActivity.currentFirearm.setPosition(this.aimX, this.aimY);
					}
				}
				// Spawning runs while waves remain or a boss is alive, with no air strike, after
				// the tutorial, and when enemy types exist. Below minEnemies an enemy is added at
				// once; otherwise one is added every spawnDelay ticks while under maxEnemies. With
				// min 2, max 5 and delay 60, the screen fills to 2 at once and then gains one
				// every 60 ticks up to 5.
				if ((this.wave < this.waveCount || (this.bossStage && !this.bossKilled))
						&& !this.airStrike && Prefs.getBoolean2("teach", false) && this.enemyTypes.size() > 0) {
					if (this.waveSpawned < this.enemiesPerWave) {
						if (this.enemies.size() < this.minEnemies) {
							int j = Math.abs(Global.random.nextInt() % this.enemyTypes.size());
							Enemy enemy = new Enemy(((Enemy) this.enemyTypes.elementAt(j)).getTypeId());
							enemy.playSpawnSound();
							this.enemies.addElement(enemy);
							this.spawnTimer = 0;
							this.waveSpawned++;
							this.spawnedCount++;
						} else {
							this.spawnTimer++;
							if ((this.enemies.size() < this.maxEnemies)
									&& (this.spawnTimer >= this.spawnDelay)) {
								int j = Math.abs(Global.random.nextInt() % this.enemyTypes.size());
								Enemy enemy = new Enemy(((Enemy) this.enemyTypes.elementAt(j)).getTypeId());
								enemy.playSpawnSound();
								this.enemies.addElement(enemy);
								this.spawnTimer = 0;
								this.waveSpawned++;
								this.spawnedCount++;
							}
						}
					} else {
						// The gap starts after the wave's last spawn, not after its last kill, so
						// the next wave comes 91 ticks later either way.
						this.waveGapTimer++;
						if (this.waveGapTimer > 90) {
							this.waveSpawned = 0;
							this.wave++;
							this.waveGapTimer = 0;
						}
					}
				}
			}
			// Winning saves kills and grade and disables the gun. A boss stage needs the boss dead
			// and the enemy list empty; a normal stage needs enemiesPerWave * waveCount kills, for
			// example 10 * 3 = 30.
			if (!this.finished) {
				if (this.bossStage) {
					if (this.bossKilled && this.enemies.size() <= 0) {
						Prefs.putInt("kill", this.kills);
						Prefs.putInt("grade", this.grade);
						MainActivity.currentFirearm.setEnabled(false);
						this.finished = true;
						this.won = true;
						playSound("ogg/" + Integer.toHexString(234881066) + ".ogg", false, 0);
						TDGAMission.onCompleted("stage_" + Integer.toString(this.stageId - 201326592));
					}
				} else if (this.kills >= this.enemiesPerWave * this.waveCount && !this.finished) {
					Prefs.putInt("kill", this.kills);
					Prefs.putInt("grade", this.grade);
					MainActivity.currentFirearm.setEnabled(false);
					this.finished = true;
					this.won = true;
					playSound("ogg/" + Integer.toHexString(234881066) + ".ogg", false, 0);
					TDGAMission.onCompleted("stage_" + Integer.toString(this.stageId - 201326592));
				}
				// The first knockout blocks input, opens the revive overlay LevelScene(1) and
				// releases the gun, fire button and pointer. A later knockout, with no retry in
				// between, loses the stage and reports the failure to TDGAMission.
				if (blood - 10000 <= 0 && !this.finished) {
					if (!this.reviveUsed) {
						this.reviveUsed = true;
						this.setBlocked(true);
						if (!this.dialogShown) {
							this.setOverlay(new LevelScene(1));
						}
						this.pointerId = -1;
						MainActivity.currentFirearm.setEnabled(false);
						button = this.findButton("fire");
						if (button != null) {
							button.setPressed(false);
						}
						this.clearPressed();
					} else {
						Prefs.putInt("kill", this.kills);
						Prefs.putInt("grade", this.grade);
						MainActivity.currentFirearm.setEnabled(false);
						this.finished = true;
						this.won = false;
						playSound("ogg/" + Integer.toHexString(234881051) + ".ogg", false, 0);
						TDGAMission.onFailed("stage_" + Integer.toString(this.stageId - 201326592), "");
					}
				}
			} else {
				button = this.findButton("pause");
				if (button != null) {
					button.setEnabled(false);
				}
			}
			// Each layer's two copies move left by its speed. A copy that has gone a full width
			// past the left edge jumps right by twice the width, to sit after the other one. With
			// width 854 and speed 3, a copy at -855 moves to 853.
			int index = 0;
			while (index < this.layers.length) {
				this.layerX[index][0] -= this.layerSpeed[index];
				this.layerX[index][1] -= this.layerSpeed[index];
				if (this.layers[index] != null && this.layerX[index][0] < -this.layers[index].getWidth()) {
					this.layerX[index][0] += this.layers[index].getWidth() * 2;
				}
				if (this.layers[index] != null && this.layerX[index][1] < -this.layers[index].getWidth()) {
					this.layerX[index][1] += this.layers[index].getWidth() * 2;
				}
				index++;
			}
			// Weather drifts with layer 0. After its animation ends, every 150 ticks there is a
			// one-in-three chance that it replays at a random x.
			if (this.weatherSprite != null) {
				this.weatherSprite.setX(this.weatherSprite.getX() - this.layerSpeed[0]);
				if (this.weatherSprite.atEnd) {
					this.weatherTimer++;
					if (this.weatherTimer >= 150) {
						if (Math.abs(Global.random.nextInt() % 3) == 0) {
							this.weatherSprite.atEnd = false;
							this.weatherSprite.setFrame(0);
							this.weatherSprite.setX(Math.abs(Global.random.nextInt() % 854));
						}
						this.weatherTimer = 0;
					}
				}
			}
		} else if (this.won) {
			if (this.winSprite == null) {
				this.winSprite = new Sprite("sprite/"
						+ Integer.toHexString(134217738)
						+ ".sprite", "png/"
						+ Integer.toHexString(117440538)
						+ ".png");
				this.winSprite.setPosition(427, 240);
				this.winSprite.setLooping(false);
			}
			this.winSprite.updateFrame();
			if (this.winSprite.atEnd) {
				this.winDelay++;
				if (this.winDelay >= 30) {
					MainActivity.activity.queueTransition(new ToResultListener(this));
					return;
				}
			}
		} else {
			if (this.loseSprite == null) {
				this.loseSprite = new Sprite("sprite/"
						+ Integer.toHexString(134217739)
						+ ".sprite", "png/"
						+ Integer.toHexString(117440542)
						+ ".png");
				this.loseSprite.setPosition(427, 240);
				this.loseSprite.setLooping(false);
			}
			this.loseSprite.updateFrame();
			if (this.loseSprite.atEnd) {
				MainActivity.activity.queueTransition(new ToArmoryListener(this));
				return;
			}
		}
		// The same removal-while-iterating pattern as the bomb loop. While the gun shoots, a
		// projectile inside its hit area takes rolled damage, doubled when rollHit succeeds. Its
		// box is stretched by 10 pixels above and below.
		int j = 0;
		for (int i = 0; i < projectiles.size() + j; i++) {
			Projectile projectile = (Projectile) projectiles.elementAt(i - j);
			projectile.update();
			if (projectile.isFinished()) {
				projectile.dispose();
				projectiles.removeElementAt(i - j);
				j++;
			} else if (MainActivity.currentFirearm.isShooting()) {
				Rect rect = MainActivity.currentFirearm.getHitArea();
				int damage;
				if (MainActivity.currentFirearm.rollHit()) {
					damage = MainActivity.currentFirearm.rollDamage() * 2;
				} else {
					damage = MainActivity.currentFirearm.rollDamage();
				}
				if (Sprite.overlaps(projectile.getMainSprite().getMinX(),
						projectile.getMainSprite().getMinY() - 10,
						projectile.getMainSprite().getWidth(),
						projectile.getMainSprite().getHeight() + 20,
						rect.left, rect.top, rect.width(), rect.height())) {
					projectile.applyDamage(damage);
				}
			}
		}
		// Damage text removes itself once expired, with the same index shift as the loops above.
		j = 0;
		for (int i = 0; i < this.floatingTexts.size() + j; i++) {
			FloatingText text = (FloatingText) this.floatingTexts.elementAt(i - j);
			text.update();
			if (text.isExpired()) {
				this.floatingTexts.removeElementAt(i - j);
				j++;
			}
		}
		// After the tutorial, on levels above 0, the car attacks every "carattackgap" ticks, using
		// animation 2 when healthy and 5 when damaged.
		if (Prefs.getBoolean2("teach", false)
				&& Prefs.getInt2("level", 0) > 0) {
			this.carAttackTimer++;
			if (this.carAttackTimer >= Prefs.getInt2("carattackgap", 0)) {
				this.carAttackTimer = 0;
				if (carSprite.getAnimation() < 3) {
					carSprite.setAnimation(2);
				} else {
					carSprite.setAnimation(5);
				}
			}
		}
		// index of the enemy hit by the car this tick, -1 for none
		int target = -1;
		if (this.enemies.size() > 0
				&& (carSprite.getAnimation() == 2 || carSprite.getAnimation() == 5)) {
			// A target is chosen only while the attack animation has something drawn, as given by
			// getDrawCount. The car returns to its idle animation, 1 or 4, when the attack ends.
			if (carSprite.getDrawCount() > 0) {
				target = Math.abs(Global.random.nextInt() % this.enemies.size());
			}
			if (carSprite.atEnd) {
				if (carSprite.getAnimation() < 3) {
					carSprite.setAnimation(1);
				} else {
					carSprite.setAnimation(4);
				}
			}
		}
		// Blasts queued on the last tick hit every living enemy whose sprite overlaps a 240 x 180
		// box centred on the blast.
		for (int i = 0; i < this.enemies.size(); i++) {
			Enemy enemy = (Enemy) this.enemies.elementAt(i);
			for (int k = 0; k < this.explosions.size(); k++) {
				Explosion explosion = (Explosion) this.explosions.elementAt(k);
				if (!enemy.isDead()
						&& Sprite.overlaps(explosion.x - 120, explosion.y - 90, 240, 180, enemy.getSprite().getMinX(), enemy.getSprite().getMinY(), enemy.getSprite().getWidth(), enemy.getSprite().getHeight())) {
					enemy.takeDamage(explosion.damage);
				}
			}
		}
		// Clearing here makes each blast hit once; blasts added in the loop below wait for the
		// next tick.
		this.explosions.removeAllElements();
		j = 0;
		for (int i = 0; i < this.enemies.size() + j; i++) {
			Enemy enemy = (Enemy) this.enemies.elementAt(i - j);
			// killAll deals 50000 to every enemy in one pass; the flag is cleared after the loop.
			if (this.killAll) {
				enemy.takeDamage(50000);
			}
			if (enemy.isRemovable()) {
				// A removed enemy of kind 1 leaves a blast at its position, with damage equal to
				// its getAttackCost.
				if (enemy.getKind() == 1) {
					Explosion explosion = new Explosion();
					explosion.damage = enemy.getAttackCost();
					explosion.x = enemy.getX();
					explosion.y = enemy.getY();
					this.explosions.addElement(explosion);
				}
				// In the tutorial, the first removal during step 3 moves on to step 4.
				if (!Prefs.getBoolean2("teach", false)
						&& this.tutorialStep == 3) {
					this.tutorialStep = 4;
				}
				// a removed enemy that reports isBoss ends the boss fight; enemiesPerWave is
				// cut to the number already spawned so the current wave counts as complete and
				// spawning stops
				if (enemy.isBoss()) {
					this.bossKilled = true;
					this.enemiesPerWave = this.waveSpawned;
				} else {
					// Kills count only after the tutorial, and only once tutorialEnemies is zero
					// or less.
					if (Prefs.getBoolean2("teach", false) && this.tutorialEnemies <= 0) {
						this.kills++;
					}
					if (this.tutorialStep >= 7) {
						this.tutorialEnemies--;
					}
				}
				// The removed enemy's money is added after it leaves the list; the reward goes to
				// grade only after the tutorial.
				if (Prefs.getBoolean2("teach", false)) {
					this.grade += enemy.getReward();
				}
				enemy.dispose();
				this.enemies.removeElementAt(i - j);
				j++;
				earnedMoney += enemy.getMoney();
			} else {
				// During an air strike living enemies hold still, while dead ones keep updating.
				if (!this.airStrike || enemy.isDead()) {
					enemy.update();
					// In the tutorial, an enemy in state 1 or at x 200 or more starts step 1, or
					// step 6 while waiting in step 5.
					if (!Prefs.getBoolean2("teach", false)
							&& this.tutorialStep == 0
							&& (enemy.getState() == 1 || enemy
									.getX() >= 200)) {
						this.tutorialStep = 1;
					}
					if (!Prefs.getBoolean2("teach", false)
							&& this.tutorialStep == 5
							&& (enemy.getState() == 1 || enemy
									.getX() >= 200)) {
						this.tutorialStep = 6;
						this.findButton("kill").setEnabled(true);
					}
				}
				// The car's target is compared with i - j, so it hits the enemy sitting at the
				// chosen index in the list as it now stands, provided that enemy's sprite is
				// loaded.
				if (target == i - j
						&& enemy.getSprite().isLoaded()) {
					enemy.takeDamage(Prefs.getInt2("carattack", 0));
				}
				// Each living enemy gets its own hit and damage roll while the gun shoots. A hit
				// doubles the damage and is the only case that shows floating text, at the aim
				// point.
				if (!enemy.isDead() && MainActivity.currentFirearm.isShooting()) {
					Rect rect = MainActivity.currentFirearm.getHitArea();
					boolean flag = MainActivity.currentFirearm.rollHit();
					int damage;
					if (flag) {
						damage = MainActivity.currentFirearm.rollDamage() * 2;
					} else {
						damage = MainActivity.currentFirearm.rollDamage();
					}
					// these bosses are hit per sprite part once past their first phase
					if ((enemy.getTypeId() == 33554483 || enemy.getTypeId() == 33554560 || enemy.getTypeId() == 33554561)
							&& enemy.getPhase() > 1
							&& enemy.getSprite().isLoaded()) {
						// The first sprite part that overlaps the hit area takes the damage and
						// the loop stops, so such an enemy is hit once per tick.
						if (enemy.getSprite().getPartCount() > 0) {
							for (int part = 0; part < enemy.getSprite()
									.getDrawCount(); part++) {
								if (Sprite
										.overlaps(rect.left, rect.top, rect.width(), rect.height(), enemy.getSprite().currentPartX(part), enemy.getSprite().currentPartY(part), enemy.getSprite().currentPartWidth(part), enemy.getSprite().currentPartHeight(part))) {
									enemy.takeDamage(damage);
									if (flag) {
										this.floatingTexts.addElement(new FloatingText(
														(flag ? this.critFont : this.damageFont), "" + damage, this.aimX, this.aimY,
														flag));
									}
									break;
								}
							}
						}
					} else {
						if (Sprite
								.overlaps(rect.left, rect.top, rect.width(), rect.height(),
										enemy.getSprite().getMinX(),
										enemy.getSprite().getMinY(), enemy
												.getSprite().getWidth(), enemy
												.getSprite().getHeight())) {
							enemy.takeDamage(damage);
							if (flag) {
								this.floatingTexts.addElement(new FloatingText(
												(flag ? this.critFont : this.damageFont), "" + damage, this.aimX, this.aimY,
												flag));
							}
						}
					}
				}
			}
		}
		if (this.killAll) {
			this.killAll = false;
		}
		// The plane crosses 50 pixels per tick. Once past x 854, every third tick has a 3-in-5
		// chance to drop a bomb at random in x 100..426 or 427..753 (alternating) and y 220..399.
		// After 90 such ticks the strike ends and killAll is set.
		if (this.airStrike) {
			this.airStrikeX += 50;
			if (this.airStrikeX >= 854) {
				this.airStrikeTicks++;
				if (this.airStrikeTicks % 3 == 0 && Math.abs(Global.random.nextInt() % 5) < 3) {
					playSound("ogg/" + Integer.toHexString(234881033) + ".ogg", false, 0);
					Sprite bomb = new Sprite(this.bombTemplate);
					if (this.bombSide == 1) {
						bomb.setPosition(Math.abs(Global.random.nextInt() % 327) + 100, Math.abs(Global.random.nextInt() % 180) + 220);
						this.bombs.add(bomb);
						this.bombSide = 0;
					} else {
						bomb.setPosition(Math.abs(Global.random.nextInt() % 327) + 427, Math.abs(Global.random.nextInt() % 180) + 220);
						this.bombs.add(bomb);
						this.bombSide = 1;
					}
				}
				if (this.airStrikeTicks >= 90) {
					this.airStrikeTicks = 0;
					this.airStrike = false;
					this.killAll = true;
					// If the strike ends in tutorial step 7, the tutorial moves to step 8 and
					// opens TutorialScene, with the gun and fire button released. The tick then
					// returns before the gun update.
					if (this.tutorialStep == 7) {
						this.tutorialStep = 8;
						this.setOverlay(new TutorialScene());
						MainActivity.currentFirearm.setEnabled(false);
						button = this.findButton("fire");
						if (button != null) {
							button.setPressed(false);
						}
						this.clearPressed();
						return;
					}
				}
			}
		}
		// The gun updates after this tick's hits, which read its shooting state and hit area.
		MainActivity.currentFirearm.update();
		// a 5-tick flash alternates red and no tint, starting whenever blood fell during this tick
		if (oldBlood > blood) {
			this.hurtFlash = 5;
		}
		// With hurtFlash set to 5, the next ticks tint the car as 4 none, 3 red, 2 none, 1 red, 0
		// none, so it ends untinted.
		if (this.hurtFlash > 0) {
			this.hurtFlash--;
			if (this.hurtFlash % 2 == 0) {
				carSprite.setColor(-1);
			} else {
				carSprite.setColor(0xffff0000);
			}
		}
	}

	/**
	 * Saves money and health without the offset and resets the static values. It restores any
	 * dropped gun's bullets and the previous gun, then disposes or releases what the constructor
	 * and tick created, and empties the shared projectile list.
	 */
	@Override
	protected void onDestroy() {
		Screen.setMusicVolume(0.8f);
		playing = false;
		Prefs.putInt("money", money + earnedMoney);
		Prefs.putInt("blood", blood - 10000);
		blood = 0;
		earnedMoney = 0;
		money = 0;
		if (this.previousGun != null) {
			// if the dropped gun is still equipped, its sprite is released, its bullets restored
			// and the previous gun returned; a drop that never landed gives its gun its bullets and
			// sprite back; the current gun's sprite is released in every case
			if (this.previousGun != MainActivity.currentFirearm) {
				MainActivity.currentFirearm.releaseSprite();
				MainActivity.currentFirearm.setBullets(this.savedBullets);
				MainActivity.currentFirearm = this.previousGun;
				this.previousGun = null;
			} else {
				MainActivity.currentFirearm.setBullets(this.savedBullets);
			}
		} else if (this.gunDropping) {
			// A drop that never landed leaves the current gun unchanged, so firearms[levelId] is
			// released and its bullets are restored directly.
			MainActivity.firearms[this.levelId].releaseSprite();
			MainActivity.firearms[this.levelId].setBullets(this.savedBullets);
		}
		MainActivity.currentFirearm.releaseSprite();
		if (this.stageFont != null) {
			this.stageFont.dispose();
			this.stageFont = null;
		}
		if (this.gunDropSprite != null) {
			this.gunDropSprite.dispose();
			this.gunDropSprite = null;
		}
		if (this.weatherTexture != null) {
			this.weatherTexture.release();
			this.weatherTexture = null;
		}
		if (this.weatherSprite != null) {
			this.weatherSprite.dispose();
			this.weatherSprite = null;
		}
		// a boss stage left before its countdown ended never handed its boss to enemies
		if (this.boss != null && !this.countdownSprite.atEnd) {
			this.boss.dispose();
		}
		this.countdownSprite.dispose();
		this.countdownSprite = null;
		this.glowOuter.release();
		this.glowOuter = null;
		this.glowInner.release();
		this.glowInner = null;
		this.bottomTexture.release();
		this.bottomTexture = null;
		this.noAmmoTexture.release();
		this.noAmmoTexture = null;
		if (this.tutorialFinger != null) {
			this.tutorialFinger.release();
			this.tutorialFinger = null;
		}
		if (this.tutorialRipple != null) {
			this.tutorialRipple.release();
			this.tutorialRipple = null;
		}
		if (this.tutorialSprite != null) {
			this.tutorialSprite.dispose();
			this.tutorialSprite = null;
		}
		if (this.tutorialHint != null) {
			this.tutorialHint.release();
			this.tutorialHint = null;
		}
		this.progressFill.release();
		this.progressFill = null;
		this.progressBack.release();
		this.progressBack = null;
		this.progressMarker.release();
		this.progressMarker = null;
		int i;
		// Projectiles are disposed and the static list emptied, so the next stage starts with
		// none.
		for (i = 0; i < projectiles.size(); i++) {
			((Projectile) projectiles.elementAt(i)).dispose();
		}
		projectiles.removeAllElements();
		this.bombs.removeAllElements();
		this.planeTexture.release();
		this.planeTexture = null;
		this.bombTemplate.dispose();
		this.bombTemplate = null;
		this.warningTexture.release();
		this.warningTexture = null;
		this.bossHpFill.release();
		this.bossHpFill = null;
		this.bossHpBack.release();
		this.bossHpBack = null;
		this.enemyHpFill.release();
		this.enemyHpFill = null;
		this.enemyHpBack.release();
		this.enemyHpBack = null;
		// The type templates are disposed separately from the live enemies; a boss in the enemies
		// list is disposed below, which is why its own dispose above depends on the countdown.
		for (i = 0; i < this.enemyTypes.size(); i++) {
			((Enemy) this.enemyTypes.elementAt(i)).dispose();
		}
		this.enemyTypes.removeAllElements();
		for (i = 0; i < this.layers.length; i++) {
			if (this.layers[i] != null) {
				this.layers[i].release();
				this.layers[i] = null;
			}
		}
		this.layers = null;
		carSprite.dispose();
		carSprite = null;
		this.healthBar.release();
		this.healthBar = null;
		this.hudFrame.release();
		this.hudFrame = null;
		this.ammoPanel.release();
		this.ammoPanel = null;
		this.ammoFont.dispose();
		this.ammoFont = null;
		this.moneyFont.dispose();
		this.moneyFont = null;
		this.planeFont.dispose();
		this.planeFont = null;
		this.unlimitedTexture.release();
		this.unlimitedTexture = null;
		if (this.winSprite != null) {
			this.winSprite.dispose();
			this.winSprite = null;
		}
		if (this.loseSprite != null) {
			this.loseSprite.dispose();
			this.loseSprite = null;
		}
		this.damageFont.dispose();
		this.damageFont = null;
		this.critFont.dispose();
		this.critFont = null;
		for (i = 0; i < this.enemies.size(); i++) {
			((Enemy) this.enemies.elementAt(i)).dispose();
		}
		this.enemies.removeAllElements();
	}

	/**
	 * Puts the plane one texture width to the left of the screen and restarts the bomb tick
	 * counter; tick moves the plane only while airStrike is true.
	 */
	public void startAirStrike() {
		this.airStrikeX = -this.planeTexture.getWidth();
		this.airStrikeTicks = 0;
	}

	/**
	 * Revives the car: health is refilled to "maxblood" in Prefs and in memory, with the 10000
	 * offset added, and reviveUsed is cleared so a later knockout offers the revive again.
	 */
	public void retry() {
		this.setBlocked(false);
		this.reviveUsed = false;
		Prefs.putInt("blood", Prefs.getInt2("maxblood", 0));
		blood = Prefs.getInt2("maxblood", 0) + 10000;
	}
}
