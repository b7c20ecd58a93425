/*
 * Transition action queued by SplashNextListener that, when run, has the activity show a new
 * StartScene(true).
 */
package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

class SplashOpenListener implements Action {
    final SplashNextListener owner;

    SplashOpenListener(SplashNextListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
