/*
 * Drives the revive popup. Entering unblocks it; leaving pays 1200 and retries the stage, or ends
 * with a failed result.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class ReviveListener implements HoverListener {

    final LevelScene screen;

    ReviveListener(LevelScene screen) {
        this.screen = screen;
    }

    @Override
    public void onEnter() {
        // Entering the button unblocks this popup.
        screen.setBlocked(false);
    }

    @Override
    public void onLeave() {
        if (GameStage.money + GameStage.earnedMoney >= 1200) {
            // The 1200 price is paid from coins first and the rest from earned coins, and the
            // revived panel replaces this one.
            if (GameStage.money >= 1200) {
                GameStage.money -= 1200;
            } else {
                // Example: money 500 and earnedMoney 900 sum to 1400, which passes; earnedMoney
                // drops by 700 to 200 and money becomes 0. The sum check keeps earnedMoney from
                // going negative.
                GameStage.earnedMoney -= 1200 - GameStage.money;
                GameStage.money = 0;
            }
            ((GameStage)screen.parent).retry();
            screen.parent.setOverlay(new LevelScene(16));
        } else {
            GameStage.instance.onResult(false, 5);
        }
    }
}
