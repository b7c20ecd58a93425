/*
 * Queued once level progress is saved; it resets MainActivity.stage to 0 and replaces the screen
 * with a new ArmoryScene.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.Transition;
import com.telmevel.cmcc.MainActivity;

class NextSceneListener implements Transition{

	final LevelAdvanceListener levelListener;
	NextSceneListener(LevelAdvanceListener levelListener) {
		this.levelListener = levelListener;
	}
	@Override
	public void run() {
		MainActivity.stage = 0;
		MainActivity.activity.showScreen(new ArmoryScene());
	}

}
