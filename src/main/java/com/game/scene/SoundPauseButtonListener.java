/*
 * Reverse of SoundButtonListener: onLeave clears the muted flag, shows "sound" and hides
 * "soundpause"; unlike the music pair, nothing is restarted here.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class SoundPauseButtonListener implements HoverListener {
	final StartScene scene;

	SoundPauseButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		// Unmute sound effects
		StartScene.setSoundMuted(false);
		scene.findButton("sound").setVisible(true);
		scene.findButton("soundpause").setVisible(false);
	}

	@Override
	public void onEnter() {
	}
}
