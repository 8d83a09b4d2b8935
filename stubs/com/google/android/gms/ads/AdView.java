/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: a banner view that keeps the
 * last request and listener it was given and draws nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest mRequest;
    private AdListener mListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Only keeps the request; the SDK's AdView fetches a banner and reports to the listener.
     */
    public void loadAd(AdRequest request) {
        mRequest = request;
    }
}
