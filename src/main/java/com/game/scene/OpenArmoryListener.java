/*
 * Runs as an Action that, once posted, replaces the level map with a freshly built ArmoryScene.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.action.Action;
import com.telmevel.cmcc.MainActivity;

/**
 * Posted after the chosen level's data is saved to prefs; it opens the next scene.
 */
class OpenArmoryListener implements Action {

    final LevelMapScreen levelMap;

    OpenArmoryListener(LevelMapScreen screen) {
        levelMap = screen;
    }

    @Override
    public void run() {
        MainActivity.activity.showScreen(new ArmoryScene());
    }
}
