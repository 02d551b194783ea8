// Stand-in for Google Play's billing service (not rebuilt): it answers unpaid, so no purchase goes through.
// Only a test's own call to setPaid makes it answer as if the user had paid.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class InAppBillingStandIn extends IInAppBillingService.Stub
{
	private final Context context;
	private boolean paid = false;

	public InAppBillingStandIn(Context context)
	{
		this.context = context;
	}

	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle bundle = new Bundle();
		if (!paid)
		{
			bundle.putInt("RESPONSE_CODE", 1); // user cancelled
			return bundle;
		}
		Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return paid ? 0 : 8; // 8: item not owned
	}
}
