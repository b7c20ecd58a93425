/*
 * Builds a new scene object on each run, so no splash state carries over from an earlier showing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.Transition;
import com.telmevel.cmcc.MainActivity;

/**
 * Run by the queued transition; shows SplashScene(false). parentListener is only held here.
 */
class HelpTransition implements Transition {
	final HelpButtonListener parentListener;

	HelpTransition(HelpButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void run() {
		MainActivity.activity.showScreen(new SplashScene(false));
	}
}
