/*
 * Continue button action of the menu. onLeave resumes all sounds unless sound is muted, then
 * clears the menu's parent overlay.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.HoverListener;

class ContinueListener implements HoverListener {

	final MenuScene menu;

	ContinueListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		if (!Screen.isSoundMuted())
			Screen.resumeAllSounds();
		
		menu.parent.clearOverlay();
	}
}
