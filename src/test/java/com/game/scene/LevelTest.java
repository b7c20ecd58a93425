/*
 * Plays levels end to end on the launched game and checks the state the stage shares. Car blood,
 * money and earned coins are GameStage statics; owned rounds and flags are in Prefs; the revive,
 * ammo and pause panels appear as the stage's overlay. The helpers chain: play() skips the
 * tutorials and lands on a running stage, carDestroyed forces the revive panel, and
 * declineTheRevive returns to the armory. Several tests write statics or private fields directly,
 * to reach a state in a few frames instead of playing to it.
 */
package com.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.SoundPool;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.audio.SoundEffects;
import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.GameTest;
import com.telmevel.cmcc.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

public class LevelTest extends GameTest {
	private GameStage play() {
		Flow.tutorialsDone();
		return Flow.toStage(host);
	}

	private void pressOk(LevelScene panel) {
		Button ok = panel.findButton("ok");
		// Waits up to 300 frames until ok reports a point just inside its own corner as inside it.
		// This is the test's sign that the button takes taps; only then is it pressed.
		Flow.until(host, () -> ok.contains(ok.getX() + 1, ok.getY() + 1), 300);
		Flow.tapButton(host, panel, "ok");
	}

	@Test
	public void enemiesDamageTheCarAndTheCarFlashes() throws Exception {
		GameStage stage = play();
		// Enemies may take a long time to arrive, so up to 300000 frames are allowed. The first
		// drop of blood below its starting value counts as damage.
		int full = GameStage.blood;
		Flow.until(host, () -> GameStage.blood < full, 300000);
		// hurtFlash is private, so it is read by reflection; the test takes a positive value as
		// the flash running.
		java.lang.reflect.Field flash = GameStage.class.getDeclaredField("hurtFlash");
		flash.setAccessible(true);
		assertTrue(flash.getInt(stage) > 0);

		// Quitting from here keeps the car's damage.
		host.activity.onShutdown();
		// The saved blood is expected to be the static value less 10000.
		assertEquals(GameStage.blood - 10000, Prefs.getInt2("blood", 0));
	}

	/** Calls air strikes on whatever is on the field until the result screen shows. */
	private void winWithAirStrikes(GameStage stage) {
		// planenum is set high so that kill can be pressed again and again during the loop.
		Prefs.putInt("planenum", 99);
		for (int i = 0; i < 300000 && !(host.screen() instanceof ResultScene); i++) {
			host.frames(1);
			// Taps kill only when no strike is running, enemies exist and the stage is still the
			// current screen, so a tap never lands on the result screen.
			if (!stage.airStrike && stage.enemies != null && stage.enemies.size() > 0 && host.screen() == stage)
				Flow.tapButton(host, stage, "kill");
		}
		// waitFor also requires the result screen to be the current screen, with no screen change
		// under way, and to take input.
		assertTrue(host.waitFor(ResultScene.class, 600));
	}

	@Test
	public void clearingEveryWaveWinsAndLeadsToTheResult() {
		winWithAirStrikes(play());
		assertTrue(Prefs.getInt2("kill", 0) > 0);
	}

	@Test
	public void aBossLevelIsWonWhenItsBossFalls() {
		Flow.tutorialsDone();
		ArmoryScene armory = Flow.toArmory(host);
		// Both values are written after the armory is open and before start, so the stage that
		// start builds reads them. The test gives 0x0C000000 + 19 as levelinfo for level 19.
		Prefs.putInt("levelid", 19);
		Prefs.putInt("levelinfo", 0x0C000000 + 19);
		winWithAirStrikes(Flow.start(host, armory));
	}

	@Test
	public void theTutorialsLastStepClosesItsPanelAndGivesTheButtonsBack() {
		// tutorialsDone is not called, so the tutorial flags stay unset and the stage runs its
		// tutorial.
		ArmoryScene armory = Flow.toArmory(host);
		Flow.tapButton(host, armory, "buybullet");
		GameStage stage = Flow.start(host, armory);
		// Jumps straight to step 6 and enables kill by hand so that the tap reaches it. One tap
		// must then move the tutorial to step 7.
		stage.tutorialStep = 6;
		stage.findButton("kill").setEnabled(true);
		Flow.tapButton(host, stage, "kill");
		assertEquals(7, stage.tutorialStep);
		// Waits for the closing tutorial panel as the stage's overlay. One centre tap must close
		// it, set the teach flag and give back the pause button at 810,18.
		Flow.until(host, () -> stage.overlay instanceof TutorialScene, 300000);
		host.tap(427, 240);
		assertNull(stage.overlay);
		assertTrue(Prefs.getBoolean2("teach", false));
		assertTrue(stage.findButton("pause").contains(810, 18));
	}

	@Test
	public void thePauseMenuAsksBeforeQuittingAndContinuesThePlay() {
		GameStage stage = play();
		host.frames(5);
		// With music paused before the menu opens, the menu must show its musicpause button as
		// active.
		Screen.setMusicPaused(true);
		// 810,18 is where the pause button sits, as the tutorial test checks.
		host.tap(810, 18);
		MenuScene menu = (MenuScene) stage.overlay;
		Button musicPause = menu.findButton("musicpause");
		assertTrue(musicPause.contains(musicPause.getX() + 1, musicPause.getY() + 1));
		// A fresh copy of the panel sprite, in animation 5 at the screen centre, gives the menu's
		// button places without reading MenuScene. Part 5 moved left by 40 opens the quit dialog,
		// and part 0 moved right by 45 closes the menu.
		Sprite panel = new Sprite("sprite/800000d.sprite", "png/7000020.png");
		panel.setPosition(427, 240);
		panel.setAnimation(5);
		host.tap(panel.currentPartX(5) - 40 + 5, panel.currentPartY(5) + 5);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Answering no must leave the menu as the overlay.
		host.answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(stage.overlay == menu);
		host.tap(panel.currentPartX(0) + 45, panel.currentPartY(0) + 5);
		assertNull(stage.overlay);
	}

	/** The car's blood runs out: the revive panel opens over the stage. */
	private LevelScene carDestroyed(GameStage stage) {
		// Five frames let the stage start. Setting blood to 10000 then opens the revive panel on
		// the next frame.
		host.frames(5);
		GameStage.blood = 10000;
		host.frames(1);
		return (LevelScene) stage.overlay;
	}

	@Test
	public void revivingWithCoinsAndEarnedCoinsRestoresTheCar() {
		GameStage stage = play();
		LevelScene revive = carDestroyed(stage);
		// Panels are told apart by their level field. This test expects 1 for the revive offer and
		// 16 once the car is revived; the ammo test expects 6.
		assertEquals(1, revive.level);
		// With 1000 money and 300 earned, OK is expected to take all of the money and 200 of the
		// earned coins, leaving 0 and 100. Blood is expected to be maxblood plus 10000.
		GameStage.money = 1000;
		GameStage.earnedMoney = 300;
		pressOk(revive);
		assertEquals(0, GameStage.money);
		assertEquals(100, GameStage.earnedMoney);
		assertEquals(Prefs.getInt2("maxblood", 0) + 10000, GameStage.blood);
		LevelScene revived = (LevelScene) stage.overlay;
		assertEquals(16, revived.level);
		pressOk(revived);
		assertNull(stage.overlay);
		assertFalse(stage.isBlocked());
		// A change in layerX[0][0] over two frames shows that the background scrolls again, so
		// play has resumed.
		int x = stage.layerX[0][0];
		host.frames(2);
		assertTrue(stage.layerX[0][0] != x);
	}

	private void declineTheRevive(GameStage stage) {
		LevelScene revive = carDestroyed(stage);
		Button back = revive.findButton("back");
		Flow.until(host, () -> back.contains(back.getX() + 1, back.getY() + 1), 300);
		Flow.tapButton(host, revive, "back");
		assertTrue(host.waitFor(ArmoryScene.class, 900));
	}

	@Test
	public void decliningTheReviveLosesTheLevelAndReturnsToTheArmory() {
		declineTheRevive(play());
	}

	@Test
	public void aStageWhoseTableGivesNoThirdLayerScrollsAndCloses() {
		GameStage stage = play();
		// as a -1 in the stage table's texture column for layer 2 leaves it
		stage.layers[2].release();
		stage.layers[2] = null;
		int x = stage.layerX[0][0];
		host.frames(2);
		assertTrue(stage.layerX[0][0] != x);
		declineTheRevive(stage);
	}

	@Test
	public void theLevelOneWeaponDropLandsOnceAndGivesItsRoundsBackWhenLeft() {
		Flow.tutorialsDone();
		ArmoryScene armory = Flow.toArmory(host);
		// The rounds of firearm 1 are kept in Prefs under "bullet" followed by its id.
		String rounds = "bullet" + MainActivity.firearms[1].getFirearmId();
		int owned = Prefs.getInt2(rounds, 0);
		Prefs.putInt("levelid", 1);
		GameStage stage = Flow.start(host, armory);
		// Starting level 1 sets those rounds to 9999. Leaving through the declined revive must
		// restore the count owned before.
		assertEquals(9999, Prefs.getInt2(rounds, 0));
		declineTheRevive(stage);
		assertEquals(owned, Prefs.getInt2(rounds, 0));

		// Second run: level 1 again, from the armory that the decline returned to. The drop falls
		// until gunDropping clears, must end on animation 1 and must equip firearm 1.
		Prefs.putInt("levelid", 1);
		GameStage again = Flow.start(host, (ArmoryScene) host.screen());
		Flow.until(host, () -> !again.gunDropping, 300000);
		assertEquals(1, again.gunDropSprite.getAnimation());
		assertTrue(MainActivity.currentFirearm == MainActivity.firearms[1]);
	}

	@Test
	public void theResultStopsItsCountingSoundOnceAndABigResultLeadsToTheArmory() throws Exception {
		// Shows a ResultScene through a queued transition, with no play before it.
		host.activity.queueTransition(() -> host.activity.showScreen(new ResultScene(true)));
		assertTrue(host.waitFor(ResultScene.class, 600));
		host.frames(5);
		// The count taken after 5 frames must not grow over the next 10, so the counting sound is
		// not started again.
		int played = soundsPlayed();
		host.frames(10);
		assertEquals(played, soundsPlayed());

		Sprite panel = new Sprite("sprite/800000d.sprite", "png/7000020.png");
		panel.setPosition(427, 240);
		// Animation 16 of the same panel sprite gives the place of the result's button, as part 6.
		panel.setAnimation(16);
		host.tap(panel.currentPartX(6) + 5, panel.currentPartY(6) + 5);
		assertTrue(host.waitFor(ArmoryScene.class, 600));
	}

	/** Streams started on the game's sound pool so far. */
	private static int soundsPlayed() throws ReflectiveOperationException {
		// Both fields are private: the game's SoundPool inside SoundEffects, and Robolectric's
		// list of played streams in that pool's shadow. The result is that list's size.
		java.lang.reflect.Field pool = SoundEffects.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		java.lang.reflect.Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
		played.setAccessible(true);
		return ((java.util.List<?>) played.get(shadowOf((SoundPool) pool.get(COpenGL2DActivity.soundEffects)))).size();
	}

	@Test
	public void buyingAmmoInALevelAddsRoundsAndSplitsThePrice() {
		GameStage stage = play();
		host.frames(5);
		// With 100 money and 80 earned, tapping the ammo button at 190,425 opens panel 6. OK is
		// expected to add 150 rounds and take all 100 of the money and 50 of the earned coins.
		GameStage.money = 100;
		GameStage.earnedMoney = 80;
		int bullets = MainActivity.currentFirearm.getBullets();
		host.tap(190, 425);
		LevelScene panel = (LevelScene) stage.overlay;
		assertEquals(6, panel.level);
		pressOk(panel);
		assertEquals(bullets + 150, MainActivity.currentFirearm.getBullets());
		assertEquals(0, GameStage.money);
		assertEquals(30, GameStage.earnedMoney);
		assertNull(stage.overlay);
	}
}
