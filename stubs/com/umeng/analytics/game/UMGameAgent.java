// Stand-in for Umeng's game analytics SDK (analytics services are not rebuilt): it logs the sessions it is told of.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public final class UMGameAgent
{
	private static boolean debug = false;

	public static void setDebugMode(boolean debugMode)
	{
		debug = debugMode;
	}

	public static void init(Context context)
	{
		log("init");
	}

	public static void onResume(Context context)
	{
		log("onResume");
	}

	public static void onPause(Context context)
	{
		log("onPause");
	}

	private static void log(String event)
	{
		if (debug) Log.d("Umeng", event);
	}
}
