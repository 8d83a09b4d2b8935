/*
 * Manages one lazily created AdMob helper that loads banners and a single shared interstitial, and
 * runs a caller's follow-up action once an interstitial closes or is skipped. The constructor
 * builds the interstitial with a listener that retries a failed load once and reloads after every
 * close. initAdmob starts the first load. showInterstitial then filters each request by VIP flag,
 * show flag, a 15-second gap and an every-other-turn toggle. Every path that shows nothing calls
 * the listener right away, so callers continue either way.
 */
package com.allanix.jk.wallpaper.ad;

import android.content.Context;

import com.allanix.jk.wallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class DexAdmob {
    public final String TAG = getClass().getSimpleName();
    /**
     * Static so the ad listener created in the constructor can reach it; holds the ad, its retry
     * flag and its last display time.
     */
    public static DexAdmobInterstitial admobInterstitialAd;

    private Context mContext;
    private boolean mIsVIP;
    private boolean mShow;
    /**
     * Overwritten by each showInterstitial call; the ad's close callback forwards to whichever
     * listener was set last.
     */
    private DexAdmobInterstitialListener adCloseListener;

    private final String DEVICE_TEST_ID = "";
    private static DexAdmob instance;

    private DexAdmob(Context context) {
        this.mIsVIP = false;
        this.mShow = false;
        this.mContext = context;

        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (! admobInterstitialAd.isReloaded()) {
                    admobInterstitialAd.setReloaded(true);
                    loadInterstitial(admobInterstitialAd);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial(admobInterstitialAd);
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }
        });
        admobInterstitialAd = new DexAdmobInterstitial()
            .setAd(interstitialAd)
            .setShow(true);
    }

    /**
     * Only the first call's context is kept; later contexts are ignored.
     */
    public static DexAdmob getInstance(Context context) {
        if (instance == null)
            instance = new DexAdmob(context);

        return instance;
    }

    /**
     * Must run before an ad can appear; until a load finishes, canShowInterstitial returns false
     * and only triggers another load.
     */
    public void initAdmob() {
        MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));
        loadInterstitial(admobInterstitialAd);
    }

    public void showBanner(AdView adView, AdListener listener) {
        if (! mIsVIP) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(DEVICE_TEST_ID);
            adView.setAdListener(listener);
            adView.loadAd(builder.build());
        }
    }

    /**
     * When the ad is shown, the listener fires later from onAdClosed; on every other path it fires
     * synchronously here.
     */
    public void showInterstitial(DexAdmobInterstitialListener listener) {
        if (! mIsVIP) {
            adCloseListener = listener;
            if (admobInterstitialAd.isShow()) {
                long now = getCurrentTime();
                long last = admobInterstitialAd.getLastTimeShow();

                // lastTimeShow starts at 0, so the first call passes; after a pass at 100000 ms, a
                // call at 110000 ms gives a 10000 ms gap, below 15000, and is skipped.
                if ((now - last) >= getLimitTime()) {
                    // Stamped before the toggle check, so a skipped turn also restarts the
                    // 15-second window.
                    admobInterstitialAd.setLastTimeShow(now);
                    if (canShowInterstitial(admobInterstitialAd)) {
                        // Allows one load retry again for the cycle that begins when this ad
                        // closes.
                        admobInterstitialAd.setReloaded(false);
                        admobInterstitialAd.getAd().show();
                    }
                    else {
                        // Either the ad is not loaded or this is an off turn; requesting a load
                        // keeps an ad ready for the next try.
                        loadInterstitial(admobInterstitialAd);
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                }
                else {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            }
            else {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        else {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    // Alternates on each call, so a loaded ad is shown only every other time
    private boolean canShowInterstitial(DexAdmobInterstitial admobAd) {
        // The toggle flips even when no ad is loaded, so a call with an unloaded ad still uses up
        // a turn.
        if (! mShow)
            mShow = true;
        else
            mShow = false;

        return  (admobAd.getAd() != null
            && admobAd.getAd().isLoaded()
            && mShow);
    }

    /**
     * Shared by initAdmob, the failure retry, the close callback and the skip path.
     */
    private void loadInterstitial(DexAdmobInterstitial admobAd) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(DEVICE_TEST_ID);
        admobAd.getAd().loadAd(builder.build());
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private long getLimitTime() {
        // Minimum gap between shown interstitials, in milliseconds (15 seconds).
        return 15000;
    }
}
