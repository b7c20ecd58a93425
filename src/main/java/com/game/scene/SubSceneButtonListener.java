/*
 * Stores the owning AboutScene in parentScene; onLeave hands this listener, not the scene, to the
 * AboutBackCallback it queues on MainActivity.activity, and onEnter does nothing.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

/**
 * Button on AboutScene. A release queues an AboutBackCallback transition.
 */
class SubSceneButtonListener implements HoverListener {
    final AboutScene parentScene;

    SubSceneButtonListener(AboutScene parentScene) {
        this.parentScene = parentScene;
    }

    @Override
    public void onLeave() {
        MainActivity.activity.queueTransition(new AboutBackCallback(this));
    }

    @Override
    public void onEnter() {}
}
