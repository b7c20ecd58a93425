package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.telmevel.cmcc.MainActivity;

class ResultCallback implements TransitionCallback {

    final SubSceneButtonListener outer;

    ResultCallback(SubSceneButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Replaces the current screen with a new StartScene built with true.
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
