// Stand-in for the outside TalkingData game-analytics SDK's entry point
// (com.tendcloud.tenddata.TalkingDataGA), not in the sources nor on Maven Central.
// Sends nothing anywhere: each call is only logged. getDeviceId gives the device's
// own Android id (Settings.Secure.ANDROID_ID).
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Unlike the TalkingData SDK, which tracks play sessions, init, onPause and onResume here keep no
 * state.
 */
public final class TalkingDataGA {
	static final String TAG = "TalkingDataGA";

	private TalkingDataGA() {
	}

	public static void init(Context context, String appId, String channelId) {
		Log.d(TAG, "init appId=" + appId + " channel=" + channelId);
	}

	/** The device's Android id, or null without a context. */
	public static String getDeviceId(Context context) {
		if (context == null) {
			return null;
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}
}
