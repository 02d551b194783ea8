// Stand-in for Google's AdMob SDK (ad services are not rebuilt): an interstitial that is loaded once
// requested, and logs its ad when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private String adUnitId;
	private boolean loaded = false;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		Log.d("AdMob", "show interstitial " + adUnitId);
	}
}
