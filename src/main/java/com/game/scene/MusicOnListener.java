/*
 * Action of the music button. It sets music paused through MenuScene and swaps the pair so that
 * musicpause shows in its place.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class MusicOnListener implements HoverListener {

	final MenuScene menu;

	MusicOnListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		MenuScene.setMusicPaused(true);
		menu.findButton("music").setVisible(false);
		menu.findButton("musicpause").setVisible(true);
	}
}
