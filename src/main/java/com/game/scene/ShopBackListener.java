/*
 * Back button listener: it sets the shop to state 3 with its closing animation and removes the
 * back button, and tick() finishes the exit.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class ShopBackListener implements HoverListener{

	final ShopScene scene;
	ShopBackListener(ShopScene scene) {
		this.scene = scene;
	}
	@Override
	public void onEnter() {
		
	}

	@Override
	public void onLeave() {
		scene.state = 3;
		scene.background.setAnimation(3);
		scene.removeButton("back");
	}

}
