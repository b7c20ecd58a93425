/*
 * Turns a message with what 0 into MainActivity.purchaseByIndex on the handler's thread; other
 * codes are ignored.
 */
package com.telmevel.cmcc;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {

	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.purchaseByIndex();
			break;
		default:
			break;
		}
	}
}
