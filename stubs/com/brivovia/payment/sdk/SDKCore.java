// Stand-in for the outside payment SDK's entry point (com.brivovia.payment.sdk.SDKCore),
// which is not in the sources and is served by no registry reachable here.
// Billing is not rebuilt: only the members MainActivity calls exist, and by default
// the stand-in answers "unpaid". Tests may add catalogue products and turn paying on
// through the two static hooks below; main code never calls them.
package com.brivovia.payment.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class SDKCore {
	/** Response type of a finished initialisation (MainActivity then loads the product list). */
	public static final int TYPE_INIT = 100;
	/** Response type of a finished payment. */
	public static final int TYPE_PAID = 101;

	private static final List<Product> catalogue = new ArrayList<Product>();
	private static volatile boolean paying = false;

	private SDKCore() {
	}

	/** Initialises: answers the listener at once with onSuccessful(100, response of type 100). */
	public static void initSDK(Activity activity, Intent intent, SDKCallbackListener listener) {
		if (listener != null) {
			listener.onSuccessful(TYPE_INIT, new Response(TYPE_INIT));
		}
	}

	/** The catalogue: empty unless a test has added products (a snapshot copy). */
	public static List<Product> getProductList() {
		synchronized (catalogue) {
			return new ArrayList<Product>(catalogue);
		}
	}

	/**
	 * Answers the listener at once: onErrorResponse(SDKError) by default (unpaid);
	 * onSuccessful(101, response of type 101) only after a test's setPaying(true).
	 */
	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		if (listener == null) {
			return;
		}
		if (paying) {
			listener.onSuccessful(TYPE_PAID, new Response(TYPE_PAID));
		} else {
			listener.onErrorResponse(new SDKError("payment is not available (billing stand-in)"));
		}
	}

	/** Does nothing. */
	public static void exitSDK(Activity activity) {
	}

	// ---- test hooks: for tests only; no main code calls them ----

	/** Test hook: puts a product into the catalogue that getProductList() returns. */
	public static void addProduct(Product product) {
		if (product == null) {
			throw new IllegalArgumentException("product is null");
		}
		synchronized (catalogue) {
			catalogue.add(product);
		}
	}

	/** Test hook: true makes pay() answer success (type 101); false (the default) answers an error. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** Test hook: back to the start state (empty catalogue, not paying). */
	public static void reset() {
		synchronized (catalogue) {
			catalogue.clear();
		}
		paying = false;
	}
}
