// Stand-in for the AdColony SDK (ad services are not rebuilt): it keeps the configured zones and the
// listeners it is given, and logs what it is asked to do.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdColony
{
	static String[] zones = {};
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity activity, String options, String appId, String... zoneIds)
	{
		Log.d("AdColony", "configure " + appId + " " + options);
		zones = zoneIds;
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener)
	{
		for (String zone : zones)
			listener.onAdColonyAdAvailabilityChange(true, zone);
	}

	public static boolean isTablet()
	{
		return false;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener)
	{
		v4vcListeners.add(listener);
	}

	public static void resume(Activity activity)
	{
		Log.d("AdColony", "resume");
	}

	public static void pause()
	{
		Log.d("AdColony", "pause");
	}
}
