/*
 * Ok button action of the level 17 panel. onLeave replaces the overlay with a new ShopScene
 * instead of clearing it.
 */
package com.game.scene;

import com.nordelor.android.framework.ui.button.HoverListener;

class ShopOpenListener
		implements HoverListener {
	final LevelScene screen;

	ShopOpenListener(LevelScene screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		screen.parent.setOverlay(new ShopScene());
	}
}
