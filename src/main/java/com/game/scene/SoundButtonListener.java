/*
 * Sound-on toggle: onLeave sets the muted flag via StartScene.setSoundMuted(true) and swaps the
 * visible button from "sound" to "soundpause", so one of the pair stays shown.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class SoundButtonListener implements HoverListener {
	final StartScene scene;

	SoundButtonListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		// Mute sound effects
		StartScene.setSoundMuted(true);
		scene.findButton("sound").setVisible(false);
		scene.findButton("soundpause").setVisible(true);
	}

	@Override
	public void onEnter() {
	}
}
