/*
 * Cancel handler of the quit dialog. When the dialog is cancelled, it unblocks the current screen
 * unless screenWasBlocked is set, matching the No-button path.
 */
package com.game.scene;

import android.content.DialogInterface;

import com.nordelor.android.framework.COpenGL2DActivity;

class QuitDismissListener implements android.content.DialogInterface.OnCancelListener {

	final QuitListener listener;

	QuitDismissListener(QuitListener quitlistener) {
		listener = quitlistener;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
		if (!COpenGL2DActivity.screenWasBlocked)
			COpenGL2DActivity.instance.getCurrentScreen().setBlocked(false);
	}
}
