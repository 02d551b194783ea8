// Stand-in for the AdColony SDK: told when a video-for-virtual-currency ad earns its reward.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener
{
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
