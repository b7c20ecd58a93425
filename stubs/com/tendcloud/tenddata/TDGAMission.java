// Stand-in for the outside TalkingData game-analytics mission tracking
// (com.tendcloud.tenddata.TDGAMission). Sends nothing: each call is only logged.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAMission {
	private TDGAMission() {
	}

	public static void onBegin(String missionId) {
		Log.d(TalkingDataGA.TAG, "mission begin " + missionId);
	}

	public static void onCompleted(String missionId) {
		Log.d(TalkingDataGA.TAG, "mission completed " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		Log.d(TalkingDataGA.TAG, "mission failed " + missionId + " cause=" + cause);
	}
}
