/*
 * Provides a leave-only close button for a LevelScene popup, working through the popup's parent.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class NoticeCloseListener
		implements HoverListener {
	final LevelScene screen;

	NoticeCloseListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		// Only closes the overlay.
		screen.parent.clearOverlay();
	}
}
