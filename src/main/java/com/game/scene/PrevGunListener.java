/*
 * Moves the armory's selection one slot left, stopping at 0, and the armory's tick then slides the
 * strip onto the new slot.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class PrevGunListener implements HoverListener {
    final ArmoryScene armory;

    PrevGunListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {
        if (armory.selected > 0) {
            armory.selected--;
        }
    }

    @Override
    public void onEnter() {
    }
}
