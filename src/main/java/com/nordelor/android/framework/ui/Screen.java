/*
 * Base for a UI screen that owns a list of buttons and routes touch, key, update and paint calls
 * to subclass hooks. Each entry point returns early once destroyed and otherwise hands the call to
 * an overlay screen if one is set; input is swallowed while blocked. A button press spans several
 * calls: onTouchDown picks the button and fires its press, the next update fires its release
 * callback, onTouchUp records it if still pressed, and the update after that plays its sound and
 * ends its hover. Static helpers forward sound and music requests to the activity's shared players
 * and flags.
 */
package com.nordelor.android.framework.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.nordelor.android.framework.COpenGL2DActivity;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.ui.button.Button;
import com.nordelor.android.framework.util.Utils;
import com.telmevel.cmcc.MainActivity;

import java.util.Vector;

public abstract class Screen {

    /**
     * Buttons in add order: painted first to last, hit-tested last to first, so the button drawn
     * on top wins.
     */
    protected Vector buttons = new Vector();

    protected Button pressedButton;
    protected Button hoveredButton;
    protected Button releasedButton;

    /**
     * Pointer id of the touch holding pressedButton; -1 when no button is held.
     */
    protected int pressedId = -1;

    /**
     * Set by destroy; afterwards the input, update and paint entry points return at once.
     */
    protected boolean destroyed;
    /**
     * While true, input is reported as consumed and update skips tick, but paint still draws.
     */
    protected boolean blocked;

    /**
     * Child screen that takes all input and updates while set and is painted over this one.
     */
    public Screen overlay;

    public Screen parent;

    protected int width = 854;
    protected int height = 480;

    /**
     * Added to every incoming touch coordinate and to the paint translation.
     */
    protected int offsetX;
    protected int offsetY;

    protected boolean touchEnabled = true;
    protected int alpha;

    /**
     * Frames of shake left; each update counts it down and rerolls shakeX and shakeY.
     */
    protected int shakeFrames;
    protected int shakeX;
    protected int shakeY;

    protected float scale = 1;

    protected long pressStartTime;
    protected long releaseTime;

    public static void setMusicVolume(float volume) {
        COpenGL2DActivity.backgroundMusic.setVolume(volume);
    }

    public static void stopSound(int id) {
        if (id != -1) {
        	COpenGL2DActivity.soundEffects.stopStream(id);
        }
    }

    public static int loadSound(String sound) {
    	return COpenGL2DActivity.soundEffects.getSoundId(sound);
    }

    public static void pauseAllSounds() {
    	COpenGL2DActivity.soundEffects.pauseAll();
    }

    public static void resumeAllSounds() {
    	COpenGL2DActivity.soundEffects.resumeAll();
    }

    public static void setSoundMuted(boolean muted) {
        COpenGL2DActivity.soundMuted = muted;
        if (muted) {
            COpenGL2DActivity.soundEffects.stopAll();
        }
    }

    public static boolean isSoundMuted() {
        return COpenGL2DActivity.soundMuted;
    }

    /**
     * Returns the stream id, or -1 when muted, which stopSound ignores.
     */
    public static int playSound(String sound, boolean loop, int duration) {
    	return COpenGL2DActivity.soundMuted ? -1 : COpenGL2DActivity.soundEffects.play(sound, loop);
    }

    /**
     * Starts the track unless music is paused or the same track is already playing; the name is
     * stored even while paused.
     */
    public static void playMusic(String music, boolean loop) {
        if (!COpenGL2DActivity.musicPaused) {
            if (!(COpenGL2DActivity.backgroundMusic.isPlaying() && COpenGL2DActivity.musicTrack.equals(music))) {
            	COpenGL2DActivity.backgroundMusic.play(music, loop);
            }
        }
        if (COpenGL2DActivity.musicTrack == null || !COpenGL2DActivity.musicTrack.equals(music)) {
        	COpenGL2DActivity.musicTrack = music;
        }
    }

    public static void setMusicPaused(boolean paused) {
        COpenGL2DActivity.musicPaused = paused;
        if (paused) {
        	COpenGL2DActivity.backgroundMusic.pause();
        } else {
        	COpenGL2DActivity.backgroundMusic.resume();
        }
    }

    /**
     * Java's % keeps the dividend's sign, so each offset lies in -9..9; nextInt() of -23 gives -3.
     */
    private void updateShake() {
        if (shakeFrames > 0) {
            shakeFrames--;
            shakeX = Utils.random.nextInt() % 10;
            shakeY = Utils.random.nextInt() % 10;
        } else {
            shakeX = shakeY = 0;
        }
    }

    public void setButtonsEnabled(boolean enabled) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.elementAt(i);
            button.setEnabled(enabled);
        }
    }

    public void clearOverlay() {
        overlay.destroy();
        overlay = null;
    }

    public void setShakeFrames(int frames) {
        shakeFrames = frames;
    }

    protected abstract void drawContent(Renderer2D r);

    protected void drawExtra(Renderer2D r) {
    }

    protected abstract void tick();

    protected abstract boolean onPointerUp(int x, int y, int id);

    protected abstract boolean onPointerMove(int x, int y, int id);

    protected abstract boolean onPointerDown(int x, int y, int id);

    protected abstract boolean onKeyUp(int key);

    protected abstract boolean onKeyDown(int key);

    protected abstract void onDestroy();

    /**
     * Destroys any previous overlay before installing s; s must not be null since its parent is
     * set.
     */
    public void setOverlay(Screen s) {
        if (overlay != null) {
            overlay.destroy();
            overlay = null;
        }
        overlay = s;
        overlay.parent = this;
    }

    public void addButton(Button b) {
        buttons.add(b);
    }

    /**
     * Releases and removes only the first button whose text equals text; buttons without text
     * never match.
     */
    public void removeButton(String text) {
        for (int i = 0; i < buttons.size(); i++) {
            Button b = (Button) buttons.elementAt(i);
            if (b.getText() == null || !b.getText().equals(text)) {
                continue;
            }
            b.release();
            buttons.removeElementAt(i);
            break;
        }
    }

    public void setBlocked(boolean b) {
        blocked = b;
    }

    /**
     * touch holds x, y and pointer id and is shifted by the offsets in place. With no button held,
     * the topmost hit is pressed and tied to this pointer, and a miss goes to onPointerDown; while
     * one is held, other pointers still reach onPointerDown. Returns the overlay's result if set,
     * else true only when blocked.
     */
    public boolean onTouchDown(int[] touch) {
        if (destroyed) {
            return false;
        }
        if (overlay != null) {
            return overlay.onTouchDown(touch);
        }
        if (blocked) {
            return true;
        }
        touch[0] += offsetX;
        touch[1] += offsetY;
        if (pressedButton == null) {
            pressedButton = findButton(touch[0], touch[1]);
            if (pressedButton != null) {
                pressStartTime = System.currentTimeMillis();
                pressedId = touch[2];
                pressedButton.firePress();
                // Setting hoveredButton makes the next update fire the button's release callback.
                hoveredButton = pressedButton;
            } else {
                onPointerDown(touch[0], touch[1], touch[2]);
            }
            return false;
        }
        if (pressedId != touch[2]) {
            onPointerDown(touch[0], touch[1], touch[2]);
        }
        return false;
    }

    public boolean onTouchMove(int[][] touches) {
        if (destroyed) {
            return false;
        }
        if (overlay != null) {
            return overlay.onTouchMove(touches);
        }
        if (blocked) {
            return true;
        }
        // The pointer holding a button toggles its pressed look as it slides in or out; other
        // pointers go to onPointerMove.
        for (int i = 0; i < touches.length; i++) {
            touches[i][0] += offsetX;
            touches[i][1] += offsetY;
            if (pressedId == touches[i][2]) {
                if (pressedButton.contains(touches[i][0], touches[i][1])) {
                    pressedButton.setPressed(true);
                } else {
                    pressedButton.setPressed(false);
                }
            } else {
                onPointerMove(touches[i][0], touches[i][1], touches[i][2]);
            }
        }
        return false;
    }

    public boolean onTouchUp(int[] touch) {
        if (destroyed) {
            return false;
        }
        if (overlay != null) {
            return overlay.onTouchUp(touch);
        }
        if (blocked) {
            return true;
        }
        touch[0] += offsetX;
        touch[1] += offsetY;
        // If the holding pointer lifts while still over the button, it becomes releasedButton and
        // enters hover, so the next update plays its sound; lifting outside drops the press
        // silently.
        if (pressedId == touch[2]) {
            if (pressedButton != null && pressedButton.isPressed()) {
                releasedButton = pressedButton;
                pressedButton.enterHover();
            }
            pressedId = -1;
            releaseTime = System.currentTimeMillis();
            touchEnabled = false;
            if (pressedButton != null) {
                pressedButton.setPressed(false);
            }
            pressedButton = null;
            return false;
        }
        onPointerUp(touch[0], touch[1], touch[2]);
        return false;
    }

    public Button findButton(String text) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.elementAt(i);
            if (button.getText() != null && button.getText().equals(text)) {
                return button;
            }
        }
        return null;
    }

    /**
     * Marks only the first hit, scanning from the end, as pressed and clears pressed on every
     * other button; with A then B added and both hit, B is returned.
     */
    private Button findButton(int x, int y) {
        boolean found = false;
        Button rtn = null;
        for (int i = buttons.size() - 1; i >= 0; i--) {
            Button button = (Button) buttons.elementAt(i);
            if (button.contains(x, y)) {
                if (!found) {
                    found = true;
                    button.setPressed(true);
                    rtn = button;
                    continue;
                }
                button.setPressed(false);
                continue;
            }
            button.setPressed(false);
        }
        return rtn;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * An overlay takes the whole update, so this screen neither shakes nor ticks until it is
     * cleared.
     */
    public void update() {
        if (destroyed) {
            return;
        }
        if (overlay != null) {
            overlay.update();
            return;
        }
        if (blocked) {
            return;
        }
        if (hoveredButton != null) {
            hoveredButton.fireRelease();
            hoveredButton = null;
        }
        if (releasedButton != null) {
            releasedButton.playSoundPath();
            releasedButton.leaveHover();
            releasedButton = null;
        }
        updateShake();
        tick();
    }

    private void paintButtons(Renderer2D r) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.elementAt(i);
            button.draw(r);
        }
    }

    /**
     * Resets the frame and applies offset plus shake before content, buttons and extras; the
     * overlay then repeats this setup for itself.
     */
    public void paint(Renderer2D r) {
        if (destroyed) {
            return;
        }
        r.endFrame();
        r.translate(offsetX + shakeX, offsetY + shakeY);
        r.setScale(alpha);
        r.setZoom(scale);
        drawContent(r);
        paintButtons(r);
        drawExtra(r);
        if (overlay != null) {
            overlay.paint(r);
        }
    }

    public boolean dispatchKeyUp(int key) {
        if (destroyed) {
            return false;
        }
        if (overlay != null) {
            return overlay.dispatchKeyUp(key);
        }
        if (blocked) {
            return true;
        }
        return onKeyUp(key);
    }

    public boolean dispatchKeyDown(int key) {
        if (destroyed) {
            return false;
        }
        if (overlay != null) {
            return overlay.dispatchKeyDown(key);
        }
        if (blocked) {
            return true;
        }
        // Records whether the current screen was already blocked, then blocks it behind the quit
        // dialog; its listeners unblock only when it was not, so an earlier block survives NO or
        // cancel.
        if (key == KeyEvent.KEYCODE_BACK) {
        	COpenGL2DActivity.screenWasBlocked = COpenGL2DActivity.instance.getCurrentScreen().isBlocked();
        	COpenGL2DActivity.instance.getCurrentScreen().setBlocked(true);
            new AlertDialog.Builder(MainActivity.activity).setMessage("Are You To Quit Game？").setPositiveButton("YES", new QuitConfirmListener(this)).setNegativeButton("NO", new DismissListener(this)).setOnKeyListener(new BackKeyListener(this)).setOnCancelListener(new CancelListener(this)).show();
        }
        // onKeyDown still runs after back handling.
        return onKeyDown(key);
    }

    /**
     * Buttons are released before onDestroy, so subclasses find the list empty there; overlays are
     * destroyed recursively.
     */
    public void destroy() {
        releaseAllButtons();
        onDestroy();
        if (overlay != null) {
            overlay.destroy();
            overlay = null;
        }
        destroyed = true;
    }

    /**
     * Forgets the held button without clearing its pressed flag or firing callbacks.
     */
    public void clearPressed() {
        pressedId = -1;
        pressedButton = null;
    }

    public Button getPressedButton() {
        return pressedButton;
    }

    /**
     * Takes the head each pass, releasing its textures before removal, until the list is empty.
     */
    public void releaseAllButtons() {
        while (buttons.size() > 0) {
            ((Button) buttons.elementAt(0)).release();
            buttons.removeElementAt(0);
        }
    }
}
