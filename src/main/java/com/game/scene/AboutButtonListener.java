/*
 * Menu button handler for StartScene: onLeave queues an AboutTransition built from this listener
 * on the activity, and onEnter does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class AboutButtonListener implements HoverListener {
	final StartScene scene;

	AboutButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		MainActivity.activity.queueTransition(new AboutTransition(this));
	}

	@Override
	public void onEnter() {
	}
}
