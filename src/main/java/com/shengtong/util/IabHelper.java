/*
 * Wraps Google Play's in-app billing service. startSetup binds to the service and checks that
 * version 3 in-app billing is supported; launchPurchaseFlow asks for a buy intent and starts it;
 * handleActivityResult turns the activity's result into a verified Purchase; consumeAsync consumes
 * a purchase on a worker thread. Every call shares the service handle set on connection, so
 * purchases and consumption need setup to have connected first, and dispose unbinds and drops that
 * handle. Only one purchase is tracked at a time. Results come back as IabResult codes: the
 * service's own codes are passed through, and the helper adds negative codes of its own.
 */
package com.shengtong.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

// Buys items through Google Play's in-app billing service (version 3 of its API), bound as a service.
public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	/**
	 * The helper's own codes are negative, so they never clash with the service's non-negative
	 * response codes, which reach listeners unchanged.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

	static final String TAG = "IabHelper";
	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	boolean mDebugLog = false;
	Context mContext;
	String mSignatureBase64;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	boolean mBound = false;
	/**
	 * launchPurchaseFlow sets mRequestCode and mPurchaseListener together, and
	 * handleActivityResult reads them once; a null listener means no purchase is pending.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * Bound to the main looper so that consumeAsync can hand its result back to the UI thread.
	 */
	Handler mMainHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey)
	{
		mContext = ctx;
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		mDebugLog = enable;
	}

	void logDebug(String msg)
	{
		if (mDebugLog) Log.d(TAG, msg);
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		mServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				logDebug("Billing service connected.");
				mService = IInAppBillingService.Stub.asInterface(service);
				if (mService == null)
				{
					// Setup still reports through the listener here, with code 3, so callers see
					// the same failure as when binding fails.
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
					return;
				}
				try
				{
					// The service's answer becomes the result code as it is, so any non-zero
					// answer makes IabResult.isFailure true.
					int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					listener.onIabSetupFinished(new IabResult(response,
							response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 is not supported."));
				}
				catch (RemoteException e)
				{
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				mService = null;
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// When no service matches, bindService returns false and the listener is called before
		// startSetup returns; otherwise it is called later from onServiceConnected.
		mBound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		if (!mBound)
		{
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public void dispose()
	{
		// The guard is needed because unbindService throws IllegalArgumentException for a
		// connection that is not bound, for example when binding failed.
		if (mBound) mContext.unbindService(mServiceConn);
		mBound = false;
		mService = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		// mService is null until onServiceConnected runs, and again after a disconnect or dispose.
		if (mService == null)
		{
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up."), null);
			return;
		}
		try
		{
			logDebug("Constructing buy intent for " + sku);
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			// Bundle.getInt gives 0 for a missing key, so a bundle without a response code counts
			// as OK.
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// These are stored only once a buy intent exists, so a launch that fails early leaves
			// no pending purchase behind.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// The result arrives in the activity's onActivityResult, which has to pass it to
			// handleActivityResult with the same request code.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (SendIntentException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
		catch (RemoteException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow."), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returning false lets the caller handle request codes that are not this purchase's, and
		// also results that arrive when no purchase is pending.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before any callback, so a second result for the same request is
		// ignored and returns false.
		mPurchaseListener = null;

		// A result Intent without a RESPONSE_CODE extra counts as OK; a null Intent counts as
		// error 6.
		int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK)
		{
			// Examples: RESULT_CANCELED gives 1 whatever the response; RESULT_OK with response 7
			// gives 7; any other result code with response 0 gives 6.
			int code = resultCode == Activity.RESULT_CANCELED ? BILLING_RESPONSE_RESULT_USER_CANCELED
					: response == BILLING_RESPONSE_RESULT_OK ? BILLING_RESPONSE_RESULT_ERROR : response;
			listener.onIabPurchaseFinished(new IabResult(code, "Purchase not completed."), null);
			return true;
		}

		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// The signature is checked before the JSON is parsed, so data that fails verification is
		// never turned into a Purchase.
		if (purchaseData == null || signature == null || !verifyPurchase(purchaseData, signature))
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
			return true;
		}
		Purchase purchase;
		try
		{
			// Purchase throws JSONException when the text is not a JSON object.
			purchase = new Purchase(purchaseData, signature);
		}
		catch (JSONException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			return true;
		}
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		return true;
	}

	// Checks the signature over the purchase data with the app's X.509 public key (SHA1withRSA).
	boolean verifyPurchase(String signedData, String signature)
	{
		try
		{
			// A key or signature that is not valid Base64 makes Base64.decode throw
			// IllegalArgumentException, which is caught below and gives false.
			byte[] key = Base64.decode(mSignatureBase64, Base64.DEFAULT);
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
			// String.getBytes uses the platform's default charset, which is UTF-8 on Android.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (IllegalArgumentException | GeneralSecurityException e)
		{
			Log.e(TAG, "Signature verification failed: " + e);
			return false;
		}
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		// Each call starts a new thread because consume makes a blocking binder call; the result
		// is posted back so the listener runs on the main thread.
		new Thread(new Runnable()
		{
			public void run()
			{
				final IabResult result = consume(purchase);
				mMainHandler.post(new Runnable()
				{
					public void run()
					{
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	IabResult consume(Purchase purchase)
	{
		logDebug("Consuming sku " + purchase.getSku());
		try
		{
			// The purchase token is what identifies the purchase to the service; its answer
			// becomes the result code as it is.
			int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
			return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed sku " : "Error consuming sku ") + purchase.getSku());
		}
		catch (RemoteException e)
		{
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku());
		}
	}
}
