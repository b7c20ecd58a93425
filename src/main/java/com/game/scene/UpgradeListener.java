package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class UpgradeListener implements HoverListener {

    final LevelScene screen;

    UpgradeListener(LevelScene screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        // Entering the button unblocks this popup.
        screen.setBlocked(false);
    }

    @Override
    public void onLeave() {
        if (GameStage.coins + GameStage.earnedCoins >= 1200) {
            // Coins are deducted and retry runs only when coins alone cover 1200. Whenever the
            // total is enough, the overlay is cleared afterwards.
            if (GameStage.coins >= 1200) {
                GameStage.coins -= 1200;
                ((GameStage)screen.parent).retry();
                screen.parent.setOverlay(new LevelScene(16));
            }
            screen.parent.clearOverlay();
        } else {
            GameStage.instance.showResult(false, 5);
        }
    }
}
