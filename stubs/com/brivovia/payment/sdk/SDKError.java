// Stand-in for the outside payment SDK's error (com.brivovia.payment.sdk.SDKError):
// a checked exception, as MainActivity.initSdk() declares it and callers catch it.
package com.brivovia.payment.sdk;

public class SDKError extends Exception {
	private static final long serialVersionUID = 1L;

	public SDKError(String message) {
		super(message);
	}
}
