package com.renriza.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides details of an in-app item.
 * <p>
 * Details include the productId (i.e. SKU), type, price, title and description.
 * 
 */
public class SkuDetails {
	
	String itemType;
	String sku;
	String type;
	String price;
	String title;
	String description;
	String json;
	
	/**
	 * Items built from JSON alone are tagged "inapp".
	 */
	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this("inapp", jsonSkuDetails);
	}
	
	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		this.itemType = itemType;
		this.json = jsonSkuDetails;
		// Malformed JSON throws JSONException; optString then yields "" rather than null for any
		// missing key.
		JSONObject o = new JSONObject(this.json);
		this.sku = o.optString("productId");
		this.type = o.optString("type");
		this.price = o.optString("price");
		this.title = o.optString("title");
		this.description = o.optString("description");
	}
	
	/**
	 * Gets the SKU (product ID) of the item.
	 * 
	 * @return the SKU.
	 */
	public String getSku() {
		return sku;
	}
	
	/**
	 * Gets the type of the item.
	 * 
	 * @return the type of the items.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Gets the price of the item.
	 * 
	 * @return the price of the item
	 */
	public String getPrice() {
		return price;
	}
	
	/**
	 * Gets the title of the item.
	 * 
	 * @return the title of the item.
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * Gets the description of the item.
	 * 
	 * @return the description of the item.
	 */
	public String getDescription() {
		return description;
	}
	
	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}
