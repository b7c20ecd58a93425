/*
 * Checks the state a first launch writes, and that MainActivity rebuilds its view on return from
 * payment. Expected values come from the game's own data tables rather than fixed numbers.
 */
package com.telmevel.cmcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.game.scene.ArmoryScene;
import com.game.scene.StartScene;
import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.GameView;
import com.nordelor.android.framework.ui.Screen;

import java.lang.reflect.Field;

import org.junit.Test;

public class LaunchTest extends GameTest {
	@Test
	public void firstStartShowsTheTitleWithTheStartingState() {
		Screen title = host.screen();
		assertTrue(title instanceof StartScene);
		// The starting rounds of the first gun are expected to be column 6 of that gun's row times
		// 5. The car's blood and maxblood are both expected to equal column 1 of its row 0.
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

	@Test
	public void aViewRebuiltOnReturnFromPaymentKeepsTheArmory() throws Exception {
		// Back from the payment screen before the SDK answered: the game is rebuilt on the Armory.
		Field payflag = MainActivity.class.getDeclaredField("payflag");
		payflag.setAccessible(true);
		// payflag is a private static, so reflection sets it with null as the instance.
		payflag.set(null, true);
		// onResume, then a new surface, as when the view comes back. Two frames let the rebuild
		// run; the armory must then be shown with its music track.
		host.activity.onResume();
		GameView.renderer.onSurfaceCreated(null, null);
		host.frames(2);
		assertTrue(host.screen() instanceof ArmoryScene);
		assertEquals("ogg/d000001.ogg", COpenGL2DActivity.musicTrack);
	}
}
