/*
 * Ok button action of the level 8 panel. onLeave clears the owning LevelScene's overlay, and
 * onEnter does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class CloseListener
		implements HoverListener {
	final LevelScene screen;

	CloseListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		screen.parent.clearOverlay();
	}
}
