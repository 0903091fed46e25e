// Stand-in for Google Mobile Ads' full-screen ad (see AdView.java). It logs each request and
// serves no ad, so its listener never hears of one loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial request, no ad served");
    }

    public void show() {
    }
}
