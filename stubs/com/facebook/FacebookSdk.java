// Stand-in for the Facebook SDK (sign-in and share services are not rebuilt).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk
{
	public static void sdkInitialize(Context context)
	{
		Log.d("Facebook", "sdkInitialize");
	}
}
