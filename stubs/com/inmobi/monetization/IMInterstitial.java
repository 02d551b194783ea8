// Stand-in for the InMobi SDK (ad services are not rebuilt): an interstitial that is ready once loaded,
// and that logs its ad when shown and reports it watched to its incentive listener.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class IMInterstitial
{
	public enum State { INIT, READY }

	private final String slotId;
	private State state = State.INIT;
	private IMIncentivisedListener incentivisedListener;

	public IMInterstitial(Activity activity, String slotId)
	{
		this.slotId = slotId;
	}

	public void loadInterstitial()
	{
		state = State.READY;
	}

	public State getState()
	{
		return state;
	}

	public void setIMIncentivisedListener(IMIncentivisedListener listener)
	{
		incentivisedListener = listener;
	}

	public void show()
	{
		Log.d("InMobi", "show interstitial " + slotId);
		if (incentivisedListener != null)
			incentivisedListener.onIncentCompleted(this, new HashMap<Object, Object>());
	}
}
