package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class PurchaseListener
		implements HoverListener {
	final LevelScene screen;

	PurchaseListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		if (GameStage.coins + GameStage.earnedCoins >= 150) {
			MainActivity.currentFirearm.spend(150);
			// The 150 price is paid from coins first and the rest from earnedCoins. For example,
			// coins 100 and earned 80 become coins 0 and earned 30.
			if (GameStage.coins >= 150) {
				GameStage.coins -= 150;
			} else {
				GameStage.earnedCoins -= 150 - GameStage.coins;
				GameStage.coins = 0;
			}
			screen.parent.clearOverlay();
		} else {
			screen.parent.setOverlay(new LevelScene(5));
		}
	}
}
