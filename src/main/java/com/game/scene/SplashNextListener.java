/*
 * Next-button action for SplashScene: when the splash was opened from the menu it clears the
 * parent screen's overlay, otherwise it queues a transition whose action opens StartScene(true).
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class SplashNextListener implements HoverListener {
    final SplashScene scene;

    SplashNextListener(SplashScene screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        if (scene.fromMenu) {
            scene.parent.clearOverlay();
        } else {
            MainActivity.activity.queueTransition(new SplashOpenListener(this));
        }
    }

    @Override
    public void onEnter() { }
}
