/*
 * Action whose run replaces the current screen with a new StartScene(true), holding the
 * MapBackListener it was built with.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

class OpenMenuListener implements Action {

    final MapBackListener backListener;

    OpenMenuListener(MapBackListener l){
        backListener = l;
    }

    @Override
    public void run() {
        MainActivity.activity.showScreen(new StartScene(true));
    }
}
