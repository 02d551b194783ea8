// Stand-in for Google's AdMob SDK (ad services are not rebuilt): a request for an ad.
package com.google.android.gms.ads;

public class AdRequest
{
	public static final class Builder
	{
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
