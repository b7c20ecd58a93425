/*
 * Quit button action of the menu. onEnter shows an Android AlertDialog asking whether to quit,
 * with Yes wired to QuitConfirmListener, No to QuitCancelListener, the back key to BackKeyListener
 * and cancel to QuitDismissListener. onLeave does nothing, so the dialog opens from onEnter.
 */
package com.game.scene;

import android.app.AlertDialog;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class QuitListener implements HoverListener {

    final MenuScene menu;

    QuitListener(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void onEnter() {
        // A dialog asks first; its No, back-key and cancel paths may unblock the screen.
            new AlertDialog.Builder(MainActivity.activity).setMessage("Are Sure To Quit Game？").setPositiveButton("Yes", new com.game.scene.QuitConfirmListener(this)).setNegativeButton("No", new com.game.scene.QuitCancelListener(this)).setOnKeyListener(new com.game.scene.BackKeyListener(this)).setOnCancelListener(new com.game.scene.QuitDismissListener(this)).show();
    }

    @Override
    public void onLeave() {
    }
}
