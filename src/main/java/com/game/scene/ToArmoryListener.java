/*
 * Runs as an Action when a GameStage is left for the armory. It resets MainActivity.stage to 0,
 * where ToResultListener sets it to 1.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

class ToArmoryListener implements Action {
    final GameStage scene;

    ToArmoryListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void run() {
        MainActivity.stage = 0;
        // The gun sprite is freed here, so loadSprite() must run again before the next render.
        MainActivity.currentFirearm.releaseSprite();
        MainActivity.activity.showScreen(new ArmoryScene());
    }
}
