package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class LevelPickListener
		implements HoverListener {
	final LevelScene screen;

	LevelPickListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		// Only closes the overlay. No level value is stored here.
		screen.parent.clearOverlay();
	}
}
