// Stand-in for the outside TalkingData game-analytics purchase tracking
// (com.tendcloud.tenddata.TDGAVirtualCurrency). Sends nothing: each call is only logged.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAVirtualCurrency {
	private TDGAVirtualCurrency() {
	}

	public static void onChargeRequest(String orderId, String item, double amount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		Log.d(TalkingDataGA.TAG, "onChargeRequest order=" + orderId + " item=" + item
				+ " amount=" + amount + " " + currencyType + " virtual=" + virtualCurrencyAmount
				+ " via=" + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.d(TalkingDataGA.TAG, "onChargeSuccess order=" + orderId);
	}
}
