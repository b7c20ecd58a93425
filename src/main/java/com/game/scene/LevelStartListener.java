/*
 * Transition queued once the start sprite is tapped: run shows a LevelMapScreen built from the
 * stored "curbigid" and "cursmallid" preferences, passing -1 as each default.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.transition.Transition;
import com.telmevel.cmcc.MainActivity;

class LevelStartListener implements Transition {
	final StartScene scene;

	LevelStartListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		MainActivity.activity.showScreen(new LevelMapScreen(
				Prefs.getInt2("curbigid", -1),
				Prefs.getInt2("cursmallid", -1)));
	}
}
