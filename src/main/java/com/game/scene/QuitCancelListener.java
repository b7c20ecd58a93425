/*
 * No-button handler of the quit dialog. It unblocks the current screen unless
 * COpenGL2DActivity.screenWasBlocked is set, the same rule the back-key and cancel paths follow.
 */
package com.game.scene;

import android.content.DialogInterface;

import com.nordelor.android.framework.COpenGL2DActivity;

class QuitCancelListener implements android.content.DialogInterface.OnClickListener {

	final QuitListener listener;

	QuitCancelListener(QuitListener quitlistener) {
		listener = quitlistener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (!COpenGL2DActivity.screenWasBlocked)
			COpenGL2DActivity.instance.getCurrentScreen().setBlocked(false);
	}
}
