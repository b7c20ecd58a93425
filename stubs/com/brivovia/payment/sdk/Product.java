// Stand-in for the outside payment SDK's catalogue entry (com.brivovia.payment.sdk.Product).
// Holds only what MainActivity reads: id, name, price (a decimal string), currency id,
// and an extra-info value (always null here).
package com.brivovia.payment.sdk;

public class Product {
	private final String id;
	private final String name;
	private final String price;
	private final String currencyId;

	public Product(String id, String name, String price, String currencyId) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.currencyId = currencyId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The price as a decimal string; MainActivity parses it with Double.parseDouble. */
	public String getPrice() {
		return price;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	/** No extra info in the stand-in. */
	public String getExtInfo() {
		return null;
	}
}
