/*
 * When the back button's onLeave fires, queues a transition whose callback returns to the level
 * map.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class BackToLevelListener implements HoverListener {
    final ArmoryScene armory;

    BackToLevelListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {
        MainActivity.activity.queueTransition(new BackToLevelCallback(BackToLevelListener.this));
    }

    @Override
    public void onEnter() {
    }
}
