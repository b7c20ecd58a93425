/*
 * Back button action of a LevelScene panel. In onLeave it closes the overlay, and first reports
 * onResult(false, 5) to GameStage when the panel code is 1.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class BackListener
		implements HoverListener {
	final LevelScene screen;

	BackListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		if (screen.level == 1) {
			GameStage.instance.onResult(false, 5);
		}
		screen.parent.clearOverlay();
	}
}
