/*
 * Drives the title screen through GameHost and Flow, checking input timing, the move to the level
 * map, the help and about screens and the quit dialog. The music and sound flags are
 * COpenGL2DActivity statics that GameHost sets to false at each launch, so every test starts from
 * those values.
 */
package com.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;
import com.telmevel.cmcc.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TitleTest extends GameTest {
	@Test
	public void aTappedButtonActsOnTheFollowingFrame() {
		StartScene title = (StartScene) host.screen();
		Button skip = title.findButton("skip");
		int x = skip.getX() + skip.getWidth() / 2, y = skip.getY() + skip.getHeight() / 2;
		// Down, one frame, then up with no frame after it. The state must not be 98 yet; only the
		// next frame acts on the tap and removes the skip button.
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, x, y);
		assertNotEquals(98, title.state);
		host.frames(1);
		assertEquals(98, title.state);
		assertNull(title.findButton("skip"));
	}

	@Test
	public void theTitleLeadsToTheLevelMapThroughAQueuedTransition() {
		Screen title = Flow.toMenu(host);
		// The title blocks input as soon as the start tap is taken. The level map comes through
		// the queued transition some frames later.
		host.tap(427, 353);
		assertTrue(title.isBlocked());
		assertTrue(host.waitFor(LevelMapScreen.class, 600));
	}

	@Test
	public void helpAndAboutOpenAndComeBackToATitleThatKeepsTheMusicPaused() {
		StartScene title = Flow.toMenu(host);
		assertTrue(title.findButton("moregame").contains(30, 370));
		// music sets musicPaused. The title reached again after help must offer musicpause, which
		// clears it.
		Flow.tapButton(host, title, "music");
		assertTrue(COpenGL2DActivity.musicPaused);
		Flow.tapButton(host, title, "help");
		assertTrue(host.waitFor(SplashScene.class, 600));
		// On the help screen a centre tap, two frames, then a tap at the 10,10 corner lead back to
		// the title.
		host.tap(427, 240);
		host.frames(2);
		host.tap(10, 10);
		assertTrue(host.waitFor(StartScene.class, 600));

		StartScene again = Flow.toMenu(host);
		Flow.tapButton(host, again, "musicpause");
		assertFalse(COpenGL2DActivity.musicPaused);

		Flow.tapButton(host, again, "about");
		assertTrue(host.waitFor(AboutScene.class, 600));
		host.tap(10, 10);
		assertTrue(host.waitFor(StartScene.class, 600));
	}

	@Test
	public void backAndExitOfferToQuitAndNoGivesTheTitleBack() {
		StartScene title = Flow.toMenu(host);
		// Back opens the quit dialog and blocks the title until no is answered; the exit button is
		// checked for the same.
		host.back();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(title.isBlocked());
		host.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(title.isBlocked());

		Flow.tapButton(host, title, "exit");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		host.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(title.isBlocked());

		Flow.tapButton(host, title, "sound");
		assertTrue(Screen.isSoundMuted());
	}
}
