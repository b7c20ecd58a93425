package com.nordelor.android.framework.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nordelor.android.framework.COpenGL2DActivity;

class BackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    BackKeyListener(Screen screen)
    {
        this.screen = screen;
    }

    /**
     * Returning true consumes the back key, so the dialog does not cancel; when false, cancel
     * handling applies.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && !COpenGL2DActivity.screenWasBlocked)
        {
        	COpenGL2DActivity.instance.getCurrentScreen().setBlocked(false);
            handled = true;
        }
        return handled;
    }

    final Screen screen;
}
