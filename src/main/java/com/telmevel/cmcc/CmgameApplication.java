/*
 * Stores itself in a static instance on start-up, initialises TalkingData game analytics and
 * registers the device id as the account.
 */
package com.telmevel.cmcc;

import android.app.Application;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

public class CmgameApplication extends Application {
	public static CmgameApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "9Apps");
		TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
	};
}
