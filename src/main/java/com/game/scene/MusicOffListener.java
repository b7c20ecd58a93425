/*
 * Action of the musicpause button. It clears the music-paused setting, plays
 * MainActivity.musicTrack with the flag true, and swaps the pair so that music shows and
 * musicpause hides.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class MusicOffListener implements HoverListener {

	final MenuScene menu;

	MusicOffListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		MenuScene.setMusicPaused(false);
		MenuScene.playMusic(MainActivity.musicTrack, true);
		menu.findButton("music").setVisible(true);
		menu.findButton("musicpause").setVisible(false);
	}
}
