// Stand-in for the InMobi SDK: told when a rewarded interstitial has been watched.
package com.inmobi.monetization;

import java.util.Map;

public interface IMIncentivisedListener
{
	void onIncentCompleted(IMInterstitial ad, Map<Object, Object> rewards);
}
