/*
 * Base for the game's Robolectric tests: a fresh GameHost is built before each test, and after it
 * the host's capture of System.err is closed before checking that no asset failed to load.
 */
package com.telmevel.cmcc;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Launches the game for each test on the game's own 854x480 display; afterwards every png,
 * sprite sheet and table the run opened must have loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public abstract class GameTest {
	protected GameHost host;

	@Before
	public void launch() {
		host = new GameHost();
	}

	@After
	public void everyAssetOpenedLoaded() {
		// close comes first, so System.err is restored even when the assert below fails.
		host.close();
		assertEquals("", host.missingAssets());
	}
}
