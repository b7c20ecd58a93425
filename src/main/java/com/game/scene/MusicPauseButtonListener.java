/*
 * Reverse of MusicButtonListener: onLeave clears the paused flag, restarts looping playback of the
 * ogg file StartScene plays on reaching state 98, then shows "music" and hides "musicpause".
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class MusicPauseButtonListener implements HoverListener {
	final StartScene scene;

	MusicPauseButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		// Unmute music
		StartScene.setMusicPaused(false);
		StartScene.playMusic("ogg/" + Integer.toHexString(218103809) + ".ogg", true);
		scene.findButton("music").setVisible(true);
		scene.findButton("musicpause").setVisible(false);
	}

	@Override
	public void onEnter() {
	}
}
