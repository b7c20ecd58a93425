/*
 * Shows the tutorial overlay: a dark translucent layer with hint images, the centre one blinking,
 * until the player touches. The next tick then saves teach as true, removes the overlay and turns
 * the parent's buttons back on.
 */
package com.game.scene;

import com.game.core.util.Prefs;
import com.nordelor.android.framework.render.Renderer2D;
import com.nordelor.android.framework.render.ref.TextureRef;
import com.nordelor.android.framework.ui.Screen;

public class TutorialScene extends Screen{

	private TextureRef[] images;
	private int frameCount;
	public TutorialScene() {
		images= new TextureRef[7];
		images[0] = TextureRef.load("png/"+Integer.toHexString(436207617)+".png");
		images[1] = TextureRef.load("png/"+Integer.toHexString(436207618)+".png");
		images[2] = TextureRef.load("png/"+Integer.toHexString(436207619)+".png");
		images[3] = TextureRef.load("png/"+Integer.toHexString(436207620)+".png");
		images[4] = TextureRef.load("png/"+Integer.toHexString(436207621)+".png");
		images[5] = TextureRef.load("png/"+Integer.toHexString(436207622)+".png");
		images[6] = TextureRef.load("png/"+Integer.toHexString(436207616)+".png");
	}
	private boolean touched;
	
	@Override
	protected void drawContent(Renderer2D dc) {
		// Alpha 0xaf over black dims the whole 854 by 480 screen behind the hints.
		dc.setFillColor(0xaf000000);
		dc.fillRect(0, 0, 854, 480);
		// Flips every 3 ticks: ticks 0–2 draw image 0, ticks 3–5 hide it, and so on.
		if (frameCount/3%2 == 0) {
			// Centred on 427, 240, the middle of the screen.
			dc.drawSprite(images[0], 427-images[0].getWidth()/2, 240-images[0].getHeight()/2);
		}
		dc.drawSprite(images[1], 221, 373);
		dc.drawSprite(images[2], 501, 302);
		dc.drawSprite(images[4], 262, 311);
		dc.drawSprite(images[5], 641, 35);
		dc.drawSprite(images[6], 72, 52);
	}
	@Override
	protected boolean onPointerDown(int x, int y, int pointerId) {
		// Only sets a flag; tick() acts on it.
		touched = true;
		return false;
	}

	@Override
	protected boolean onPointerUp(int x, int y, int pointerId) {
		return false;
	}

	@Override
	protected boolean onPointerMove(int x, int y, int pointerId) {
		return false;
	}

	@Override
	protected boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	protected boolean onKeyUp(int keyCode) {
		return false;
	}
	@Override
	protected void tick() {
		frameCount ++;
		if (touched) {
			Prefs.putBoolean("teach", true);
			parent.clearOverlay();
			parent.setButtonsEnabled(true);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases each image loaded in the constructor and drops the array.
		for (int i = 0; i < images.length; i++) {
			images[i].release();
			images[i] = null;
		}
		images = null;
	}
}
