// Stand-in for the Facebook SDK (share services are not rebuilt): show logs the link it shares and reports
// a successful post, with a post id that it makes, to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public class ShareDialog
{
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity)
	{
	}

	public static boolean canShow(Class<?> contentType)
	{
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
	{
		this.callback = callback;
	}

	public void show(ShareLinkContent content)
	{
		Log.d("Facebook", "share " + content.url + " " + content.title + " " + content.description);
		if (callback != null) callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
	}
}
