/*
 * Buys ammo for the armory's selected slot and moves the buy-ammo tutorial on to its start step.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.game.core.util.Prefs;
import com.telmevel.cmcc.MainActivity;

class BuyBulletListener implements HoverListener {
    final ArmoryScene armory;

    BuyBulletListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {
        // Buying is skipped when the equipped firearm has unlimited ammo. Otherwise 150 money buys
        // 150 bullets, and too little money opens LevelScene(5).
        if (!Prefs.getBoolean2("unlimited"
                + MainActivity.currentFirearm.getFirearmId(), false)) {
            if (Prefs.getInt2("money", 0) >= 150) {
                MainActivity.firearms[armory.selected]
                        .addBullets(150);
                Prefs.putInt("money", Prefs.getInt2("money", 0) - 150);
            } else {
                armory.setOverlay(new LevelScene(5));
            }
        }
        // tutorial: after buying ammo, point at the start button
        if (!Prefs.getBoolean2("teach", false)) {
            armory.findButton("start").setEnabled(true);
            armory.findButton("buybullet").setEnabled(false);
            armory.tutorialStep = 1;
        }
    }

    @Override
    public void onEnter() {
    }
}
