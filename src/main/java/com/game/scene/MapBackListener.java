/*
 * Handles the back button for LevelMapScreen, driven by its phase and levelEntered fields; only
 * phases 0 and 1 are handled.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

/**
 * Back button. It acts only when a phase is stable: it leaves the overview, or starts zooming out
 * of a big level. During transitions it does nothing.
 */
class MapBackListener implements HoverListener {

    final LevelMapScreen levelMap;

    MapBackListener(LevelMapScreen screen) {
        levelMap = screen;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
        switch (levelMap.phase) {
            case 0:
                // In phase 0 the menu transition is queued only while no level is entered;
                // otherwise the press is ignored.
                if (!levelMap.levelEntered) {
                    MainActivity.activity.queueTransition(new OpenMenuListener(this));
                }
                break;
            case 1:
                // In phase 1 the press only clears the flags, so a second press while levelEntered
                // is already false does nothing.
                if (levelMap.levelEntered) {
                    levelMap.levelEntered = false;
                    // The next big level entered starts at its first small level.
                    levelMap.smallLevelIndex = 0;
                }
                break;
        }
    }
}
