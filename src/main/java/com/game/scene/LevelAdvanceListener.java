/*
 * Saves level progress when the result screen's next button is released, then queues a transition
 * to the armory. While levelid is below 49 it moves the small-level cursor, rolling into the next
 * big level after the last small one, unlocks the new level, and copies its info and star rewards
 * from the data table.
 */
package com.game.scene;

import com.game.core.util.DataTable;
import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class LevelAdvanceListener implements HoverListener{

	final ResultScene resultScene;
	LevelAdvanceListener(ResultScene resultScene) {
		this.resultScene = resultScene;
	}
	@Override
	public void onEnter() {	
		
	}

	@Override
	public void onLeave() {
		Screen.stopSound(resultScene.soundId);
		if (Prefs.getInt2("levelid", 0) < 49) {
			int cursmall = Prefs.getInt2("smallmax", 0);
			// For example, with smallmax 5 and cursmallid 4, curbigid goes up by one and
			// cursmallid resets to 0.
			if (Prefs.getInt2("cursmallid", 0) == cursmall-1) {
				Prefs.putInt("curbigid", Prefs.getInt2("curbigid", 0)+1);
				Prefs.putInt("cursmallid", 0);
				Prefs.putBoolean("biglevel" + Prefs.getInt2("curbigid", 0), true);
			} else {
				Prefs.putInt("cursmallid", Prefs.getInt2("cursmallid", 0)+1);
			}
			Prefs.putInt("levelid", Prefs.getInt2("levelid", 0)+1);
			Prefs.putBoolean("smalllevel" + Prefs.getInt2("levelid", 0), true);
			
			int small = DataTable.loadSlot(100663296);
			
			// Stops at the first row whose column 5 equals the new levelid; if no row matches, the
			// previous level's values stay.
			for (int i = 0; i < DataTable.readRowCount(small); i++) {
				int levelid = DataTable.readValueAt(small,i, 5);
				if(Prefs.getInt2("levelid", 0) == levelid){
						//设置小关卡信息(本场景)
						Prefs.putInt("levelinfo", DataTable.readValueAt(small,i, 6));
						Prefs.putInt("star1", DataTable.readValueAt(small,i, 7));
						Prefs.putInt("star2", DataTable.readValueAt(small,i, 8));
						Prefs.putInt("star3", DataTable.readValueAt(small,i, 9));
						break;
				}
			}
		}
		MainActivity.activity.queueTransition(new NextSceneListener(this));

	}

}
