/*
 * Runs as an Action that ends a GameStage by showing a new ResultScene(false) with
 * MainActivity.stage at 1.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

class ToResultListener implements Action {
    final GameStage scene;

    ToResultListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void run() {
        // The stage is set before the result screen is created.
        MainActivity.stage = 1;
        MainActivity.activity.showScreen(new ResultScene(false));
    }
}
