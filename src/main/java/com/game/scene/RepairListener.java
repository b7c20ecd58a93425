/*
 * Restores 300 blood for 200 money, capped at maxblood, and ends the repair tutorial.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.game.core.util.Prefs;

class RepairListener implements HoverListener {
    final ArmoryScene armory;

    RepairListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {
        int blood = Prefs.getInt2("blood", 0);
        int maxBlood = Prefs.getInt2("maxblood", 0);
        // With blood 900 and max 1000, a repair stores 1000 and takes 200 money. Full blood opens
        // LevelScene(8), and too little money opens LevelScene(5).
        if (blood < maxBlood) {
            if (Prefs.getInt2("money", 0) >= 200) {
                blood += 300;
                Prefs.putInt("blood", blood <= maxBlood ? blood : maxBlood);
                Prefs.putInt("money", Prefs.getInt2("money", 0) - 200);
            } else {
                armory.setOverlay(new LevelScene(5));
            }
        } else {
            armory.setOverlay(new LevelScene(8));
        }
        // Marks the step done and re-enables every armory button on the first press, whatever the
        // repair outcome was.
        if (!Prefs.getBoolean2("repairfirst", false)) {
            Prefs.putBoolean("repairfirst", true);
            armory.setButtonsEnabled(true);
        }
    }

    @Override
    public void onEnter() {
    }
}
