/*
 * Copies stored blood into curblood and then opens GameStage for the stored levelinfo, with
 * 0x0c000000 used when none is stored.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.game.core.util.Prefs;
import com.telmevel.cmcc.MainActivity;

class LevelEntryCallbackNormal implements TransitionCallback {
    final StartButtonListener startListener;

    LevelEntryCallbackNormal(StartButtonListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void run() {
        Prefs.putInt("curblood", Prefs.getInt2("blood", 0));
        MainActivity.activity.showScreen(new GameStage(
                Prefs.getInt2("levelinfo", 0x0c000000)));
    }
}
