package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

/**
 * Posted from the back button to replace this screen with the start scene.
 */
class OpenMenuListener implements Action {

    final IntroListener introListener;

    OpenMenuListener(IntroListener l){
        introListener = l;
    }

    @Override
    public void run() {
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
