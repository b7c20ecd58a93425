/*
 * Handles the upgrade button on a LevelScene popup. On leave it either buys the next level, saving
 * the popup's new stats and charging its cost, or swaps in LevelScene 5. All lasting state lives
 * in Prefs.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;

class CarUpgradeListener implements HoverListener {

    final LevelScene screen;

    CarUpgradeListener(LevelScene screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
        // Buying the next level needs money >= cost. For example, 500 money with cost 300 leaves
        // 200 and raises level by one. Too little money opens LevelScene 5 instead.
        if (Prefs.getInt2("money", 0) >= screen.cost) {
            // The first purchase ends the tutorial and re-enables the parent's buttons.
            if (!Prefs.getBoolean2("teach1", false)) {
                Prefs.putBoolean("teach1", true);
                screen.parent.setButtonsEnabled(true);
            }
            // The saved stats are the popup's maxBlood, carAttack and carAttackGap as absolute
            // values, not increments on what was stored.
            Prefs.putInt("level", Prefs.getInt2("level", 0) + 1);
            Prefs.putInt("maxblood", screen.maxBlood);
            Prefs.putInt("carattack", screen.carAttack);
            Prefs.putInt("carattackgap", screen.carAttackGap);
            Prefs.putInt("money", Prefs.getInt2("money", 0) - screen.cost);
            screen.parent.clearOverlay();
        } else {
            screen.parent.setOverlay(new LevelScene(5));
        }
    }
}
