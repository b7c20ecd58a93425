/*
 * Handles the quit dialog's NO button by unblocking the current screen, unless that screen was
 * already blocked before the dialog appeared.
 */
package com.nordelor.android.framework.ui;

import android.content.DialogInterface;

import com.nordelor.android.framework.COpenGL2DActivity;

class DismissListener implements DialogInterface.OnClickListener {

    final Screen screen;

    DismissListener(Screen screen)
    {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!COpenGL2DActivity.screenWasBlocked) {
        	COpenGL2DActivity.instance.getCurrentScreen().setBlocked(false);
        }
    }
}
