/*
 * Drives DexAdmob's shared interstitial state directly: setUp reloads the ad, attempt makes one
 * showInterstitial call, and the tests shift the stored last-show time rather than wait, so the 15
 * s gate can be crossed to the millisecond.
 */
package com.allanix.jk.wallpaper.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allanix.jk.wallpaper.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The interstitial gate's rules. DexAdmob is a process-wide singleton, so each test first sets the
 * state it starts from: a loaded ad and an open 15 s window.
 */
@RunWith(RobolectricTestRunner.class)
public class DexAdmobTest {
    private Application mApp;
    private DexAdmob mAdmob;
    private DexAdmobInterstitial mState;
    private int mDone;
    private DexAdmobInterstitialListener mListener = new DexAdmobInterstitialListener() {
        @Override
        public void onAdClosed() {
            mDone++;
        }
    };

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mAdmob = DexAdmob.getInstance(mApp);
        mState = DexAdmob.admobInterstitialAd;
        // The ad on the test path loads only with an ad unit id set, so this undoes a previous
        // test that emptied it.
        mState.getAd().setAdUnitId(mApp.getString(R.string.ad_interstitial_id));
        mAdmob.initAdmob();
        // 0 puts the last show far in the past, so the first attempt is not held back by the
        // window.
        mState.setLastTimeShow(0);
    }

    /** Moves the last attempt back by the given time, as if that much had passed. */
    private void letTimePass(int millis) {
        mState.setLastTimeShow(mState.getLastTimeShow() - millis);
    }

    /**
     * One attempt, which must end in the listener. A shown ad is told by its re-arming the retry,
     * which an attempt that shows nothing leaves set.
     */
    private boolean attempt() {
        int done = mDone;
        mState.setReloaded(true);
        mAdmob.showInterstitial(mListener);
        assertEquals(done + 1, mDone);
        return !mState.isReloaded();
    }

    @Test
    public void loadedAdShowsOnEveryOtherAttemptAtMostOncePer15Seconds() {
        boolean first = attempt();
        long window = mState.getLastTimeShow();
        assertTrue(window > 0);

        // 14999 ms is one short of the window: the attempt shows nothing and leaves the stored
        // time as it was; one more millisecond reaches 15000.
        letTimePass(14999);
        assertFalse(attempt());
        assertEquals(window - 14999, mState.getLastTimeShow());

        letTimePass(1);
        boolean second = attempt();
        // The first two attempts that pass the gate differ, one showing and one not, which is the
        // every-other rule.
        assertNotEquals(first, second);
        // Whether or not it showed, the attempt used up the window.
        assertTrue(mState.getLastTimeShow() >= window);

        letTimePass(15000);
        assertEquals(first, attempt());
        // A closed ad is followed by a new load.
        assertTrue(mState.getAd().isLoaded());
    }

    @Test
    public void failedLoadIsRetriedOnceAndRearmedOnlyByAShownAd() {
        InterstitialAd ad = mState.getAd();
        // An empty id makes the load fail, so initAdmob's single retry runs and sets the flag; a
        // later initAdmob with a valid id leaves it set.
        ad.setAdUnitId("");
        mState.setReloaded(false);
        mAdmob.initAdmob();
        assertTrue(mState.isReloaded());
        assertFalse(ad.isLoaded());

        ad.setAdUnitId(mApp.getString(R.string.ad_interstitial_id));
        mAdmob.initAdmob();
        assertTrue(mState.isReloaded());

        mAdmob.showInterstitial(mListener);
        letTimePass(15000);
        mAdmob.showInterstitial(mListener);
        // Both calls reach the listener, and by the every-other rule one of them shows the loaded
        // ad, which clears the flag and loads again.
        assertEquals(2, mDone);
        assertFalse(mState.isReloaded());
        assertTrue(ad.isLoaded());
    }
}
