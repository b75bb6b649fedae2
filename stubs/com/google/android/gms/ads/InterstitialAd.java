// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network; show() puts up a Toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdRequest request) {
        // This marks the ad loaded at once, whereas the SDK loads asynchronously and only on
        // success.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
    }
}
