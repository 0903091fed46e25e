/*
 * Wraps one activity for UI helpers. Each method acts on that activity, so an instance belongs to
 * the screen that created it.
 */
package com.bravora.OnlineQuiz.CommonClass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Helpers every screen shares: the connectivity check, alerts, toasts and the full-screen ad.
 */
public class CommonClass {

    private Activity activity;

    public CommonClass(Activity activity) {
        this.activity = activity;
    }

    /**
     * False when there is no active network, since getActiveNetworkInfo then returns null, and
     * also when the active network is not yet connected.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showAlert(String message) {
        // The Ok button has a null listener, so tapping it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds and requests a new interstitial ad. It is shown only once loaded, so a
     * failed load shows nothing.
     */
    public void showFullAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
