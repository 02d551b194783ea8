// Stand-in for the AdColony SDK (ad services are not rebuilt): a video-for-virtual-currency ad that logs itself
// when shown and rewards the V4VC listeners added to AdColony.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyV4VCAd extends AdColonyVideoAd
{
	public AdColonyV4VCAd(String zoneId)
	{
		super(zoneId);
	}

	@Override
	public AdColonyV4VCAd withListener(AdColonyAdListener listener)
	{
		super.withListener(listener);
		return this;
	}

	public AdColonyV4VCAd withConfirmationDialog()
	{
		return this;
	}

	public AdColonyV4VCAd withResultsDialog()
	{
		return this;
	}

	@Override
	public void show()
	{
		super.show();
		for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners)
			v4vcListener.onAdColonyV4VCReward(new AdColonyV4VCReward());
	}
}
