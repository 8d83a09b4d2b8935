/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: a request carries nothing,
 * since no ad server is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * The id is dropped here; the SDK's builder records it so that device gets test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
