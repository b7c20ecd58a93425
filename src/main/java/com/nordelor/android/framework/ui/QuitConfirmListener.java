/*
 * Handles the quit dialog's YES button by shutting down the running activity, whichever button
 * index is passed.
 */
package com.nordelor.android.framework.ui;

import android.content.DialogInterface;

import com.nordelor.android.framework.COpenGL2DActivity;

class QuitConfirmListener implements DialogInterface.OnClickListener {

    final Screen screen;

    QuitConfirmListener(Screen screen)
    {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {
    	COpenGL2DActivity.instance.shutdown();
    }
}
