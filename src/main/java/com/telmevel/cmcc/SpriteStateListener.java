/*
 * Draws the shared MainActivity.sprite every frame and uses its animations to report scene
 * transitions for stages 0 and 1. isSceneReady plays animation 1 (stage 0) or 2 (stage 1) and
 * returns true when it ends. isSceneDone plays animation 0 or 3 and, once it ends, switches to
 * animation stage + 1 before returning true. Any other stage returns false, and render throws if
 * the sprite is unset.
 */
package com.telmevel.cmcc;

import com.nordelor.android.framework.FrameHandler;
import com.nordelor.android.framework.render.Renderer2D;

class SpriteStateListener implements FrameHandler {

	final MainActivity activity;

	SpriteStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void render(Renderer2D renderer) {
		MainActivity.sprite.updateFrame();
		MainActivity.sprite.draw(renderer);
	}

	@Override
	public boolean isSceneReady() {
		switch (MainActivity.stage) {
		case 0:
			if (MainActivity.sprite.getAnimation() != 1) {
				MainActivity.sprite.setAnimation(1);
			}
			if (MainActivity.sprite.getAnimation() == 1
					&& MainActivity.sprite.atEnd) {
				return true;
			}
			break;
		case 1:
			if (MainActivity.sprite.getAnimation() != 2) {
				MainActivity.sprite.setAnimation(2);
			}
			if (MainActivity.sprite.getAnimation() == 2
					&& MainActivity.sprite.atEnd) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean isSceneDone() {
		switch (MainActivity.stage) {
		case 0:
			if (MainActivity.sprite.getAnimation() != 0) {
				MainActivity.sprite.setAnimation(0);
			}
			if (MainActivity.sprite.atEnd) {
				// For stage 0 this selects animation 1, the one isSceneReady waits for at stage 0;
				// at stage 1 it selects animation 2 in the same way.
				MainActivity.sprite.setAnimation(MainActivity.stage + 1);
				return true;
			}
			break;
		case 1:
			if (MainActivity.sprite.getAnimation() != 3) {
				MainActivity.sprite.setAnimation(3);
			}
			if (MainActivity.sprite.atEnd) {
				MainActivity.sprite.setAnimation(MainActivity.stage + 1);
				return true;
			}
			break;
		}
		return false;
	}

}
