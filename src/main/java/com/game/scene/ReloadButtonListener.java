/*
 * Handles reload on leave: it reads the current firearm's state and a per-gun Prefs flag, and at
 * most sets reloadRequested.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class ReloadButtonListener implements HoverListener {
    final GameStage scene;

    ReloadButtonListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        // The id picks the Prefs key; for example, id 3 reads "unlimited3", which defaults to
        // false.
        int id = MainActivity.currentFirearm.getFirearmId();
        // Only requests a reload when spare or unlimited ammo exists and the magazine isn't full.
        // Firearm.update() carries it out.
        if ((MainActivity.currentFirearm.getBullets() > 0 || Prefs.getBoolean2("unlimited" + id, false)) && MainActivity.currentFirearm.canReload()) {
            MainActivity.currentFirearm.reloadRequested = true;
        }
    }

    @Override
    public void onEnter() { }
}
