// Stand-in for the outside payment SDK's callback response (com.brivovia.payment.sdk.Response).
// Carries the type MainActivity checks (100 = initialised, 101 = paid) and a message it sets.
package com.brivovia.payment.sdk;

public class Response {
	private final int type;
	private String message;

	public Response(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
