/*
 * Action of the sound button. It mutes sound and swaps the pair so that soundpause shows in the
 * sound button's place.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class SoundOnListener implements HoverListener {

	final MenuScene menu;

	SoundOnListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		MenuScene.setSoundMuted(true);
		menu.findButton("sound").setVisible(false);
		menu.findButton("soundpause").setVisible(true);
	}
}
