/*
 * Acts as a transition callback that sends control back to the title screen; it keeps the
 * SubSceneButtonListener it was made for.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.telmevel.cmcc.MainActivity;

class AboutBackCallback implements TransitionCallback {

    final SubSceneButtonListener outer;

    AboutBackCallback(SubSceneButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Replaces the current screen with a new StartScene built with true.
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
