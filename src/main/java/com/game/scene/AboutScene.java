/*
 * Static about screen that draws a full-screen background with the about text image at (80, 130)
 * and offers one back button, whose behaviour comes from SubSceneButtonListener. It ignores all
 * pointer and key input itself and does nothing per tick, so that button is its only interactive
 * element. Both textures are loaded in the constructor and released in onDestroy.
 */
package com.game.scene;

import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.Button;

public class AboutScene extends Screen {
    public TextureRef background;
    TextureRef aboutText;

    public AboutScene() {
        background = TextureRef.load("png/" + Integer.toHexString(385875970) + ".png");
        aboutText = TextureRef.load("about.png");

        Button backBtn = new Button(
                "png/" + Integer.toHexString(301989890) + ".png",
                "png/" + Integer.toHexString(301989891) + ".png"
        );
        backBtn.setHoverListener(new SubSceneButtonListener(this));
        addButton(backBtn);
    }

    @Override
    protected void drawContent(Renderer2D renderer) {
        renderer.drawSprite(background, 0, 0);
        renderer.drawSprite(aboutText, 80, 130);
    }

    @Override
    protected boolean onPointerDown(int x, int y, int pointer) { return false; }

    @Override
    protected boolean onKeyUp(int keyCode) { return false; }

    @Override
    protected boolean onPointerMove(int x, int y, int pointer) { return false; }

    @Override
    protected boolean onKeyDown(int keyCode) { return false; }

    @Override
    protected boolean onPointerUp(int x, int y, int pointer) { return false; }

    @Override
    protected void tick() { }

    @Override
    protected void onDestroy() {
        // Both textures are released and their references nulled here, so drawContent must not run
        // after onDestroy.
        background.release();
        background = null;
        aboutText.release();
        aboutText = null;
    }
}
