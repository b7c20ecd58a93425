/*
 * Acts only on leave, working through the popup's parent screen rather than the popup itself.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class NoMoneyShopListener implements HoverListener {

    final LevelScene screen;

    NoMoneyShopListener(LevelScene screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
        // Replaces this popup with the shop overlay on the same parent screen.
        screen.parent.setOverlay(new ShopScene());
    }
}
