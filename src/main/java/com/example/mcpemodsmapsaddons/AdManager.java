/*
 * An Application subclass that creates and loads one interstitial ad when the process starts and
 * keeps it for every activity to reach. Activities load their own banner by passing a layout id to
 * createBannerAd.
 */
package com.example.mcpemodsmapsaddons;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/** The application: loads the interstitial ad at start, and banner ads for the screens. */
public class AdManager extends Application {
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void createBannerAd(Activity activity, int adViewId) {
        AdView adView = activity.findViewById(adViewId);
        // adViewId must name an AdView in the activity's current layout, or findViewById gives
        // null and this call throws.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public void showInterstitialAd() {
        mInterstitialAd.show();
    }
}
