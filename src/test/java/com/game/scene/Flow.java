/*
 * Drives the launched game from the title to a running level through a GameHost, tapping where a
 * player would and running frames until each screen takes input. Each step asserts that it
 * arrived, so a test stops at the first screen that never comes. toMenu feeds toMap, toArmory
 * chains toMap into openFirstLevel, and start takes an ArmoryScene on to GameStage. tutorialsDone
 * only writes preferences, so it must run before the screens that read them are reached.
 */
package com.game.scene;

import static org.junit.Assert.assertTrue;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.GameHost;

/** Walks the game's screens as a player does, for the tests. */
class Flow {
	/**
	 * Taps the centre of the button with that text; for example, a button at x 100 and width 60 is
	 * tapped at x 130. A text with no button makes findButton give null, and the next line then
	 * throws.
	 */
	static void tapButton(GameHost host, Screen screen, String text) {
		Button b = screen.findButton(text);
		host.tap(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
	}

	/**
	 * done is checked before each frame, so a condition that already holds costs no frame. If
	 * maxFrames frames pass without it, the final assert fails the test.
	 */
	static void until(GameHost host, java.util.function.BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++)
			host.frames(1);
		assertTrue(done.getAsBoolean());
	}

	/** Skips the intro and waits for the title menu to take taps. */
	static StartScene toMenu(GameHost host) {
		assertTrue(host.waitFor(StartScene.class, 100));
		StartScene title = (StartScene) host.screen();
		// findButton gives null once there is no skip button, as after the skip in TitleTest, so
		// the tap happens only when the button is shown.
		if (title.findButton("skip") != null)
			tapButton(host, title, "skip");
		// The order is: wait for state 99, tap the centre of the 854x480 view, then wait for state
		// 101 with the exit button covering 760,370. The code waits for the exit button to reach
		// that point before it treats the menu as ready for taps.
		until(host, () -> title.state == 99, 600);
		host.tap(427, 240);
		until(host, () -> title.state == 101 && title.findButton("exit").contains(760, 370), 600);
		return title;
	}

	static LevelMapScreen toMap(GameHost host) {
		toMenu(host);
		// The same title tap that TitleTest uses to reach the level map.
		host.tap(427, 353);
		assertTrue(host.waitFor(LevelMapScreen.class, 600));
		return (LevelMapScreen) host.screen();
	}

	/** Opens world 0 and its first level. */
	static ArmoryScene toArmory(GameHost host) {
		return openFirstLevel(host, toMap(host));
	}

	static ArmoryScene openFirstLevel(GameHost host, LevelMapScreen map) {
		// In phase 0 a world must be chosen first: row 0 of the table in that slot gives the x to
		// tap (column 1) and the y (column 2). The code then waits until the map reaches phase 1.
		if (map.phase == 0) {
			int worlds = DataTable.loadSlot(0x5000000);
			host.tap(DataTable.readValueAt(worlds, 0, 1), DataTable.readValueAt(worlds, 0, 2));
			until(host, () -> map.phase == 1, 200);
		}
		// levelOrder[0] is the table row of the first level. That row's columns 3 and 4 are
		// shifted by the map's current scroll offsets, so the tap lands on the level wherever the
		// map has scrolled.
		int levels = DataTable.loadSlot(0x6000000);
		int row = map.levelOrder[0];
		host.tap(DataTable.readValueAt(levels, row, 3) + map.mapOffsetX, DataTable.readValueAt(levels, row, 4) + map.mapOffsetY);
		assertTrue(host.waitFor(ArmoryScene.class, 600));
		return (ArmoryScene) host.screen();
	}

	/** A returning player: the tutorials are done. */
	static void tutorialsDone() {
		Prefs.putBoolean("teach", true);
		Prefs.putBoolean("repairfirst", true);
		Prefs.putBoolean("teach1", true);
	}

	static GameStage toStage(GameHost host) {
		return start(host, toArmory(host));
	}

	static GameStage start(GameHost host, ArmoryScene armory) {
		tapButton(host, armory, "start");
		assertTrue(host.waitFor(GameStage.class, 600));
		return (GameStage) host.screen();
	}
}
