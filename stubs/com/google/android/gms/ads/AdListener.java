/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the callbacks that DexAdmob
 * overrides. They do nothing by default.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
