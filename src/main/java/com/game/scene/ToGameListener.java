package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

class ToGameListener implements Action {
    final GameStage scene;

    ToGameListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void run() {
        // The stage is set before the result screen is created.
        MainActivity.stage = 1;
        MainActivity.activity.showScreen(new ResultScene(false));
    }
}
