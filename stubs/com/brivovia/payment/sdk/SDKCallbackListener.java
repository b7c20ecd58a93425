// Stand-in for the outside payment SDK's callback interface
// (com.brivovia.payment.sdk.SDKCallbackListener): exactly the two methods MainActivity implements.
package com.brivovia.payment.sdk;

public interface SDKCallbackListener {
	void onSuccessful(int type, Response response);

	void onErrorResponse(SDKError error);
}
