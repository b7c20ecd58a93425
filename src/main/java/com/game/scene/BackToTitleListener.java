/*
 * Handles a level-screen button that, on leave, queues a return to the title instead of switching
 * screens at once; entering does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class BackToTitleListener
		implements HoverListener {
	final LevelScene screen;

	BackToTitleListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		// The switch to StartScene waits until the queued transition runs BackToTitleCallback.
		MainActivity.activity.queueTransition(new BackToTitleCallback(this));
	}
}
