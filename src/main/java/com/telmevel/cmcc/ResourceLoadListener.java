/*
 * Runs when resources finish loading. It sets the music volume, creates the shared
 * MainActivity.sprite that SpriteStateListener draws and animates, and then shows the start scene.
 */
package com.telmevel.cmcc;

import com.nordelor.android.framework.drawing.sprite.Sprite;
import com.nordelor.android.framework.ui.Screen;
import com.nordelor.android.framework.ui.loader.LoadListener;
import com.game.scene.StartScene;

class ResourceLoadListener implements LoadListener {

	ResourceLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onLoad() {
		Screen.setMusicVolume(0.8f);
		MainActivity.sprite = new Sprite("sprite/"
				+ Integer.toHexString(134217741) + ".sprite", "png/"
				+ Integer.toHexString(117440544) + ".png");
		MainActivity.sprite.setPosition(427, 240);
		MainActivity.sprite.looping = false;
		activity.showScreen(new StartScene(false));
	}
}
