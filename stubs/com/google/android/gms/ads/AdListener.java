// Stand-in for the ad SDK's listener (play-services-ads is not served): no ad loads or closes, so
// nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
