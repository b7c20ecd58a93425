/*
 * Ok button action of the level 4 panel. onLeave clears the owning LevelScene's overlay, and
 * onEnter does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class ContinueLevelListener
		implements HoverListener {
	final LevelScene screen;
	ContinueLevelListener(LevelScene screen) {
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
