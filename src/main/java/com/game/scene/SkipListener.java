package com.game.scene;

import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.button.HoverListener;

/**
 * A release on the skip button jumps the intro to state 98 and starts the menu music.
 */
class SkipListener implements HoverListener {
	final StartScene scene;

	SkipListener(StartScene scene) {
		this.scene = scene;
	}

	@Override
	public void onLeave() {
		scene.removeButton("skip");
		// Stop the intro sounds if they're playing
		if (scene.logoSoundId != -1) {
			Screen.stopSound(scene.logoSoundId);
		}
		if (scene.introSoundId != -1) {
			Screen.stopSound(scene.introSoundId);
		}
		scene.state = 98; // Skip the intro by setting state to 98
		StartScene.playMusic("ogg/" + Integer.toHexString(218103809) + ".ogg", true);
	}

	@Override
	public void onEnter() {
	}
}
