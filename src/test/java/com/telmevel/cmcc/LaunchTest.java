package com.telmevel.cmcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.game.scene.StartScene;
import com.nordelor.android.framework.GameView;
import com.nordelor.android.framework.ui.Screen;

import org.junit.Test;

public class LaunchTest extends GameTest {
	@Test
	public void firstStartShowsTheTitleOnceWithTheStartingState() {
		Screen title = host.screen();
		assertTrue(title instanceof StartScene);
		// A later surface reloads textures but does not load the game again.
		GameView.renderer.onSurfaceCreated(null, null);
		host.frames(2);
		assertSame(title, host.screen());

		int guns = DataTable.loadSlot(0);
		int car = DataTable.loadSlot(0x15000000);
		assertEquals(1700, Prefs.getInt2("money", 0));
		assertEquals(1, Prefs.getInt2("planenum", 0));
		assertTrue(Prefs.getBoolean2("firearm0", false));
		assertSame(MainActivity.firearms[0], MainActivity.currentFirearm);
		assertEquals(DataTable.readValueAt(guns, 0, 6) * 5, MainActivity.currentFirearm.getBullets());
		assertEquals(DataTable.readValueAt(car, 0, 1), Prefs.getInt2("blood", 0));
		assertEquals(DataTable.readValueAt(car, 0, 1), Prefs.getInt2("maxblood", 0));
	}
}
