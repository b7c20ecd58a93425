/*
 * Two-stage splash: stage 0 shows an intro image with a blinking prompt, and the first
 * pointer-down switches to stage 1, which draws a background, logo and title image. The tick after
 * that switch adds a single next button wired to SplashNextListener, and transitionStarted keeps
 * it from being added a second time. fromMenu is read by that listener to decide between closing
 * an overlay and moving on to the start scene. All five textures are loaded up front and released
 * together in onDestroy.
 */
package com.game.scene;

import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;

public class SplashScene extends Screen {
    public TextureRef background;
    public TextureRef logo;
    public TextureRef titleImage;
    private TextureRef introImage;
    private TextureRef pressPrompt;
    /**
     * 0 for the intro with prompt, 1 for the title layout; only onPointerDown changes it, and it
     * never goes back to 0.
     */
    private int stage;
    private int ticks;
    boolean fromMenu;
    private boolean transitionStarted;

    public SplashScene(boolean fromMenu) {
        this.fromMenu = fromMenu;
        background = TextureRef.load("png/" + Integer.toHexString(385875970) + ".png");
        logo = TextureRef.load("png/" + Integer.toHexString(385875969) + ".png");
        titleImage = TextureRef.load("png/" + Integer.toHexString(385875968) + ".png");
        introImage = TextureRef.load("png/" + Integer.toHexString(385875972) + ".png");
        pressPrompt = TextureRef.load("png/" + Integer.toHexString(385875971) + ".png");
    }

    @Override
    protected void drawContent(Renderer2D r) {
        if (stage == 0) {
            r.drawSprite(introImage, 0, 0);
            // ticks / 5 % 2 shows the prompt for 5 ticks and hides it for 5: ticks 0 to 4 visible,
            // 5 to 9 hidden, and so on.
            if (ticks / 5 % 2 == 0) {
                // Centred on an 854 x 480 canvas using the prompt's own size.
                r.drawSprite(pressPrompt, (854 - pressPrompt.getWidth()) / 2, (480 - pressPrompt.getHeight()) / 2);
            }
        }

        if (stage == 1) {
            r.drawSprite(background, 0, 0);
            r.drawSprite(logo, 335, 31);
            r.drawSprite(titleImage, 95, 105);
        }
    }

    @Override
    protected boolean onPointerDown(int x, int y, int pointer) {
        // Any touch anywhere moves to stage 1; further touches change nothing.
        stage = 1;
        return false;
    }

    @Override
    protected boolean onKeyUp(int keyCode) { return false; }

    @Override
    protected boolean onPointerMove(int x, int y, int pointer) { return false; }

    @Override
    protected boolean onKeyDown(int keyCode) { return false; }

    @Override
    protected boolean onPointerUp(int x, int y, int pointer) { return false; }

    @Override
    protected void tick() {
        ticks++;
        if (stage == 1 && !transitionStarted) {
            Button btn = new Button(
                "png/" + Integer.toHexString(301989890) + ".png",
                "png/" + Integer.toHexString(301989891) + ".png"
            );
            btn.setHoverListener(new SplashNextListener(this));
            addButton(btn);
            transitionStarted = true;
        }
    }

    @Override
    protected void onDestroy() {
        background.release();
        background = null;
        logo.release();
        logo = null;
        titleImage.release();
        titleImage = null;
        introImage.release();
        introImage = null;
        pressPrompt.release();
        pressPrompt = null;
    }
}
