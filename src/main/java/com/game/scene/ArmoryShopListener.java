/*
 * Acts only when the pointer leaves the button. Each press builds a new ShopScene overlay, and
 * entering the button does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

/**
 * Opens the shop as an overlay, leaving the armory underneath.
 */
class ArmoryShopListener implements HoverListener {
    final ArmoryScene armory;

    ArmoryShopListener(ArmoryScene armory) {
        this.armory = armory;
    }

    @Override
    public void onLeave() {
        armory.setOverlay(new ShopScene());
        // The activity is told only after the overlay is set.
        MainActivity.activity.onShopOpened();
    }

    @Override
    public void onEnter() {
    }
}
