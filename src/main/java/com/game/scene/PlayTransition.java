/*
 * Transition callback queued by PlayListener. When run, it shows a new ArmoryScene through
 * MainActivity.activity.showScreen.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.telmevel.cmcc.MainActivity;

class PlayTransition implements TransitionCallback {

	final PlayListener listener;

	PlayTransition(PlayListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		MainActivity.activity.showScreen(new ArmoryScene());
	}
}
