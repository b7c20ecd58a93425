/*
 * Handles the armory's start button. On level 3 when MainActivity.enabled, or on level 2
 * otherwise, it first requires the stored jihuo flag. Without the flag it sets the armory as
 * MainActivity.payResult with payIndex 0 and posts message 0, and ArmoryScene.onResult case 0 then
 * sets jihuo. With the flag, or on other levels, it queues a transition whose callback saves blood
 * and opens GameStage.
 */
package com.game.scene;

import android.os.Message;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.game.core.util.Prefs;
import com.telmevel.cmcc.MainActivity;

class StartButtonListener implements HoverListener {
    final ArmoryScene armory;

    StartButtonListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {

        if (MainActivity.enabled) {
            // Both branches use the same test and differ only in the level number and the entry
            // callback class.
            if (!Prefs.getBoolean2("jihuo", false) && Prefs.getInt2("levelid", 0) == 3) {
                MainActivity.payResult = armory;
                MainActivity.payIndex = 0;
                Message message = new Message();
                message.what = 0;
                MainActivity.postMessage(message);
            } else {
                MainActivity.activity.queueTransition(new LevelEntryCallbackStage(StartButtonListener.this));
            }
        } else {
            if (!Prefs.getBoolean2("jihuo", false) && Prefs.getInt2("levelid", 0) == 2) {
                MainActivity.payResult = armory;
                MainActivity.payIndex = 0;
                Message message = new Message();
                message.what = 0;
                MainActivity.postMessage(message);
            } else {
                MainActivity.activity.queueTransition(new LevelEntryCallbackNormal(StartButtonListener.this));
            }
        }
    }

    @Override
    public void onEnter() {
    }

}
