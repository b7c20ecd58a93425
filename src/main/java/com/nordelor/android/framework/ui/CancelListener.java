/*
 * Unblocks the current screen when the quit dialog is cancelled, unless that screen was already
 * blocked before the back key opened the dialog.
 */
package com.nordelor.android.framework.ui;

import android.content.DialogInterface;

import com.nordelor.android.framework.COpenGL2DActivity;

class CancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    CancelListener(Screen screen)
    {
        this.screen = screen;
    }

    public void onCancel(DialogInterface dialog)
    {
        if(!COpenGL2DActivity.screenWasBlocked)
        	COpenGL2DActivity.instance.getCurrentScreen().setBlocked(false);
    }

    final Screen screen;
}
