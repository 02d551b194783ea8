// Stand-in for the InMobi SDK (ad services are not rebuilt): it logs what it is asked to do.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public final class InMobi
{
	public static void initialize(Activity activity, String appId)
	{
		Log.d("InMobi", "initialize " + appId);
	}
}
