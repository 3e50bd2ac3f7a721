/*
 * Stand-in for the ad service's AdListener, written for CashBook's build. With the stand-in
 * InterstitialAd no ad is ever shown, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
