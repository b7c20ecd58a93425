/*
 * Trigger handler for GameStage: on release it advances tutorial step 2, enables the current
 * firearm so its render() starts firing, and sets noAmmoTimer to 99 when reserve and magazine are
 * both empty and the weapon has no unlimited flag.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.PressListener;
import com.telmevel.cmcc.MainActivity;

class FireStartListener implements PressListener {
    final GameStage scene;

    FireStartListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void onPress() { }

    @Override
    public void onRelease() {
        // Moves tutorial step 2 to 3 on the first release.
        if (scene.tutorialStep == 2) {
            scene.tutorialStep = 3;
        }

        MainActivity.currentFirearm.setEnabled(true);

        if (MainActivity.currentFirearm.getBullets() <= 0 && MainActivity.currentFirearm.getLoadedAmmo() <= 0) {
            int id = MainActivity.currentFirearm.getFirearmId();
            if (!Prefs.getBoolean2("unlimited" + id, false)) {
                scene.noAmmoTimer = 99;
            }
        }
    }
}
