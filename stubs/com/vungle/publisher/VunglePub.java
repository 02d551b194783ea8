// Stand-in for the Vungle SDK (ad services are not rebuilt): playAd logs the ad and tells the listeners
// that it started, was watched to its end, and ended.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub
{
	private static final VunglePub instance = new VunglePub();
	private static final int VIDEO_MILLIS = 15000;
	private EventListener[] listeners = {};
	private String appId;

	public static VunglePub getInstance()
	{
		return instance;
	}

	public void init(Context context, String appId)
	{
		this.appId = appId;
	}

	public void setEventListeners(EventListener... eventListeners)
	{
		listeners = eventListeners;
	}

	public void onResume()
	{
		Log.d("Vungle", "onResume");
	}

	public void onPause()
	{
		Log.d("Vungle", "onPause");
	}

	public void playAd()
	{
		Log.d("Vungle", "play ad " + appId);
		for (EventListener listener : listeners) listener.onAdStart();
		for (EventListener listener : listeners) listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
		for (EventListener listener : listeners) listener.onAdEnd(true);
	}
}
