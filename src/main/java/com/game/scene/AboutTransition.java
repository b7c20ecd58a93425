/*
 * Runs as a Transition that opens a freshly built AboutScene each time, rather than reusing an
 * earlier one.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.Transition;
import com.telmevel.cmcc.MainActivity;

/**
 * Run by the queued transition; shows AboutScene. parentListener is only held here.
 */
class AboutTransition implements Transition {
	final AboutButtonListener parentListener;

	AboutTransition(AboutButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void run() {
		MainActivity.activity.showScreen(new AboutScene());
	}
}
