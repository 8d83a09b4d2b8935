/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here. No network, nothing drawn: a
 * load makes the ad loaded at once, or fails when no ad unit id is set; show() on a loaded ad
 * unloads it and reports it closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    // The SDK's error code for an invalid request.
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * The request is ignored and a success calls no listener method, whereas the SDK loads
     * asynchronously and calls onAdLoaded.
     */
    public void loadAd(AdRequest request) {
        mLoaded = !TextUtils.isEmpty(mAdUnitId);
        if (!mLoaded) {
            mAdListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mAdListener.onAdClosed();
        }
    }
}
