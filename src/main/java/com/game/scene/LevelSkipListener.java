/*
 * Runs after the result screen's skip button. It stops the result music and unlocks the next small
 * level, plus the next big level after the last small one, without moving levelid or cursmallid,
 * then shows the armory.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.transition.Transition;
import com.nordelor.android.framework.ui.Screen;
import com.telmevel.cmcc.MainActivity;

class LevelSkipListener implements Transition{

	final ResultNextListener nextListener;
	LevelSkipListener(ResultNextListener nextListener) {
		this.nextListener = nextListener;
	}
	@Override
	public void run() {
		Screen.stopSound(nextListener.resultScene.soundId);
		int cursmall = Prefs.getInt2("smallmax", 0);
		if (Prefs.getInt2("cursmallid", 0) == cursmall-1) {
			Prefs.putBoolean("biglevel" + (Prefs.getInt2("curbigid", 0)+1), true);
		}
		Prefs.putBoolean("smalllevel" + (Prefs.getInt2("levelid", 0)+1), true);
		MainActivity.stage = 0;
		MainActivity.activity.showScreen(new ArmoryScene());
	}

}
