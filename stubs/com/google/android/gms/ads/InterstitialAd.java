/*
 * Stand-in for the ad service's InterstitialAd, written for CashBook's build: the ad service is
 * not rebuilt here. No ad ever loads, isLoaded() is false and show() does nothing, so every
 * screen goes on as it does when no ad is at hand.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
