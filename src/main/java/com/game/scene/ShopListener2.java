package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class ShopListener2 implements HoverListener {

    final LevelScene screen;

    ShopListener2(LevelScene screen) {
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
