// Stand-in for the outside TalkingData game-analytics account API
// (com.tendcloud.tenddata.TDGAAccount). Sends nothing: the call is only logged.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAAccount {
	private TDGAAccount() {
	}

	public static void setAccount(String accountId) {
		Log.d(TalkingDataGA.TAG, "setAccount " + accountId);
	}
}
