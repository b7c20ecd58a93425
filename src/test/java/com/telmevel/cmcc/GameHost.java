/*
 * Stands in for the Android host around the game in a Robolectric test. It launches MainActivity,
 * calls the renderer's surface and frame methods itself, and idles the main looper after each
 * frame so that posted work runs. Input goes through the activity's touch and key handlers, and
 * waitFor runs frames until a screen both matches and takes input. Everything written to
 * System.err is copied into a buffer from construction until close(), and missingAssets() searches
 * that buffer.
 */
package com.telmevel.cmcc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.scene.StartScene;
import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.GameRenderer;
import com.nordelor.android.framework.GameView;
import com.nordelor.android.framework.ui.Screen;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the host's part for the game: the GL thread's renderer calls, frames, touches in the
 * game's 854x480 coordinates, the Back key and the quit dialog's buttons.
 */
public class GameHost {
	public final MainActivity activity;
	/**
	 * Holds every byte written to System.err while this host is capturing.
	 */
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	/**
	 * The stream that was in place before the host; close() puts it back.
	 */
	private final PrintStream systemErr = System.err;

	public GameHost() {
		// The loaders print the exception of an asset they could not open; it is kept for
		// missingAssets() and still shown until close().
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				// Each byte goes both to the earlier stream and to the buffer.
				systemErr.write(b);
				errors.write(b);
			}
		}, true));
		// A new process starts with these statics unset; one JVM may launch the game many times.
		COpenGL2DActivity.instance = null;
		MainActivity.firearms = null;
		MainActivity.currentFirearm = null;
		MainActivity.stage = 0;
		StartScene.assetsLoaded = false;
		COpenGL2DActivity.soundMuted = false;
		COpenGL2DActivity.musicPaused = false;
		COpenGL2DActivity.musicTrack = null;
		// The activity is built only after the statics are cleared, so it starts as on a first
		// launch.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No GL thread runs here, so the surface calls are made by hand at 854x480. One frame then
		// draws the first screen.
		GameView.renderer.onSurfaceCreated(null, null);
		GameView.renderer.onSurfaceChanged(null, 854, 480);
		frames(1);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Draws first, then idles the main looper, so the work a frame posts (dialogs, queued
			// callbacks) has run before the next frame or check.
			GameView.renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public Screen screen() {
		return activity.getCurrentScreen();
	}

	/** The screen that takes input: the current one or its innermost overlay. */
	public Screen top() {
		Screen s = screen();
		// Follows the overlay links down to the innermost one; a screen with no overlay is its own
		// top.
		while (s != null && s.overlay != null)
			s = s.overlay;
		return s;
	}

	/** Runs frames until the current screen (or its top overlay) is of type c and takes input. */
	public boolean waitFor(Class<?> c, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			Screen s = screen();
			// Needs a current screen that is not blocked, with the renderer not in the middle of a
			// change; the type may match the screen or its top overlay. The check runs before each
			// frame, so a match that is already there costs no frame. After maxFrames frames it
			// gives false rather than failing.
			if (s != null && !s.isBlocked() && !changing() && (c.isInstance(s) || c.isInstance(top())))
				return true;
			frames(1);
		}
		return false;
	}

	/** Whether the renderer still drops input for a screen change. */
	private boolean changing() {
		try {
			// screenChanged is private to GameRenderer, so it is read by reflection; a missing
			// field becomes an AssertionError that fails the test.
			Field changed = GameRenderer.class.getDeclaredField("screenChanged");
			changed.setAccessible(true);
			return changed.getBoolean(GameView.renderer);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Both event times are now, the point is x,y, and there is no meta state. The event is
		// recycled once the activity has handled it.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.onTouchEvent(e);
		e.recycle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// One frame runs between down and up so the press is seen. Two run after the up, since the
		// tap itself acts only on the next frame, as TitleTest checks.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void back() {
		// Back goes down, then up, then one frame runs for the game to act.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** Presses a button of the dialog on show, e.g. AlertDialog.BUTTON_NEGATIVE. */
	public void answer(int which) {
		// The latest dialog Robolectric has seen; with no dialog ever shown this is null and the
		// next call throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		frames(1);
	}

	/** Stops keeping what is printed, so the next launch does not print through this one. */
	public void close() {
		// The buffer keeps what was captured, so missingAssets() still works after close.
		System.setErr(systemErr);
	}

	/** Lines the loaders printed about png, sprite or dbs files they could not open or read. */
	public String missingAssets() {
		StringBuilder found = new StringBuilder();
		// A line counts when it holds "Exception" and a .png, .sprite or .dbs name anywhere in it.
		// An empty result means no such load failed.
		for (String line : errors.toString().split("\n"))
			if (line.contains("Exception") && line.matches(".*\\.(png|sprite|dbs).*"))
				found.append(line).append('\n');
		return found.toString();
	}

	/**
	 * Names the current screen, then each overlay in turn, for example "GameStage + overlay
	 * MenuScene"; with no screen it gives "no screen".
	 */
	public String describe() {
		Screen s = screen();
		if (s == null)
			return "no screen";
		Screen o = s;
		String text = s.getClass().getSimpleName();
		while (o.overlay != null) {
			o = o.overlay;
			text += " + overlay " + o.getClass().getSimpleName();
		}
		return text;
	}
}
