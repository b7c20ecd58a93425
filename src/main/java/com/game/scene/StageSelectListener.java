/*
 * Stage select action of the menu. onLeave places a LevelScene with code 18 over the menu's
 * parent; that panel's ok action is BackToTitleListener.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class StageSelectListener implements HoverListener {

    final MenuScene menu;

    StageSelectListener(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
        menu.parent.setOverlay(new LevelScene(18));
    }
}
