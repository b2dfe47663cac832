/*
 * Plain stand-in for the Google Mobile Ads SDK's banner sizes that the app uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** A 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** A banner as wide as the screen, its height chosen by the ad. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
