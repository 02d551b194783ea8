package com.shengtong.util;

import org.json.JSONException;
import org.json.JSONObject;

// A purchase as Google Play returns it: its JSON data and the signature over that data.
public class Purchase
{
	String mSku;
	String mToken;
	String mDeveloperPayload;
	String mOriginalJson;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException
	{
		mOriginalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(mOriginalJson);
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku() { return mSku; }
	public String getToken() { return mToken; }
	public String getDeveloperPayload() { return mDeveloperPayload; }

	@Override
	public String toString()
	{
		return "PurchaseInfo:" + mOriginalJson;
	}
}
