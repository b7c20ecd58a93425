/*
 * Returns control from a level screen to the title, doing the same as AboutBackCallback but
 * holding a BackToTitleListener.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.telmevel.cmcc.MainActivity;

class BackToTitleCallback implements TransitionCallback {

    final BackToTitleListener outer;

    BackToTitleCallback(BackToTitleListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        // Replaces the current screen with a new StartScene built with true.
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
