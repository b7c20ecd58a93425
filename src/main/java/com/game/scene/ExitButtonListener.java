package com.game.scene;

import android.app.AlertDialog;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

/**
 * Acts on press, not release. The screen is blocked first.
 */
class ExitButtonListener implements HoverListener {
	final StartScene scene;

	ExitButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		// No action on leave
	}

	@Override
	public void onEnter() {
		// Block the current screen to prevent interaction
		MainActivity.activity.getCurrentScreen().setBlocked(true);
		// A dialog asks first, and the screen stays blocked until No or Back.
			// Ask for confirmation before quitting
			new AlertDialog.Builder(MainActivity.activity)
					.setMessage("Are Sure To Quit Game\uff1f")
					.setPositiveButton("Yes", new ExitYesListener(this))
					.setNegativeButton("No", new ExitNoListener(this))
					.setOnKeyListener(new ExitKeyListener(this))
					.show();
	}
}
