/*
 * Plain stand-in for the Google Mobile Ads SDK's ad request. There is no ad server here: see
 * InterstitialAd and AdView.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        /** Names a test device; with no ad server it changes nothing. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
