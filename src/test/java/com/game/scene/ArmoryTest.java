/*
 * Runs end-to-end tests through GameTest's host, which taps screen coordinates, steps frames and
 * waits for screens. They check that the armory shows the selected gun's stats from data table
 * slot 0, that buying bullets adds 150 and costs 150, and that the back button returns to the
 * level map.
 */
package com.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.game.weapon.Firearm;
import com.telmevel.cmcc.GameTest;
import com.telmevel.cmcc.MainActivity;

import org.junit.Test;

public class ArmoryTest extends GameTest {
	@Test
	public void theArmoryShowsTheSelectedGunsStats() {
		Flow.tutorialsDone();
		ArmoryScene armory = Flow.toArmory(host);
		host.tap(790, 130);
		// The tap is expected to select gun index 1 within the 10 steps Flow.until allows;
		// frames(20) then advances more frames before the stats are read.
		Flow.until(host, () -> armory.selected == 1, 10);
		host.frames(20);
		int guns = DataTable.loadSlot(0);
		Firearm gun = MainActivity.firearms[1];
		// Row 1 of the table matches gun 1, and columns 1, 3 and 5 are compared with fire rate,
		// minimum damage and hit chance.
		assertEquals(DataTable.readValueAt(guns, 1, 1), gun.getFireRate());
		assertEquals(DataTable.readValueAt(guns, 1, 3), gun.getMinDamage());
		assertEquals(DataTable.readValueAt(guns, 1, 5), gun.getHitChance());
	}

	@Test
	public void buyingBulletsAddsThemToTheGunAndTakesTheMoney() {
		ArmoryScene armory = Flow.toArmory(host);
		Firearm gun = MainActivity.firearms[armory.selected];
		int bullets = gun.getBullets();
		Flow.tapButton(host, armory, "buybullet");
		assertEquals(bullets + 150, gun.getBullets());
		// This expectation assumes a starting balance of 1700.
		assertEquals(1700 - 150, Prefs.getInt2("money", 0));

		// Without the money the "not enough money" panel opens instead.
		Prefs.putInt("money", 100);
		armory.findButton("buybullet").setEnabled(true);
		Flow.tapButton(host, armory, "buybullet");
		assertEquals(bullets + 150, gun.getBullets());
		assertEquals(5, ((LevelScene) armory.overlay).level);
	}

	@Test
	public void theArmoryGoesBackToTheMapAndOnToTheLevel() {
		Flow.tutorialsDone();
		Flow.toArmory(host);
		host.tap(15, 15);
		assertTrue(host.waitFor(LevelMapScreen.class, 600));
		Flow.start(host, Flow.openFirstLevel(host, (LevelMapScreen) host.screen()));
	}
}
