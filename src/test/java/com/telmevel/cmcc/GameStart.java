/*
 * Runs the game by hand rather than as a check: it replays a script of steps from a system
 * property and prints the screen stack after each step.
 */
package com.telmevel.cmcc;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: launches MainActivity on an 854x480 landscape display and plays the steps given in
 * -Dplay, separated by spaces: "x,y" taps there, "back" presses Back, "yes" and "no" answer the
 * quit dialog, "wait" runs 100 more frames. After each step it prints the current screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GameStart {
	@Test
	public void play() {
		GameHost host = new GameHost();
		// Object matches any screen, so this only waits up to 300 frames for the first screen to
		// take input; a false result is ignored.
		host.waitFor(Object.class, 300);
		System.out.println("start: " + host.describe());
		String play = System.getProperty("play", "").trim();
		// An empty or unset property plays no steps; otherwise the steps are split on runs of
		// whitespace.
		for (String step : play.isEmpty() ? new String[0] : play.split("\\s+")) {
			if (step.equals("back")) {
				host.back();
			} else if (step.equals("yes") || step.equals("no")) {
				host.answer(step.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
			} else if (step.equals("wait")) {
				host.frames(100);
			} else {
				// Any other step must be two integers joined by a comma; anything else throws and
				// ends the run.
				String[] xy = step.split(",");
				host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			// 30 frames and then a wait for input, so the printed screen is the one the step led
			// to.
			host.frames(30);
			host.waitFor(Object.class, 300);
			System.out.println(step + ": " + host.describe());
		}
	}
}
