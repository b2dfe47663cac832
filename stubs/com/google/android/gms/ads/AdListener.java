/*
 * Plain stand-in for the Google Mobile Ads SDK's ad listener, under the compiled names the app
 * overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad was loaded. */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
