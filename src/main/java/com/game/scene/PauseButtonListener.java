/*
 * Handles pause for a GameStage on leave. It resets the stage's pointerId to -1 before opening a
 * new MenuScene overlay.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.HoverListener;

class PauseButtonListener implements HoverListener {
    final GameStage scene;

    PauseButtonListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        // Sounds are paused before the menu overlay covers the stage.
        Screen.pauseAllSounds();
        scene.pointerId = -1;
        scene.setOverlay(new MenuScene());
    }

    @Override
    public void onEnter() { }
}
