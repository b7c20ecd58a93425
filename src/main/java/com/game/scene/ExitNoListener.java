/*
 * No-button handler of the quit dialog: clicking it unblocks the current screen that
 * ExitButtonListener blocked before showing the dialog.
 */
package com.game.scene;

import android.content.DialogInterface;

import com.telmevel.cmcc.MainActivity;

class ExitNoListener implements DialogInterface.OnClickListener {
	final ExitButtonListener parentListener;

	ExitNoListener(ExitButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.activity.getCurrentScreen().setBlocked(false);
	}
}
