/*
 * Listener that ignores both callbacks; StartScene attaches it to the "moregame" button.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class NoopButtonListener implements HoverListener {
	final StartScene scene;

	NoopButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onEnter() {
	}
}
