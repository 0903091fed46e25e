// Stand-in for Google Mobile Ads' banner view (play-services-ads is not served here, and an ad
// service is not rebuilt). It takes the app's requests, logs them, and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner request, no ad served");
    }
}
