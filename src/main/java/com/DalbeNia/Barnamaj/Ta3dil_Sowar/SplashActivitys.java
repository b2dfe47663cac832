/*
 * Launch screen that goes full screen, sets a font on its text and checks the package name, then
 * hands off to SplashActivity. With a network connection, ads enabled and the "admob" network, it
 * loads an interstitial and moves on once the ad is closed or fails to load. With no connection, a
 * background thread waits for up to splashDelay milliseconds and then moves on. In every path that
 * moves on, the activity also calls finish, so going back does not return here.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.DalbeNia.Barnamaj.Ta3dil_Sowar.app.PackageNameProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivitys extends AppCompatActivity {
    TextView splashText;
    Typeface typeface;
    /**
     * The background loop polls every 100 ms, so the 2000 ms default means 20 sleeps. waiting is
     * never cleared within this class, so the loop always runs the full delay.
     */
    protected boolean waiting=true;
    protected int splashDelay = 2000;

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    // Deliberately crashes when the package name does not match the expected one.
    private void verifyPackageName() {
        PackageNameProvider PackageNameSource = new PackageNameProvider();

        String applicationPackageName = getPackageName();
        if (applicationPackageName.compareTo(PackageNameSource.getExpectedPackageName()) != 0) {
            String packageName = null;
            int len = packageName.getBytes().length;
        }
    }

    // Back navigation is ignored on the splash screen.
    @Override
    public void onBackPressed() {

    }

    void loadInterstitialAd(){
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // onAdLoaded shows the ad as soon as it arrives. onAdClosed and onAdFailedToLoad both
        // start SplashActivity and finish, so the user moves on whether or not an ad appears.
        // interstitialAd is captured by the listener, so it must stay effectively final.
        interstitialAd.setAdUnitId(AdConfig.getInterstitialAdUnitId());

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_ID)).build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(SplashActivitys.this,SplashActivity.class);
                startActivity(i);
                finish();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Intent i = new Intent(SplashActivitys.this,SplashActivity.class);
                startActivity(i);
                finish();

            }
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; called afterwards, it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splashs);


        // The font must exist under assets/font, or createFromAsset throws.
        typeface = Typeface.createFromAsset(getAssets(),"font/poppins_med.ttf");
        splashText = findViewById(R.id.text_splash);
        splashText.setTypeface(typeface);

        verifyPackageName();
        if(isNetworkAvailable()) {
            try {
                if (AdConfig.adsEnabled) {
                    //Load an AdMob interstitial ad.
                    if (AdConfig.adNetwork.equals("admob")) {
                        // The return skips the finish call below, so this activity stays open
                        // until the ad listener finishes it.
                        loadInterstitialAd();
                        return;
                    } else if (AdConfig.adNetwork.equals("facebook")) {
                        return;
                    } else {
                        startActivity(new Intent(SplashActivitys.this, SplashActivity.class));
                    }
                } else {
                    //Start the next activity here.
                    startActivity(new Intent(SplashActivitys.this, SplashActivity.class));
                }
                // finish is reached when ads are disabled or the network is neither "admob" nor
                // "facebook". If anything in the try block throws, the error is printed and the
                // splash stays open.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            Thread splashThread = new Thread(){
                @Override
                public void run(){
                    try{
                        int waited=0;
                        while (waiting && (waited < splashDelay)){
                            sleep(100);
                            if(waiting){
                                waited+=100;
                            }
                        }
                    }   catch(InterruptedException e){
                        e.toString();
                    } finally{
                        // Because this runs in the finally block, SplashActivity still starts if
                        // the sleep is interrupted.
                        Intent i = new Intent(SplashActivitys.this,SplashActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            };
            splashThread.start();
        }
    }
}
