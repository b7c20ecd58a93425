/*
 * When the pointer leaves the shop button and the current firearm lacks the unlimited flag, sets
 * the stage's pointerId to -1 and opens LevelScene(6) as an overlay.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class ShopListener implements HoverListener {
    final GameStage scene;

    ShopListener(GameStage screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        int id = MainActivity.currentFirearm.getFirearmId();
        if (!Prefs.getBoolean2("unlimited" + id, false)) {
            scene.pointerId = -1;
            scene.setOverlay(new LevelScene(6));
        }
    }

    @Override
    public void onEnter() { }
}
