/*
 * Buy action for the weapon selected in ArmoryScene, run when the pointer leaves the button: if
 * the stored money covers the price it deducts it, marks that weapon owned and fills its reserve,
 * otherwise it opens LevelScene(5) as an overlay.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class BuyFirearmListener implements HoverListener {
    final ArmoryScene scene;

    BuyFirearmListener(ArmoryScene screen) {
        scene = screen;
    }

    @Override
    public void onLeave() {
        if (Prefs.getInt2("money", 0) >= MainActivity.firearms[scene.selected].getPrice()) {
            Prefs.putInt("money", Prefs.getInt2("money", 0) - MainActivity.firearms[scene.selected].getPrice());
            Prefs.putBoolean("firearm" + scene.selected, true);
            MainActivity.firearms[scene.selected].giveBulletPack();
        } else {
            scene.setOverlay(new LevelScene(5));
        }
    }

    @Override
    public void onEnter() { }
}
