/*
 * Bundles the interstitial with the state DexAdmob uses to gate it: a show flag, a one-retry flag
 * and the last time a show request passed, in epoch milliseconds. Each setter returns this so
 * construction can be chained.
 */
package com.allanix.jk.wallpaper.ad;

import com.google.android.gms.ads.InterstitialAd;

public class DexAdmobInterstitial {
    private boolean isShow;
    private boolean isReloaded;
    /**
     * Starting at 0 guarantees the first interval check passes.
     */
    private long lastTimeShow;
    private InterstitialAd ad;

    public DexAdmobInterstitial() {
        this.isShow = true;
        this.isReloaded = false;
        this.lastTimeShow = 0;
    }

    public boolean isShow() {
        return isShow;
    }

    public DexAdmobInterstitial setShow(boolean show) {
        isShow = show;
        return this;
    }

    public boolean isReloaded() {
        return isReloaded;
    }

    public DexAdmobInterstitial setReloaded(boolean reloaded) {
        isReloaded = reloaded;
        return this;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public DexAdmobInterstitial setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }

    public InterstitialAd getAd() {
        return ad;
    }

    public DexAdmobInterstitial setAd(InterstitialAd ad) {
        this.ad = ad;
        return this;
    }
}
