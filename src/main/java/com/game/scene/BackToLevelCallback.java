/*
 * When run at the end of a queued transition, shows the level map for the stored curbigid and
 * cursmallid, each defaulting to -1.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.transition.TransitionCallback;
import com.game.core.util.Prefs;
import com.telmevel.cmcc.MainActivity;

class BackToLevelCallback implements TransitionCallback {
    final BackToLevelListener backListener;

    BackToLevelCallback(BackToLevelListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void run() {
        MainActivity.activity.showScreen(new LevelMapScreen(Prefs.getInt2("curbigid", -1), Prefs.getInt2("cursmallid", -1)));
    }
}
