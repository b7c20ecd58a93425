/*
 * Yes-button handler of the quit dialog built by ExitButtonListener: clicking it calls
 * MainActivity.activity.shutdown() and leaves the current screen blocked.
 */
package com.game.scene;

import android.content.DialogInterface;

import com.telmevel.cmcc.MainActivity;

class ExitYesListener implements DialogInterface.OnClickListener {
	final ExitButtonListener parentListener;

	ExitYesListener(ExitButtonListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Exit the application
		MainActivity.activity.shutdown();
	}
}
