/*
 * Handles release of the shop's buy button: it registers the shop as the payment result receiver,
 * maps the chosen slot 0–3 to pay index 1–4 and posts message 0 to the activity.
 */
package com.game.scene;

import android.os.Message;

import com.nordelor.android.framework.ui.button.HoverListener;
import com.telmevel.cmcc.MainActivity;

class BuyListener implements HoverListener{

	final ShopScene scene;
	BuyListener(ShopScene scene) {
		this.scene = scene;
	}
	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {
		
		MainActivity.payResult = scene;
		
		// Any other index leaves the previous payIndex in place.
		switch (scene.selectedIndex) {
		case 0:
			MainActivity.payIndex = 1;
			break;
		case 1:
			MainActivity.payIndex = 2;
			break;
		case 2:
			MainActivity.payIndex = 3;
			break;
		case 3:
			MainActivity.payIndex = 4;
			break;
		}
		
		Message message = new Message();
		message.what = 0;
		MainActivity.postMessage(message);
		
	}

}
