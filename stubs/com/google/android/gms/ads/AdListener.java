// Stand-in for the AdMob SDK, an ad service that is not rebuilt here: the events of an
// interstitial.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdClosed() { }

    public void onAdLeftApplication() { }

    public void onAdOpened() { }
}
