/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves: the
 * callbacks the app overrides, each doing nothing by default.
 */

package com.google.android.gms.ads;

public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
