package com.game.scene;

import android.app.AlertDialog;

import com.nordelor.android.framework.GameRenderer;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class QuitListener implements HoverListener {

    final MenuScene menu;

    QuitListener(MenuScene menu) {
        this.menu = menu;
    }

    @Override
    public void onEnter() {
        // Wide screens go straight to MainActivity.onIdle. Narrow screens ask first with a dialog
        // whose No, back-key and cancel paths may unblock the screen.
        if (!GameRenderer.narrowScreen) {
            MainActivity.onIdle();
        } else {
            new AlertDialog.Builder(MainActivity.activity).setMessage("Are Sure To Quit Game？").setPositiveButton("Yes", new com.game.scene.QuitConfirmListener(this)).setNegativeButton("No", new com.game.scene.QuitCancelListener(this)).setOnKeyListener(new com.game.scene.BackKeyListener(this)).setOnCancelListener(new com.game.scene.QuitDismissListener(this)).show();
        }
    }

    @Override
    public void onLeave() {
    }
}
