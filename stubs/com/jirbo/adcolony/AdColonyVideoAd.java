// Stand-in for the AdColony SDK (ad services are not rebuilt): an interstitial video that logs itself when shown.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd
{
	final String zoneId;

	public AdColonyVideoAd(String zoneId)
	{
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener)
	{
		return this;
	}

	public void show()
	{
		Log.d("AdColony", "show video ad " + zoneId);
	}
}
