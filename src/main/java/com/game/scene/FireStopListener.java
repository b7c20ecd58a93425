/*
 * Disables the current firearm when the pointer leaves the button, which stops firing and resets
 * its scale and crosshair recoil.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class FireStopListener implements HoverListener {
    final GameStage scene;

    FireStopListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        MainActivity.currentFirearm.setEnabled(false);
    }

    @Override
    public void onEnter() { }
}
