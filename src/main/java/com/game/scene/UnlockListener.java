/*
 * Ok button action of the level 3 panel. It marks the current firearm as unlimited in Prefs, under
 * "unlimited" followed by the firearm id, then shows the level 15 notice panel. The check skips
 * the write when the flag is already true.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class UnlockListener
		implements HoverListener {
	final LevelScene screen;

	UnlockListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}


	@Override
	public void onLeave() {
		if (!Prefs.getBoolean2("unlimited" + MainActivity.currentFirearm.getFirearmId(), false)) {
			Prefs.putBoolean("unlimited" + MainActivity.currentFirearm.getFirearmId(), true);
		}
		screen.parent.setOverlay(new LevelScene(15));
	}
}
