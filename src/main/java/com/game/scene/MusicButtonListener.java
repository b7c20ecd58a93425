/*
 * Music-on toggle: onLeave sets the paused flag via StartScene.setMusicPaused(true) and swaps the
 * visible button from "music" to "musicpause", so one of the pair stays shown.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class MusicButtonListener implements HoverListener {
	final StartScene scene;

	MusicButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		// Pause music
		StartScene.setMusicPaused(true);
		scene.findButton("music").setVisible(false);
		scene.findButton("musicpause").setVisible(true);
	}

	@Override
	public void onEnter() {
	}
}
