/*
 * Plain stand-in for the Google Mobile Ads SDK's banner view. There is no ad server here, so no
 * banner ever loads and the view takes no room in its layout.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "No ad server: no " + adSize + " banner for " + adUnitId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is always 0x0. The SDK's AdView reserves its ad size.
        setMeasuredDimension(0, 0);
    }
}
