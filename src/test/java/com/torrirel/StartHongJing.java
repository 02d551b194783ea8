package com.torrirel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Starts HongJing as a phone would, with the billing service stand-in as Google Play's billing service,
// and prints its log and the views it shows. Run with: mvn test -Dtest=StartHongJing
@RunWith(RobolectricTestRunner.class)
public class StartHongJing
{
	@Test
	public void start()
	{
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingStandIn(app));
		HongJing game = Robolectric.buildActivity(HongJing.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		printViews(game.getWindow().getDecorView(), "");
	}

	static void printViews(View view, String indent)
	{
		System.out.println(indent + view.getClass().getName());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
