/*
 * Shows the splash layout for a fixed delay while an interstitial ad loads, then opens
 * MainActivity. After the delay, showAds reads a launch counter from preferences. If the ad has
 * loaded and the counter is even, it shows the ad, and MainActivity is started from the ad's close
 * callback. Otherwise it starts MainActivity at once. The counter is incremented and saved on both
 * paths.
 */
package com.almevik.cashbook2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.almevik.cashbook2.utils.PrefsUtil;

public class SplashScreen extends Activity {

	/**
	 * Delay in milliseconds before the ad decision; the request started in initAds has this long
	 * to load before isLoaded is checked.
	 */
	private static int SPLASH_TIME_OUT = 5000;
	private static String AD_PREFERENCE = "adsCount";
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		initAds();

		new Handler().postDelayed(new Runnable() {

			public void run() {
				showAds();
			}
		}, SPLASH_TIME_OUT);
	}

	private void beginApp() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);

		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	private void initAds() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
		// On the path where the ad is shown, showAds does not call beginApp, so closing the ad is
		// how the app continues.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				beginApp();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

	}

	private void showAds() {
		// The interstitial is shown only on every other launch
		int count = Integer.valueOf(PrefsUtil.getFromPrefs(this, AD_PREFERENCE, "1"));
		if (mInterstitialAd.isLoaded() && count % 2 == 0) {

			mInterstitialAd.show();
			count++;
			PrefsUtil.saveToPrefs(this, AD_PREFERENCE, "" + count);
		} else {
			count ++;
			PrefsUtil.saveToPrefs(this, AD_PREFERENCE, "" + count);
			beginApp();
		}

	}
}
