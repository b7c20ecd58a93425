/*
 * Action of the soundpause button. It unmutes sound via MenuScene.setSoundMuted(false) and swaps
 * the pair so that sound shows and soundpause hides.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class SoundOffListener implements HoverListener {

	final MenuScene menu;

	SoundOffListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		MenuScene.setSoundMuted(false);
		menu.findButton("sound").setVisible(true);
		menu.findButton("soundpause").setVisible(false);
	}
}
