/*
 * Handles keys pressed while the quit dialog is open. A back-key press clears the current screen's
 * blocked flag, unless COpenGL2DActivity.screenWasBlocked is set, and is reported as consumed.
 */
package com.game.scene;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nordelor.android.framework.COpenGL2DActivity;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	final QuitListener listener;

	BackKeyListener(QuitListener quitlistener) {
		listener = quitlistener;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		boolean flag = false;
		// back key pressed down
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && !COpenGL2DActivity.screenWasBlocked) {
			COpenGL2DActivity.instance.getCurrentScreen().setBlocked(false);
			flag = true;
		}
		// Only that back press returns true; every other key is left to the dialog.
		return flag;
	}
}
