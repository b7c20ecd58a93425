/*
 * Moves the armory's selection one slot right, stopping at 9, and the armory's tick then slides
 * the strip onto the new slot.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class NextGunListener implements HoverListener {
    final ArmoryScene armory;

    NextGunListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {
        if (armory.selected < 9) {
            armory.selected++;
        }
    }

    @Override
    public void onEnter() {
    }
}
