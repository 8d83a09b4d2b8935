/*
 * Called when an interstitial closes, or at once when showing one is skipped.
 */
package com.allanix.jk.wallpaper.ad;

public interface DexAdmobInterstitialListener {
    void onAdClosed();
}
