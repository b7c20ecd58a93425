package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.telmevel.cmcc.MainActivity;

class RewardCallback implements TransitionCallback {

    final BackToTitleListener outer;

    RewardCallback(BackToTitleListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        // Replaces the current screen with a new StartScene built with true.
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
