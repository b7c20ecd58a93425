/*
 * Play button action of the menu. onLeave queues a PlayTransition on the main activity, and
 * onEnter does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class PlayListener implements HoverListener {

	final MenuScene menu;

	PlayListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		MainActivity.activity.queueTransition(new PlayTransition(this));
	}
}
