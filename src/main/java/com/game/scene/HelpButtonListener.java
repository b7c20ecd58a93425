/*
 * Menu button handler for StartScene: onLeave queues a HelpTransition built from this listener on
 * the activity, and onEnter does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class HelpButtonListener implements HoverListener {
	final StartScene scene;

	HelpButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		MainActivity.activity.queueTransition(new HelpTransition(this));
	}

	@Override
	public void onEnter() {
	}
}
