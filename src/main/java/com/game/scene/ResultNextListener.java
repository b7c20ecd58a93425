/*
 * Skip button listener on the result screen; on release it queues a LevelSkipListener, which does
 * the unlocking and the screen change.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class ResultNextListener implements HoverListener{
	
	final ResultScene resultScene;
	ResultNextListener(ResultScene resultScene) {
		this.resultScene = resultScene;
	}
	@Override
	public void onEnter() {
		
	}

	@Override
	public void onLeave() {
		MainActivity.activity.queueTransition(new LevelSkipListener(this));
	}

}
