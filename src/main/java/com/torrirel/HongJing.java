/*
 * Hosts a Cocos2d-x game activity and connects its native code to Android services: Google Play
 * billing through IabHelper, interstitial and rewarded video from InMobi, AdColony, Vungle and
 * AdMob, Facebook link sharing, Umeng analytics, an in-app web page and asset video playback. The
 * public static entry points post a Message to the static handler built in onCreate, and its
 * handleMessage runs the matching UI work on the main thread. Results go back to native code
 * through static native methods: PayFinish or PayFail after a purchase, and
 * VideoPlayCompleteCallBack with a per-network key after a rewarded view. The static instance,
 * context and handler are set only in onCreate, so the static methods depend on it having run.
 */
package com.torrirel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMIncentivisedListener;
import com.inmobi.monetization.IMInterstitial;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.shengtong.util.IabHelper;
import com.shengtong.util.IabResult;
import com.shengtong.util.Purchase;
import com.umeng.analytics.game.UMGameAgent;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements VideoView.OnFinishListener so that onVideoFinish can take down the video overlay that
 * fypplay adds.
 */
public class HongJing extends Cocos2dxActivity implements VideoView.OnFinishListener
{
	/**
	 * Set in onCreate and null before it; playVideo does nothing while this is null.
	 */
	static HongJing instance = null;
	/**
	 * Holds the activity itself; getCurrentversionName reads the package manager through it and
	 * would throw NullPointerException before onCreate.
	 */
	static Context context = null;
	/**
	 * The window's decor view; fypplay adds each video view here and onVideoFinish removes it.
	 */
	ViewGroup group;
	private ProgressDialog mProgressDialog;
	VideoView videoView;
	/**
	 * Static so the static entry points can post to it; created in onCreate on the main thread, so
	 * handleMessage always runs on the UI thread, and sendMessage before onCreate throws
	 * NullPointerException.
	 */
	private static Handler handler;
	/**
	 * Set to null in onDestroy; the billing listeners and onActivityResult check for null and
	 * return, so callbacks that arrive after destroy do nothing.
	 */
	IabHelper mHelper;	
	/**
	 * The plain InMobi interstitial used by showInmobiSpot; rewardedAd below is the incentivised
	 * one.
	 */
	IMInterstitial interstitial = null;
	IMInterstitial rewardedAd = null;
	/**
	 * Replaced with a new object on each showAdColonyReward call.
	 */
	AdColonyV4VCAd v4vc_ad = null;
	final VunglePub vunglePub = VunglePub.getInstance();	

	/**
	 * Values of Message.what dispatched by handleMessage; each must be distinct, and a code with
	 * no case in the switch reaches default and is dropped.
	 */
	private static final int HANDLER_PURCHASE_ORDER = 10;
	private static final int HANDLER_QUERY_ORDER = 11;
	
	private static final int HANDLER_YOUMENG_TJ = 12;
	private static final int HANDLER_SHOW_REWARD_AD1 = 16;
	private static final int HANDLER_SHOW_REWARD_AD2 = 18;
	private static final int HANDLER_SHOW_REWARD_AD3 = 20;
	private static final int HANDLER_SHOW_REWARD_AD4 = 21;
	private static final int HANDLER_SHOW_REWARD_AD5 = 22;
	
	private static final int HANDLER_SHOW_SPOT_AD1 = 15;
	private static final int HANDLER_SHOW_SPOT_AD2 = 17;
	private static final int HANDLER_SHOW_SPOT_AD3 = 19;
	
	private static final int HANDLER_SEND_EMAIL = 5;
	private static final int HANDLER_SHOW_MOREGAME = 7;
	private static final int HANDLER_OPEN_WEB = 31;
	private InterstitialAd mInterstitialAd;
	
	private static final int HANDLER_SHOW_EXITGAME = 6;
	private static final int HANDLER_SHOW_FACEBOOK_SHARE = 30;
	
	/**
	 * Padded frame laid over the game view in onCreate; MyOpenWeb adds topLayout to it and
	 * removeWebView takes it out again.
	 */
	static FrameLayout m_webLayout;
	static LinearLayout topLayout;
	/**
	 * Non-null exactly while a page opened by MyOpenWeb is on screen; onKeyDown uses this to
	 * decide whether keys go to the page.
	 */
	static WebView m_webView = null;
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	
	// AdColony App ID.
	static final String AdColony_APP_ID = "YOUR_ADCOLONY_APP_ID";
	
	// AdColony v4vc zone ID.
	static final String AdColony_REWARD_ZONE_ID = "YOUR_ADCOLONY_REWARD_ZONE_ID";

	// AdColony spot zone ID.
	static final String AdColony_SPOT_ZONE_ID = "YOUR_ADCOLONY_SPOT_ZONE_ID";
	
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	
	// Debug tag, for logging
	static final String TAG = "fyp google";
	
    /**
     * Loads the native library before any of the native methods declared at the end of the class
     * can be called.
     */
    static
    {
        System.loadLibrary("hongjing");
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Log.i("fyp","Create");

	    // Keeps the display from sleeping while this activity's window is visible.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	    instance = this;
	    context = this;
	    
	    group = (ViewGroup) getWindow().getDecorView();
	    
	    // Created here; showProgressDialog only builds a new one if this field is null.
	    mProgressDialog = new ProgressDialog(this);
	    mProgressDialog.setIndeterminate(true);
	    mProgressDialog.setMessage("请稍候...");
		
		// Each case reads msg.obj as the String argument passed to the posting method, where one
		// exists, and calls the private worker that must run on the UI thread.
		handler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what) 
				{	
					// obj is the SKU passed to PurchaseOrder.
					case HANDLER_PURCHASE_ORDER:
					{
						String strPayCode = (String)msg.obj;
						MyOrder(strPayCode);
					}
						break;
						
					// Reward codes map to InMobi (AD1), AdColony (AD2) and Vungle (AD4); spot
					// codes map to InMobi (AD1), AdColony (AD2) and AdMob (AD3).
					case HANDLER_SHOW_REWARD_AD1:
					{
						showInmobiReward();
					}
						break ;
					case HANDLER_SHOW_REWARD_AD2:
					{
						showAdColonyReward();
					}
						break ;	
					case HANDLER_SHOW_REWARD_AD4:
					{
						showVungleReward();
					}
						break ;	
						
					case HANDLER_SHOW_SPOT_AD1:
					{
						showInmobiSpot();
					}
						break ;	
					case HANDLER_SHOW_SPOT_AD2:
					{
						showAdColonySpot();
					}
						break ;	
					case HANDLER_SHOW_SPOT_AD3:
					{
						showAdAdmobSpot();
					}
						break ;	
						
					case HANDLER_SHOW_EXITGAME:
					{
						exitGame();
					}
						break ;
						
					case HANDLER_OPEN_WEB:
					{
						String strUrl = (String)msg.obj;
						MyOpenWeb(strUrl);
					}
						break ;
						
					case HANDLER_SHOW_FACEBOOK_SHARE:
					{
						showFaceBookShare();
					}
						break ;
						
					case HANDLER_YOUMENG_TJ:
					{
						String strCode = (String)msg.obj;
						doMyEvent(strCode);
					}
						break ;
						
					default:
						break;
				}
			}
		};
		
		String base64EncodedPublicKey = 
				"YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
        Log.d(TAG, "Creating IAB helper.");
        // The helper keeps the activity and key for later purchase and consume calls; debug
        // logging is switched off.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        
        Log.d(TAG, "Starting setup.");
        // Setup runs asynchronously; on failure the user sees complain's alert dialog, and on
        // success the listener only logs.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) 
            {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) 
                {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // onDestroy may have nulled the helper while setup was still running.
                if (mHelper == null) return;
                Log.d(TAG, "Setup successful. Querying inventory.");
            }
        });
        
        /*inmobi*/
        InMobi.initialize(this, "YOUR_INMOBI_APP_ID_1");
        // Loading starts now so that getState can already be READY when a show request arrives.
        interstitial = new IMInterstitial(this, "YOUR_INMOBI_SLOT_ID_1");
        interstitial.loadInterstitial();
        
        InMobi.initialize(this, "YOUR_INMOBI_APP_ID_2");
        rewardedAd = new IMInterstitial(this, "YOUR_INMOBI_SLOT_ID_2");
        rewardedAd.loadInterstitial();
        // Fires when the user completes the incentivised ad; this is how the InMobi reward reaches
        // native code.
        rewardedAd.setIMIncentivisedListener(new IMIncentivisedListener()
        {
        	@Override
        	public void onIncentCompleted(IMInterstitial arg0,Map<Object, Object> arg1)
        	{
        		Log.d(TAG, "onIncentCompleted");
        		// Each network passes its own key ("IMInters", "ColonyV4V", "vung") so the native
        		// side can tell which one granted the reward.
        		VideoPlayCompleteCallBack("IMInters");
        	}
        });
        
       /*AdColony*/
        Log.d(TAG, "AdColony22");
        // Configured with only the reward zone ID plus the client options string; the spot zone is
        // first used in showAdColonySpot.
        AdColony.configure(this, "version:1.0,store:google",AdColony_APP_ID, AdColony_REWARD_ZONE_ID);
        AdColony.addAdAvailabilityListener(mAdColonyAdAvailabilityListener);
        AdColony.isTablet();
        // Rewards from showAdColonyReward arrive through this listener, not through the ad object,
        // whose own listener is null.
        AdColony.addV4VCListener(mAdColonyV4VCListener);
        
        /*Vungle*/
        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
        // Vungle reports completed views through vungleListener.onVideoView.
        vunglePub.setEventListeners(vungleListener); 
        
       /* Admob*/
        
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        // Loads one AdMob interstitial up front; showAdAdmobSpot shows it only once it is loaded.
        requestNewInterstitial();
                
        // The SDK is initialised before the CallbackManager and ShareDialog are created from it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
       
        shareDialog = new ShareDialog(this);
        // shareCallback receives the outcome of shareDialog.show.
        shareDialog.registerCallback(callbackManager, shareCallback);
        
        /* umeng */
        UMGameAgent.setDebugMode(true); 
        UMGameAgent.init(this);
        
        /*WEB*/
        
        m_webLayout = new FrameLayout(this);
		// Insets of 30 left, 50 top, 30 right and 10 bottom pixels so the web page does not fill
		// the whole screen.
		m_webLayout.setPadding(30, 50, 30, 10);
       	// Added on top of the GL content view; it stays empty until MyOpenWeb puts a page in it.
       	addContentView(m_webLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
       	
       	// The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a reason such as the home key or
       	// recent apps; the matching unregisterReceiver is in onDestroy.
       	registerReceiver(fypreceiveMessage, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() 
    {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
   
    //播放视频
    private void fypplay(String name)
    {
    	Log.i("", "name="+name);
    	videoView = new VideoView(this);
    	videoView.setOnFinishListener(this);
    	try 
    	{
    		AssetFileDescriptor afd =getAssets().openFd(name);  
    		videoView.setVideo(afd);
	    } 
    	catch(IOException e) 
	    {
	    	e.printStackTrace();
	    }
    	
   	    group.addView(videoView); 
 		videoView.setZOrderMediaOverlay(true); 
    }
    
    /**
     * Hops onto the UI thread because view changes are only allowed there; nothing happens if no
     * activity has been created yet.
     */
    public static void playVideo(final String name)
    {
    	Log.i("", "fyp show video!!");
    	if(instance != null)
    	{ 		
    		instance.runOnUiThread(new Runnable()
    		{
    			@Override 
    			public void run()  
    			{  
    				instance.fypplay(name);  
    			}  
    		});
    	}
    }

	/**
	 * Forwards resume to AdColony, Vungle and Umeng, mirroring the calls in onPause.
	 */
	@Override
	protected void onResume() 
	{
	    super.onResume();
	    AdColony.resume(this);
	    vunglePub.onResume(); 
	    UMGameAgent.onResume(this);
	}

	protected void doMyEvent(String strCode)
	{
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();	   
		AdColony.pause();
		vunglePub.onPause();
		UMGameAgent.onPause(this);
	}

	/**
	 * Unregisters the receiver registered in onCreate, then disposes the helper and nulls it so
	 * billing callbacks that arrive later return early.
	 */
	@Override
    protected void onDestroy() 
    {
        super.onDestroy();
        unregisterReceiver(fypreceiveMessage);
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) 
        {
            mHelper.dispose();
            mHelper = null;
        }
    }
    
	/**
	 * Rebuilds the dialog if it was cleared and skips show when it is already visible, so repeated
	 * calls do not stack dialogs.
	 */
	private void showProgressDialog() 
	{
        if (mProgressDialog == null) 
        {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");            
        }
         
        if (!mProgressDialog.isShowing()) 
        {
        	mProgressDialog.show();
        }
    }
    
    public void dismissProgressDialog() 
    {
        if (mProgressDialog != null && mProgressDialog.isShowing()) 
        {
            mProgressDialog.dismiss();
        }
    }
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        // Failure reports "fail-2" and a failed payload check reports "fail-3", both to native
        // through PayFail. Otherwise listed SKUs are consumed and PayFinish gets the SKU. For
        // example, "com.shentong.zghm2.jiangjun" starts consumeAsync, then
        // PayFinish("com.shentong.zghm2.jiangjun") runs at once, before consumption completes. An
        // SKU not in the list skips consumption but still reaches PayFinish.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null) return;

            if (result.isFailure()) 
            {
            	PayFail("fail-2");
                return;
            }
            
            if (!verifyDeveloperPayload(purchase)) 
            {
            	PayFail("fail-3");
            	return;
            }

            Log.d(TAG, "Purchase successful.");
            // Each listed SKU is consumed, which lets Google Play sell the same item again.
            if (purchase.getSku().equals("com.shentong.zghm2.liebing"))
            {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if (purchase.getSku().equals("com.shentong.zghm2.zhongshi")){
            	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if (purchase.getSku().equals("com.shentong.zghm2.shaowei")){
            	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if (purchase.getSku().equals("com.shentong.zghm2.zhongxiao")){
            	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if (purchase.getSku().equals("com.shentong.zghm2.jiangjun")){
            	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if(purchase.getSku().equals("com.shentong.zghm2.chaozhi")){
            	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if(purchase.getSku().equals("com.shentong.zghm2.zhuanpan1")){
            	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if(purchase.getSku().equals("com.shentong.zghm2.zhuanpan5")){
            	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if(purchase.getSku().equals("com.shentong.zghm2.shaoxiao")){
           	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }else if(purchase.getSku().equals("com.shentong.zghm2.hqqbjl")){
              	 mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        
            PayFinish(purchase.getSku());
        }
    };
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
    {
        // Only reports consume errors through complain's dialog; native code has already been told
        // of the purchase by PayFinish and hears nothing about the consume result.
        public void onConsumeFinished(Purchase purchase, IabResult result) 
        {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) return;

            if (!result.isSuccess()) 
            {
                complain("Error while consuming: " + result);
            }
            
            Log.d(TAG, "End consumption flow.");
        }
    };
    
    /**
     * alert builds and shows an AlertDialog owned by this activity, which Android requires to
     * happen on the main thread.
     */
    void complain(String message) 
    {
        Log.e(TAG, "**** fyp google Error: " + message);
        alert("Error: " + message);
    }
    
    void alert(String message) 
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    
    /**
     * Runs from the handler, so the purchase UI starts on the main thread; the developer payload
     * is an empty string.
     */
    private void MyOrder(String strPayCode)
    {
        String payload = "";
        mHelper.launchPurchaseFlow(this, strPayCode, RC_REQUEST,
                mPurchaseFinishedListener, payload);
    }
    
    /**
     * The helper takes results it recognises from the purchase flow started with RC_REQUEST;
     * anything else goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else 
        {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
    
    /**
     * Returns true whatever the payload, so the "fail-3" branch in the purchase listener is not
     * reached.
     */
    boolean verifyDeveloperPayload(Purchase p) 
    {
        String payload = p.getDeveloperPayload();
        return true;
    }
    
    /**
     * Thin static wrappers that pass the code straight to the native side.
     */
    public static void PayFinish(String code)
    {
    	nativePayFinish(code);
    	return;
    }
    
    public static void PayFail(String code)
    {
    	nativePayFail(code);
    	return;
    }
    
    public static void QueryFinish(String code)
    {
    	return;
    }
    
    /**
     * Posts the SKU so MyOrder starts the purchase on the main thread; onCreate must have created
     * the handler first.
     */
    public static void PurchaseOrder(String strPayCode)
	{
		Message msg = new Message();
		msg.what = HANDLER_PURCHASE_ORDER;
		msg.obj = strPayCode;
		handler.sendMessage(msg);
	}
	
	/**
	 * handleMessage has no case for this code, so the message reaches default and nothing runs.
	 */
	public static void QueryOrder(String strPayCode)
	{
		Message msg = new Message();
		msg.what = HANDLER_QUERY_ORDER;
		msg.obj = strPayCode;
		handler.sendMessage(msg);
	}
    
	/**
	 * Posts the code so that handleMessage hands it to doMyEvent on the main thread.
	 */
	public static void YouMengTj(String strCode)
	{
		Message msg = new Message();
		msg.what = HANDLER_YOUMENG_TJ;
		msg.obj = strCode;
		handler.sendMessage(msg);
	}
    
    /*播放广告窗口*/
    public static void PlayAdvertisementSdk(String strCode)
    {
	   Log.d(TAG, "show1="+strCode);
	   
	   if (strCode.equals("inmobi_chaping"))
	   {
		   Message msg = new Message();
		   msg.what = HANDLER_SHOW_SPOT_AD1;
		   msg.obj = strCode;
		   handler.sendMessage(msg);
	   }
	   else if (strCode.equals("inmobi_shipin"))
	   {
		   Message msg = new Message();
		   msg.what = HANDLER_SHOW_REWARD_AD1;
		   msg.obj = strCode;
		   handler.sendMessage(msg);
	   }
	   else if (strCode.equals("adcolony_chaping"))
	   {
		   Message msg = new Message();
		   msg.what = HANDLER_SHOW_SPOT_AD2;
		   msg.obj = strCode;
		   handler.sendMessage(msg);
	   }
	   else if (strCode.equals("adcolony_shipin"))
	   {
		   Message msg = new Message();
		   msg.what = HANDLER_SHOW_REWARD_AD2;
		   msg.obj = strCode;
		   handler.sendMessage(msg);
	   }
	   else if (strCode.equals("admob_chaping"))
	   {
			   Message msg = new Message();
			   msg.what = HANDLER_SHOW_SPOT_AD3;
			   msg.obj = strCode;
			   handler.sendMessage(msg);
	   }else if (strCode.equals("vungle_shipin"))
	   {
		   Message msg = new Message();
		   msg.what = HANDLER_SHOW_REWARD_AD4;
		   msg.obj = strCode;
		   handler.sendMessage(msg);
	   }
	   else{
		   Message msg = new Message();
		   msg.what = HANDLER_SHOW_SPOT_AD3;
		   msg.obj = strCode;
		   handler.sendMessage(msg);
	   }
    }
    
    /**
     * Returns 0 straight away; the share dialog opens later when the handler runs
     * showFaceBookShare.
     */
    public static int ShowFaceBookSdk()
    {
         Log.d(TAG, "ShowFaceBookSdk");
         Message msg = new Message();
  		 msg.what = HANDLER_SHOW_FACEBOOK_SHARE;
  		 msg.obj = null;
  		 handler.sendMessage(msg);
    	 return 0;
    }
    
   // InMobi
    private void showInmobiSpot()
    {  
	    Log.d(TAG, "showInmobiSpot");
        if (interstitial.getState() == IMInterstitial.State.READY)
        {
        	interstitial.show();
        }
    }
    
    private void showInmobiReward()
    {  
    	Log.d(TAG, "showInmobiReward");
        if (rewardedAd.getState() == IMInterstitial.State.READY)
        {
        	rewardedAd.show();
        }
    }
   
    //Adcolony
    private void showAdColonySpot()
    {  
       Log.d(TAG, "showAdColonySpot");
       AdColonyVideoAd nAdColonyVideo = new AdColonyVideoAd(AdColony_SPOT_ZONE_ID).withListener(null);
       nAdColonyVideo.show();
    }
    
    /**
     * Adds the network's confirmation and results dialogs around the video; the reward is reported
     * by mAdColonyV4VCListener.
     */
    private void showAdColonyReward()
    {  
    	Log.d(TAG, "showAdColonyReward");
    	v4vc_ad = new AdColonyV4VCAd(AdColony_REWARD_ZONE_ID).withListener(null).withConfirmationDialog().withResultsDialog();
    	v4vc_ad.show();
    }
    
    /*vungle*/
    private void showVungleReward()
    {  
    	Log.d(TAG, "showVungleReward");
    	vunglePub.playAd(); 
    }	
    
    // AdMob
    private void requestNewInterstitial() 
    {
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("YOUR_DEVICE_HASH").build();

        mInterstitialAd.loadAd(adRequest);
    }
    
    private void showAdAdmobSpot() 
    {
        Log.d(TAG, "showAdAdmobSpot");
        if (mInterstitialAd.isLoaded())
        {
        	mInterstitialAd.show();  	
        }
    }

    /**
     * Does nothing when ShareDialog.canShow is false; otherwise it shares a fixed title,
     * description and link.
     */
    private void showFaceBookShare()
    {
    	Log.d(TAG, "showFaceBookShare1");
    	 if (ShareDialog.canShow(ShareLinkContent.class)) 
    	 {
    		 Log.d(TAG, "showFaceBookShare2");
    		 ShareLinkContent linkContent = new ShareLinkContent.Builder()
    	                .setContentTitle("《海军出击:航母大作战》现代海战最新战法!")
    	                .setContentDescription("极限挑战,终极一战,创玩家使命的顶级手游!")
    	                .setContentUrl(Uri.parse("http://developers.facebook.com/android"))
    	                .build();
    	    shareDialog.show(linkContent);
    	  }
    }
  
    /**
     * Only Chinese gets a regional tag: zh with CN gives "zh-CN", zh with TW gives "zh-TW", and zh
     * with HK stays "zh". Any other language, such as fr with FR, gives "us-en". The country is
     * lower-cased before comparison; the language is compared as returned.
     */
    public static String getCurrentLanguage()
    {  
      String language = "";  
      String zhCN = "zh-CN";
      String zhTW = "zh-TW";
      String usen = "us-en";
    	
      Locale l = Locale.getDefault();  
      String country = l.getCountry().toLowerCase();
      language =  l.getLanguage(); 
      
      Log.d(TAG, "l="+language+"c="+country);
      
      if(language.equals("zh"))
      {
    	  if(country.equals("cn"))
    		  language = zhCN;
    	  else if(country.equals("tw"))
    		  language = zhTW;
    	  
      }
      else
      {
    	  language = usen;
      }
      
      return language;
    }  
     
    /**
     * Returns the versionName from this package's PackageInfo, or an empty string if the package
     * lookup throws NameNotFoundException.
     */
    public static String getCurrentversionName()
    {
    	String s = "";

    	try {
    		
    		PackageManager packageManager = context.getPackageManager();
    		
    		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);

    		s = packInfo.versionName;
    		
    			} catch (PackageManager.NameNotFoundException  e)
    			{
    			}

    			return s;
    	
    }
    
    /**
     * Like QueryOrder, the posted code has no case in handleMessage.
     */
    public static void showMoreGame()
    {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_MOREGAME;
		msg.obj = null;
		handler.sendMessage(msg);
    }
    
	/**
	 * Posts the URL so that MyOpenWeb builds the WebView on the main thread.
	 */
	public static void openWeb(String strUrl)
	{
		Message msg = new Message();
		msg.what = HANDLER_OPEN_WEB;
		msg.obj = strUrl;
		handler.sendMessage(msg);
	}
    
	/**
	 * Each call creates a new WebView with JavaScript and zoom enabled, wraps it in a vertical
	 * LinearLayout and adds that layout to m_webLayout, replacing the static m_webView and
	 * topLayout references.
	 */
	private void MyOpenWeb(final String strURL)
    {   	
          m_webView = new WebView(instance);
		  
		  m_webView.getSettings().setJavaScriptEnabled(true);
		  
		  m_webView.getSettings().setSupportZoom(true);
		  
		  m_webView.getSettings().setBuiltInZoomControls(true);
		  
		  m_webView.loadUrl(strURL);
		  
		  m_webView.requestFocus();
		  
		  // Returning true after loading the URL here keeps clicked links inside this view instead
		  // of handing them to another app.
		  m_webView.setWebViewClient(new WebViewClient() 
		  {
		   // Links open in this web view
		   public boolean shouldOverrideUrlLoading(WebView view, String url)
		   {
		    view.loadUrl(url);
		    return true;
		   }
		  });
		  
		  topLayout = new LinearLayout(instance);
		  
		  topLayout.setOrientation(LinearLayout.VERTICAL);
		  
		  topLayout.addView(m_webView);
		  
		  m_webLayout.addView(topLayout);
     }
    
    /**
     * Always returns true; the work is posted to run exitGame on the main thread.
     */
    public static boolean showExitGame()
    {   
    	Message msg = new Message();
		msg.what = HANDLER_SHOW_EXITGAME;
		msg.obj =null;
		handler.sendMessage(msg);
    	return true;
    }
    
    private void exitGame()
    {
    }
    
    /**
     * Detaches the page layout from the frame and the WebView from its parent before destroy, so
     * the WebView is destroyed only once it is out of the view tree.
     */
    private void removeWebView()
    { 
    	m_webLayout.removeView(topLayout); 
     	topLayout.destroyDrawingCache(); 
    	topLayout.removeView(m_webView); 
  		m_webView.destroy();
    }

    /**
     * While a page is open every key is consumed: Back with history goes back one page, and any
     * other key, or Back with no history, closes the page. For example, a volume key press also
     * closes it. With no page open, the key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
       boolean result = false;
       
       Log.d(TAG, "onKeyDown");
       
       if(m_webView != null)
       {
    	   if (m_webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)
           {   
    		   m_webView.goBack();
           }
           else
           {   
        	   removeWebView();
       		   m_webView = null;
           }
           
           result = true;
       } 
       else
       {
    	   result = super.onKeyDown(keyCode,event);
       }
       
       return result; 
    }
    
    /**
     * Removes the overlay added by fypplay and drops the reference so the next playVideo builds a
     * fresh view.
     */
    @Override
	public void onVideoFinish()
    {
		group.removeView(videoView);
		videoView = null;
	}
	
    /**
     * Implemented in the native library loaded by the static block; calling them before it loads
     * would throw UnsatisfiedLinkError.
     */
    public native static void nativePayFinish(String code);
    public native static void nativePayFail(String code);
    public native static void nativeQueryFinish(String code);
    private native static void nativeExitCocos2d();
    private native static void VideoPlayCompleteCallBack(String key);
    
	/**
	 * Cancel and error only log; a success shows a dialog only when the result carries a post ID,
	 * and otherwise only logs.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
	    @Override
	    public void onCancel()
	    {
	        Log.d("HelloFacebook", "Canceled");
	    }

	    @Override
	    public void onError(FacebookException error)
	    {
	        Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
	    }

	    @Override
	    public void onSuccess(Sharer.Result result)
	    {
	        Log.d("HelloFacebook", "Success!");
	        if (result.getPostId() != null)
	        {
	            String title = "Success";
	            String alertMessage = " send Successed!";
	            showResult(title, alertMessage);
	        }
	    }
	    private void showResult(String title, String alertMessage)
	    {
	        new AlertDialog.Builder(HongJing.this)
	               .setTitle(title)
	               .setMessage(alertMessage)
	               .setPositiveButton("ok", null)
	               .show();
	    }
	};

	/**
	 * Sends the AdColony key to native code for every reward event, without reading the reward's
	 * fields.
	 */
	private AdColonyV4VCListener mAdColonyV4VCListener = new AdColonyV4VCListener()
	{
		@Override
		public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
		{
			VideoPlayCompleteCallBack("ColonyV4V");
		}
	};
	
	/**
	 * Registered in onCreate; availability changes are only logged.
	 */
	private AdColonyAdAvailabilityListener mAdColonyAdAvailabilityListener = new AdColonyAdAvailabilityListener()
	{
		@Override
		public void onAdColonyAdAvailabilityChange(boolean available, String zone_id)
		{	
			Log.d(TAG, "onAdColonyAdAvailabilityChange");
		}
	};
	/**
	*vungle事件监听器。
	*/
	private final EventListener vungleListener = new EventListener()
	{
		@Override
		public void onAdEnd(final boolean wasSuccessfulView)
		{
		}

		@Override
		public void onAdStart()
		{
		}

		@Override
		public void onAdUnavailable(final String reason)
		{
		}

		// Only a completed view grants the reward; the watched and total durations are not used,
		// and the other Vungle callbacks are empty.
		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis, 
									   int videoDurationMillis)
		{
			if(isCompletedView == true)
				VideoPlayCompleteCallBack("vung");
		}

		@Override
		public void onAdPlayableChanged(
				final boolean isAdPlayable)
		{
		}
	};
	/**
	 * Reacts to the system closing its dialogs: the home key reason only logs, recent apps calls
	 * nativeExitCocos2d, and other reasons such as global actions, or a missing reason, are
	 * ignored.
	 */
	BroadcastReceiver fypreceiveMessage = new BroadcastReceiver()
	{
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.d(TAG, "onReceive");
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason !=null)
				{
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
					{
						Log.d(TAG, "HomeKey");
					}
					else if(reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS))
					{
						Log.d(TAG, "recentHomeKey");
						nativeExitCocos2d();
					}
				} 
			}
		}
	};
}
