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
		if (GameStage.money + GameStage.earnedMoney >= 150) {
			MainActivity.currentFirearm.addBullets(150);
			// The 150 price is paid from coins first and the rest from earnedMoney. For example,
			// coins 100 and earned 80 become coins 0 and earned 30.
			if (GameStage.money >= 150) {
				GameStage.money -= 150;
			} else {
				GameStage.earnedMoney -= 150 - GameStage.money;
				GameStage.money = 0;
			}
			screen.parent.clearOverlay();
		} else {
			screen.parent.setOverlay(new LevelScene(5));
		}
	}
}
