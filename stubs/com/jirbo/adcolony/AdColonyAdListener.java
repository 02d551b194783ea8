// Stand-in for the AdColony SDK: told when an ad has been shown.
package com.jirbo.adcolony;

public interface AdColonyAdListener
{
	void onAdColonyAdShown(String zoneId);
}
