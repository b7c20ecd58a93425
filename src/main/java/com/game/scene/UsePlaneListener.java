package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.HoverListener;

class UsePlaneListener implements HoverListener {
    final GameStage scene;

    UsePlaneListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        // Spends a plane only when no air strike is under way, so pressing again mid-strike costs
        // nothing.
        if (Prefs.getInt2("planenum", 0) > 0) {
            if (!scene.airStrike) {
                Screen.playSound("ogg/" + Integer.toHexString(234881106) + ".ogg", false, 0);
                Screen.playSound("ogg/" + Integer.toHexString(234881063) + ".ogg", false, 0);
                scene.airStrike = true;
                scene.startAirStrike();
                Prefs.putInt("planenum", Prefs.getInt2("planenum", 0) - 1);
            }
        } else {
            scene.setOverlay(new LevelScene(17));
        }

        // Advances tutorial step 6 to 7 whether or not a plane was used.
        if (scene.tutorialStep == 6) {
            scene.tutorialStep = 7;
        }
    }

    @Override
    public void onEnter() { }
}
