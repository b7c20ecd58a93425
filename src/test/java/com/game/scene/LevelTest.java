package com.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.GameTest;
import com.telmevel.cmcc.MainActivity;

import org.junit.Test;

public class LevelTest extends GameTest {
	private GameStage play() {
		Flow.tutorialsDone();
		return Flow.toStage(host);
	}

	private void pressOk(LevelScene panel) {
		Button ok = panel.findButton("ok");
		Flow.until(host, () -> ok.contains(ok.getX() + 1, ok.getY() + 1), 300);
		Flow.tapButton(host, panel, "ok");
	}

	@Test
	public void enemiesDamageTheCarAndTheCarFlashes() throws Exception {
		GameStage stage = play();
		int full = GameStage.blood;
		Flow.until(host, () -> GameStage.blood < full, 300000);
		java.lang.reflect.Field flash = GameStage.class.getDeclaredField("hurtFlash");
		flash.setAccessible(true);
		assertTrue(flash.getInt(stage) > 0);

		// Quitting from here keeps the car's damage.
		host.activity.onShutdown();
		assertEquals(GameStage.blood - 10000, Prefs.getInt2("blood", 0));
	}

	@Test
	public void clearingEveryWaveWinsAndLeadsToTheResult() {
		GameStage stage = play();
		Prefs.putInt("planenum", 99);
		for (int i = 0; i < 300000 && !(host.screen() instanceof ResultScene); i++) {
			host.frames(1);
			if (!stage.airStrike && stage.enemies != null && stage.enemies.size() > 0 && host.screen() == stage)
				Flow.tapButton(host, stage, "kill");
		}
		assertTrue(host.waitFor(ResultScene.class, 600));
		assertTrue(Prefs.getInt2("kill", 0) > 0);
	}

	@Test
	public void revivingWithCoinsAndEarnedCoinsRestoresTheCar() {
		GameStage stage = play();
		host.frames(5);
		GameStage.blood = 10000;
		host.frames(1);
		LevelScene revive = (LevelScene) stage.overlay;
		assertEquals(1, revive.level);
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
		int x = stage.layerX[0][0];
		host.frames(2);
		assertTrue(stage.layerX[0][0] != x);
	}

	@Test
	public void decliningTheReviveLosesTheLevelAndReturnsToTheArmory() {
		GameStage stage = play();
		host.frames(5);
		GameStage.blood = 10000;
		host.frames(1);
		LevelScene revive = (LevelScene) stage.overlay;
		Button back = revive.findButton("back");
		Flow.until(host, () -> back.contains(back.getX() + 1, back.getY() + 1), 300);
		Flow.tapButton(host, revive, "back");
		assertTrue(host.waitFor(ArmoryScene.class, 900));
	}

	@Test
	public void buyingAmmoInALevelAddsRoundsAndSplitsThePrice() {
		GameStage stage = play();
		host.frames(5);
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
