/*
 * Key listener for the quit dialog: a Back key-down unblocks the screen that ExitButtonListener
 * blocked, and returning false leaves the key unconsumed so the dialog's own Back handling still
 * runs.
 */
package com.game.scene;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telmevel.cmcc.MainActivity;

class ExitKeyListener implements DialogInterface.OnKeyListener {
	final ExitButtonListener parentListener;

	ExitKeyListener(ExitButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				MainActivity.activity.getCurrentScreen().setBlocked(false);
			}
		}
		return false;
	}
}
