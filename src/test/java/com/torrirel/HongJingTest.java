package com.torrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.android.vending.billing.InAppBillingStandIn;
import com.shengtong.util.IabHelper;
import com.shengtong.util.IabResult;
import com.shengtong.util.Purchase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class HongJingTest
{
	/**
	 * The product that purchase tests order, and the one expected back in nativePayFinish.
	 */
	static final String SKU = "com.shentong.zghm2.liebing";
	/**
	 * The productId in this JSON matches SKU, so the Purchase built from it reports the same sku
	 * that the game is expected to pay out.
	 */
	static final String PURCHASE_JSON = "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"token-1\",\"developerPayload\":\"\"}";

	Application app;
	InAppBillingStandIn billing;

	@Before
	public void installBilling()
	{
		app = RuntimeEnvironment.getApplication();
		billing = new InAppBillingStandIn(app);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"), billing);
	}

	ActivityController<HongJing> launch()
	{
		ActivityController<HongJing> controller = Robolectric.buildActivity(HongJing.class).setup();
		// Idling runs the posted service connection and any other work queued during setup before
		// the test goes on.
		idle();
		return controller;
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	// waits for the consumption that IabHelper does off the UI thread to come back to it
	static void awaitConsumption() throws InterruptedException
	{
		// Polls up to 500 times at 10 ms each, about five seconds; each idle runs whatever the
		// worker thread has posted to the main looper.
		for (int i = 0; i < 500 && !logs("fyp google").contains("End consumption flow."); i++)
		{
			Thread.sleep(10);
			idle();
		}
		// The log list is the assertion's message, so a timeout shows what was logged instead.
		assertTrue(logs("fyp google").toString(), logs("fyp google").contains("End consumption flow."));
	}

	static String alertMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no dialog has been shown.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void startShowsTheGameAndSetsUpBilling()
	{
		ActivityController<HongJing> controller = launch();
		HongJing game = controller.get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(HongJing.m_webLayout, content.getChildAt(1));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNull(alertMessage());
		// Taking the activity all the way to destroy checks that the receivers it registered are
		// gone afterwards.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logs("Umeng").contains("onPause"));
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void startWithoutBillingServiceComplainsAndPurchasesFail()
	{
		// Clears the binding so that setup cannot connect, which the test expects to be shown as a
		// setup error dialog.
		shadowOf(app).setComponentNameAndServiceForBindService(null, null);
		launch();
		assertTrue(alertMessage(), alertMessage().startsWith("Error: Problem setting up in-app billing: "));
		HongJing.PurchaseOrder(SKU);
		idle();
		assertEquals(List.of("nativePayFail fail-2"), logs("hongjing"));
	}

	@Test
	public void languageFollowsTheLocale()
	{
		Locale locale = Locale.getDefault();
		try
		{
			String[] expected = { "zh-CN", "zh-TW", "zh", "us-en" };
			// Expected results: Chinese for Hong Kong gives plain zh, and any language that is not
			// Chinese gives us-en.
			Locale[] locales = { Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, new Locale("zh", "HK"), Locale.US };
			for (int i = 0; i < locales.length; i++)
			{
				Locale.setDefault(locales[i]);
				assertEquals(expected[i], HongJing.getCurrentLanguage());
			}
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}

	@Test
	public void versionNameComesFromTheManifest()
	{
		launch();
		assertEquals("1.0", HongJing.getCurrentversionName());
	}

	@Test
	public void recentAppsExitsTheGameAndHomeKeyDoesNot()
	{
		launch();
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		// A home-key close sends nothing to the game; only recentapps is expected to exit it.
		assertEquals(List.of(), logs("hongjing"));
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		idle();
		assertEquals(List.of("nativeExitCocos2d"), logs("hongjing"));
	}

	@Test
	public void unpaidPurchaseFails()
	{
		launch();
		HongJing.PurchaseOrder(SKU);
		idle();
		assertEquals(List.of("nativePayFail fail-2"), logs("hongjing"));
	}

	@Test
	public void returnedPurchaseIsRefusedByTheSignatureCheck()
	{
		billing.setPaid(true);
		HongJing game = launch().get();
		HongJing.PurchaseOrder(SKU);
		idle();
		Intent buy = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("com.android.vending.billing.PURCHASE", buy.getAction());
		assertEquals(List.of(), logs("hongjing"));

		Intent result = new Intent().putExtra("RESPONSE_CODE", IabHelper.BILLING_RESPONSE_RESULT_OK)
				.putExtra("INAPP_PURCHASE_DATA", PURCHASE_JSON).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		game.onActivityResult(HongJing.RC_REQUEST, Activity.RESULT_OK, result);
		idle();
		assertEquals(List.of("nativePayFail fail-2"), logs("hongjing"));
	}

	@Test
	public void verifiedPurchaseIsConsumedAndPaid() throws Exception
	{
		billing.setPaid(true);
		HongJing game = launch().get();
		// Calls the game's purchase listener directly with a success, skipping the buy flow and
		// the signature check so that consumption runs.
		game.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(PURCHASE_JSON, "sig"));
		awaitConsumption();
		assertEquals(List.of("nativePayFinish " + SKU), logs("hongjing"));
		assertNull(alertMessage());
	}

	@Test
	public void failedConsumptionComplains() throws Exception
	{
		HongJing game = launch().get();
		game.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(PURCHASE_JSON, "sig"));
		awaitConsumption();
		assertTrue(alertMessage(), alertMessage().startsWith("Error: Error while consuming: "));
	}

	@Test
	public void interstitialAdsShowOnTheirNetwork()
	{
		launch();
		// other is expected to show on AdMob too, which is why AdMob logs two identical lines.
		for (String code : new String[] { "inmobi_chaping", "adcolony_chaping", "admob_chaping", "other" })
			HongJing.PlayAdvertisementSdk(code);
		idle();
		assertTrue(logs("InMobi").contains("show interstitial YOUR_INMOBI_SLOT_ID_1"));
		assertTrue(logs("AdColony").contains("show video ad YOUR_ADCOLONY_SPOT_ZONE_ID"));
		assertEquals(List.of("show interstitial YOUR_ADMOB_AD_UNIT_ID", "show interstitial YOUR_ADMOB_AD_UNIT_ID"), logs("AdMob"));
		assertEquals(List.of(), logs("hongjing"));
	}

	@Test
	public void rewardedVideosReportCompletion()
	{
		launch();
		for (String code : new String[] { "inmobi_shipin", "adcolony_shipin", "vungle_shipin" })
		{
			HongJing.PlayAdvertisementSdk(code);
			idle();
		}
		List<String> calls = logs("hongjing");
		// InMobi's completion must be reported first and Vungle's last, while AdColony's may come
		// anywhere in between.
		assertEquals("VideoPlayCompleteCallBack IMInters", calls.get(0));
		assertTrue(calls.toString(), calls.contains("VideoPlayCompleteCallBack ColonyV4V"));
		assertEquals("VideoPlayCompleteCallBack vung", calls.get(calls.size() - 1));
	}

	@Test
	public void facebookShareReportsSuccess()
	{
		launch();
		HongJing.ShowFaceBookSdk();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Success", shadowOf(dialog).getTitle().toString());
		assertEquals(" send Successed!", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void webPageFollowsLinksAndBackWalksItsHistory()
	{
		HongJing game = launch().get();
		HongJing.openWeb("https://example.org/");
		idle();
		WebView web = HongJing.m_webView;
		assertSame(HongJing.m_webLayout, web.getParent().getParent());
		assertEquals("https://example.org/", shadowOf(web).getLastLoadedUrl());

		// true means the game loads the link in the same WebView itself, which the last loaded URL
		// confirms.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/next"));
		assertEquals("https://example.org/next", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).pushEntryToHistory("https://example.org/");
		shadowOf(web).pushEntryToHistory("https://example.org/next");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries, back goes back one page and keeps the WebView.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertSame(web, HongJing.m_webView);

		// With no history left, back is expected to remove the WebView and empty the layout.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertNull(HongJing.m_webView);
		assertEquals(0, HongJing.m_webLayout.getChildCount());
	}

	@Test
	public void videoPlaysOverTheGameUntilItEnds()
	{
		// Every source reports a 1000 ms duration, so playback ends between the 500 ms and 1100 ms
		// checks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		HongJing game = launch().get();
		HongJing.playVideo("intro.mp4");
		VideoView video = game.videoView;
		assertSame(game.getWindow().getDecorView(), video.getParent());

		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		// Robolectric does not create the surface itself, so the test calls surfaceCreated on each
		// registered callback, which starts playback.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertSame(game.getWindow().getDecorView(), video.getParent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(video.getParent());
		assertNull(game.videoView);
	}
}
