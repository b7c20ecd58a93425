/*
 * Yes-button handler of the quit dialog. It calls shutdown on the COpenGL2DActivity instance,
 * whatever button index the dialog passes in.
 */
package com.game.scene;

import android.content.DialogInterface;

import com.nordelor.android.framework.COpenGL2DActivity;

class QuitConfirmListener implements android.content.DialogInterface.OnClickListener {

	final QuitListener listener;

	QuitConfirmListener(QuitListener quitlistener) {
		listener = quitlistener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		COpenGL2DActivity.instance.shutdown();
	}
}
