/*
 * Shows a saved image, taken from the "path" intent extra, and lets the user share it to a chosen
 * app, email feedback, rate or share the app, or go back or home. onCreate sets things up in a
 * fixed order: layout, rating dialog, package-name check, font, ad views and two interstitials,
 * then the image path, an AsyncTask that decodes a screen-sized bitmap off the UI thread, and
 * finally the share buttons. The image path field is the shared state, read by the loader and by
 * every share click. Back and home go through an interstitial when one is loaded, and the ad's
 * close listener finishes the navigation and reloads the ad.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DalbeNia.Barnamaj.Ta3dil_Sowar.image.ScaledBitmapLoader;
import com.DalbeNia.Barnamaj.Ta3dil_Sowar.app.PackageNameProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Mysaved extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = MainActivity.class.getSimpleName();
    private AdView topAdView;
    private AdView bottomAdView;
    private Bundle extras;
    /**
     * Path of the saved image from the "path" extra, or null when the intent carries none. The
     * loader and the share buttons read it, so onCreate sets it before starting the task.
     */
    String imagePath;
    Typeface typeface;
    ImageView shareImageView,homeButton,backButton;
    ImageView facebookButton,instagramButton,whatsappButton,moreButton;
    LinearLayout topAdsLayout,bottomAdsLayout;
    RelativeLayout adsContainer;
    TextView titleText,instaText,whatsText,faceText,moreText,loveText,rateDescText;
    TextView shareTitleText , shareDescText , shareButton , feedbackButton , rateButton;
    /**
     * Loaded once in onCreate and reloaded after each close, so the next back or home tap can show
     * an ad again.
     */
    InterstitialAd backInterstitial,homeInterstitial;

    /**
     * Uppercases the first letter of the string and the first letter after any whitespace, leaving
     * every other character as it is; null or empty input comes back unchanged.
     */
    private static String capitalizeWords( String text )
    {
        if( TextUtils.isEmpty( text ) ) return text;

        char[] array = text.toCharArray();
        String output = "";
        // Only a letter clears this flag, so non-letters keep it set: "1st gen" becomes "1St Gen",
        // while "LG" stays "LG".
        boolean capitalizeNext = true;
        for( char c : array )
        {
            // Capitalize the first letter after each whitespace
            if( capitalizeNext && Character.isLetter( c ) )
            {
                output += Character.toUpperCase( c );
                capitalizeNext = false;
                continue;
            }
            else if( Character.isWhitespace( c ) )
            {
                capitalizeNext = true;
            }

            output += c;
        }

        return output;
    }
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The check is case-sensitive. For example, "HTC" with "HTC One" gives "HTC One", but
        // "samsung" with "SM-G960F" gives "Samsung SM-G960F". The model text itself is never
        // capitalized in the second branch.
        if( model.startsWith( manufacturer ) ) return capitalizeWords( model );

        return capitalizeWords( manufacturer ) + " " + model;
    }
    /**
     * Runs on every onCreate. Submitted feedback is only written to the log under TAG.
     */
    private void showFeedbackDialog() {
        com.feedback.rating.dialog.RatingDialogBuilder dialog = new com.feedback.rating.dialog.RatingDialogBuilder(this)
                .setSession(1)
                .setThreshold(1.0F)
                .setRatingBarColor(R.color.yellow)
                .setPlayStoreUrl(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())
                .setFeedbackListener(new com.feedback.rating.dialog.RatingDialogBuilder.FeedbackListener() {
                    @Override
                    public void onFeedbackSubmitted(String feedback) {
                        Log.i(TAG, "Feedback:" + feedback);
            }
        }).build();

        dialog.show();
    }

    /**
     * Needs typeface to be created first, because every bound view gets that font here.
     */
    private void bindTextViews() {
        titleText = findViewById(R.id.title_app);
        instaText = findViewById(R.id.text_insta);
        whatsText = findViewById(R.id.text_whats);
        faceText = findViewById(R.id.text_face);
        moreText = findViewById(R.id.text_more);
        loveText = findViewById(R.id.love);
        rateDescText = findViewById(R.id.TxtRateDesc);
        shareTitleText = findViewById(R.id.TxtShareTitle);
        shareDescText = findViewById(R.id.TxtShareDesc);
        shareButton = findViewById(R.id.button_share);
        feedbackButton = findViewById(R.id.button_feedback);
        rateButton = findViewById(R.id.button_rate);

        titleText.setTypeface(typeface);
        instaText.setTypeface(typeface);
        whatsText.setTypeface(typeface);
        faceText.setTypeface(typeface);
        moreText.setTypeface(typeface);
        loveText.setTypeface(typeface);
        rateDescText.setTypeface(typeface);
        shareTitleText.setTypeface(typeface);
        shareDescText.setTypeface(typeface);
        shareButton.setTypeface(typeface);
        feedbackButton.setTypeface(typeface);
        rateButton.setTypeface(typeface);
    }

    /**
     * Routes all four share buttons to this activity's onClick, which tells them apart by view id.
     */
    private void bindImageButtons() {
        facebookButton = findViewById(R.id.btnFb);
        instagramButton = findViewById(R.id.btnInsta);
        whatsappButton = findViewById(R.id.btnWatsap);
        moreButton = findViewById(R.id.btnMore);

        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void verifyPackageName() {
        PackageNameProvider provider = new PackageNameProvider();
        // Deliberately crashes when the package name is not the expected one
        if( getPackageName().compareTo(provider.getExpectedPackageName()) != 0){
            String nexusMessage = (String)null;
            nexusMessage.getBytes();
        }
    }


    /**
     * Returns false when there is no active network: getActiveNetworkInfo then yields null, and
     * the resulting exception is swallowed.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Adds a new AdView to the layout on each call, using the banner unit id. Requests built with
     * addTestDevice mark the configured device as a test device.
     */
    void loadTopAd() {
        topAdsLayout = findViewById(R.id.linearAds);

        if (isNetworkAvailable()) {
            topAdsLayout.setVisibility(View.VISIBLE);
            topAdView = new AdView(this);
            topAdView.setAdSize(AdSize.BANNER);
            topAdView.setAdUnitId(AdConfig.getBannerAdUnitId());

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_ID))
                    .build();

            topAdsLayout.addView(topAdView);
            topAdView.loadAd(adRequest);
        } else {
            topAdsLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Same flow as loadTopAd, but with a smart-banner size and the backup unit id. It checks only
     * connectivity, not AdConfig.adsEnabled.
     */
    void loadBottomAd() {
        bottomAdsLayout = findViewById(R.id.linearAdsx);

        if (isNetworkAvailable()) {
            bottomAdsLayout.setVisibility(View.VISIBLE);

            bottomAdView = new AdView(this);
            bottomAdView.setAdSize(AdSize.SMART_BANNER);
            bottomAdView.setAdUnitId(AdConfig.getBackupAdUnitId());

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getString(R.string.test_ID))
                    .build();

            bottomAdsLayout.addView(bottomAdView);
            bottomAdView.loadAd(adRequest);
        } else {
            bottomAdsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing in this class registers this handler; its public void (View) signature is the form
     * Android uses for layout onClick attributes. It is keyed on the feedback, rate and share view
     * ids.
     */
    public void myClickHandler(View view) {
        switch(view.getId())
        {

            case R.id.button_feedback:
                DisplayMetrics dm = new DisplayMetrics();
                int deviceWidth = 0;
                int deviceHeight = 0;
                // Physical pixel size of the default display, written into the email body so
                // reports carry the screen size.
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                deviceWidth = dm.widthPixels;
                deviceHeight = dm.heightPixels;

                String version = "",subject = "";
                PackageManager packageManager;
                PackageInfo packageInfo = null;
                packageManager = getApplicationContext().getPackageManager();
                try {
                    packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                version = packageInfo.versionName;
                // Name and version are joined with no separator, so an app name "X" with
                // versionName "1.2" gives the subject "X1.2".
                subject = getResources().getString(R.string.app_name) + version;
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // message/rfc822 narrows the chooser toward email clients. The body lists device
                // name, SDK level and screen height and width, followed by an Arabic request to
                // describe the problem.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{getResources().getString(R.string.email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n جهاز :" + getDeviceName() + "\n نظام تشغيل:" + Build.VERSION.SDK_INT + "\n أبعاد الشاشة H  :" + deviceHeight+"px" +"\n أبعاد الشاشة W  :" + deviceWidth+"px" + "\n\n المرجو كتابة المشكل أو ملاحضاتك سنكون سعداء للإجابة عنها\n");

                startActivity(Intent.createChooser(emailIntent, "Send Email"));

                break;
            case R.id.button_rate:
                // Tries the market: scheme first. If no activity can handle it,
                // ActivityNotFoundException switches to the web store URL.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.button_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Plain-text share of an Arabic promotional sentence containing the app name twice
                // and the store link for this package.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "جرب هذا التطبيق "+getResources().getString(R.string.app_name)+"، التطبيق المجاني لتعديل و الكتابة على صورتك مع "+getResources().getString(R.string.app_name)+". https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share " + getResources().getString(R.string.app_name)));
                break;

        }

    }


    /**
     * Each share button targets a single app through setPackage, with the saved file as a file:
     * Uri. Any exception, including a null imagePath reaching new File, is caught and turned into a
     * "not installed" toast. The rest of the screen stays usable.
     */
    @Override
    public void onClick(View v) {
        String message;
        // Each case sets its Arabic error text before the try so the catch block can show it. The
        // More case instead sets its text inside the catch, logs the stack trace, and uses a long
        // toast.
        switch (v.getId()){
            case R.id.btnFb:
                message = "لا يوجد تطبيق فايسبوك";
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    intent.setPackage("com.facebook.katana");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnInsta:
                message = "لا يوجد تطبيق إنستاغرام";
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    intent.setPackage("com.instagram.android");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnWatsap:
                message = "لا يوجد تطبيق واتساب";
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    intent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnMore:
                try {

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    intent.setPackage("com.facebook.orca");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {

                    e.printStackTrace();
                    message = "لا يوجد تطبيق ماسنجر";
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.my_saved);
        showFeedbackDialog();
        verifyPackageName();

        // Created before bindTextViews, which applies it to every text view.
        typeface = Typeface.createFromAsset(getAssets(),"font/AraJozoor-Regular.ttf");
        bindTextViews();
        topAdsLayout = findViewById(R.id.linearAds);
        bottomAdsLayout = findViewById(R.id.linearAdsx);
        adsContainer = findViewById(R.id.ads);

        backInterstitial = new InterstitialAd(this);
        backInterstitial.setAdUnitId(AdConfig.getInterstitialAdUnitId());
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_ID))
                .build();
        backInterstitial.loadAd(adRequest);
        // The listener is attached after loadAd, so it covers only ad events, such as close, that
        // fire after this point.
        backInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
               // Finishes the back navigation the user asked for once the ad is dismissed, then
               // requests a fresh ad.
               onBackPressed();
                AdRequest adRequest1 = new AdRequest.Builder()
                        .addTestDevice(getString(R.string.test_ID))
                        .build();
                backInterstitial.loadAd(adRequest1);
            }
        });

        homeInterstitial = new InterstitialAd(this);
        homeInterstitial.setAdUnitId(AdConfig.getInterstitialAdUnitId());
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_ID))
                .build();
        homeInterstitial.loadAd(adRequest2);
        homeInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(Mysaved.this,SplashActivity.class);
                // After the ad closes, the splash screen starts with NEW_TASK, whereas the no-ad
                // path below uses CLEAR_TOP; both then finish this activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                AdRequest adRequest1 = new AdRequest.Builder()
                        .addTestDevice(getString(R.string.test_ID))
                        .build();
                homeInterstitial.loadAd(adRequest1);

            }
        });

        // The top banner and its container are shown only when there is a network and ads are
        // enabled, and a banner is requested only for the "admob" network value.
        if (isNetworkAvailable() && AdConfig.adsEnabled) {
            topAdsLayout.setVisibility(View.VISIBLE);
            adsContainer.setVisibility(View.VISIBLE);

            if (AdConfig.adNetwork.equals("admob")) {
                try {
                    // loadTopAd looks up its layout again and checks connectivity again itself.
                    // Any exception it throws is only printed, so screen setup carries on.
                    loadTopAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AdConfig.adNetwork.equals("facebook")) {
            }

        } else {
            topAdsLayout.setVisibility(View.GONE);
            adsContainer.setVisibility(View.GONE);
        }

        homeButton = findViewById(R.id.home_app);
        backButton = findViewById(R.id.back);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the ad if one is loaded, and the ad's close listener then does the
                // navigation. Otherwise the splash screen is opened straight away.
                if (homeInterstitial.isLoaded()) {
                    homeInterstitial.show();
                }
                else {
                    Intent i = new Intent(Mysaved.this,SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backInterstitial.isLoaded()) {
                    backInterstitial.show();
                }
                else {
                    onBackPressed();
                }
            }
        });

        extras = getIntent().getExtras();
        if (extras != null) {
            // imagePath must be set before ImageLoadTask is built, because its constructor and
            // background work both read the field.
            imagePath = extras.getString("path");
        }
        shareImageView = findViewById(R.id.shareImageview);
        // Decoding runs on a worker thread; the result reaches shareImageView in onPostExecute on
        // the UI thread.
        new ImageLoadTask().execute(new Void[0]);
        // Shown on every onCreate, whether or not the image later loads.
        Toast.makeText(this, "تم حفض صورة بنجاح", Toast.LENGTH_LONG).show();
        Intent intent =  getIntent();
        // Reads the same "path" extra again, giving the same value as above, or null when it is
        // absent.
        imagePath = intent.getStringExtra("path");

        bindImageButtons();
        // Called regardless of the ads branch above, so the bottom banner depends only on
        // connectivity.
        loadBottomAd();
    }

    /**
     * Raw AsyncTask: doInBackground and onPostExecute only cast and forward to the two typed
     * helpers below.
     */
    private class ImageLoadTask extends AsyncTask {

        DisplayMetrics metrics;
        ScaledBitmapLoader bitmapLoader;

        public ImageLoadTask() {
            File imageFile = new File(imagePath);
            // Captured when the task is built, so decoding targets the screen size in pixels at
            // that moment.
            metrics = getResources()
                    .getDisplayMetrics();
            bitmapLoader = new ScaledBitmapLoader();
        }

        /**
         * Passes the screen width and height, in that order, as the target size. Any failure
         * returns null, which showBitmap turns into an error toast instead of a crash.
         */
        protected Bitmap loadScaledBitmap(Void... voids) {
            try {
                return bitmapLoader.decodeScaledBitmap(
                        getApplicationContext(),
                        new int[]{metrics.widthPixels, metrics.heightPixels},
                        imagePath);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Runs on the UI thread from onPostExecute, so it is allowed to touch the view and show a
         * toast.
         */
        protected void showBitmap(Bitmap scaledBitmap) {
            if (scaledBitmap != null) {
                shareImageView.setImageBitmap(scaledBitmap);
            } else {
                Toast.makeText(Mysaved.this, getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
       protected Object doInBackground(Object[] params) {
            return loadScaledBitmap((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBitmap((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
