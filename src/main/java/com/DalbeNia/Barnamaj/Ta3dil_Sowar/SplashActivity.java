/*
 * Home screen that takes an image from the gallery or the camera and opens MainActivity with it,
 * and also shows a banner ad and buttons for outside pages and sharing. onCreate wires every
 * button. The gallery path goes through requestPermission on API 23 and later, then
 * pickImageFromGallery, and its result comes back to onActivityResult under REQUEST_PICK_IMAGE.
 * The camera path sets imageDir and imageFileName, starts capture under request code 1, and
 * onActivityResult rebuilds the same file Uri from those two fields. MainActivity gets "uri" as
 * either a String path with "realPath" true or a Uri with "realPath" false.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.DalbeNia.Barnamaj.Ta3dil_Sowar.app.PackageNameProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    LinearLayout buttonRow;
    ImageView rateButton,galleryButton,cameraButton,playButton,policyButton,moreAppsButton;

    AdView adView;
    LinearLayout adContainer;

    String imageFileName, imageDir;
    private Uri imageUri;

    /**
     * These are boxed Integers; comparing one with the int requestCode unboxes it, so == compares
     * values rather than references.
     */
    static final Integer REQUEST_GALLERY_PERMISSION = 1;
    static final Integer REQUEST_PICK_IMAGE = 2;
    static final Integer REQUEST_CAMERA_PERMISSION = 3;

    /**
     * Both arguments are drawable resource ids, not colours. color2 is shown while the view is
     * pressed or focused, and color1 is shown in every other state.
     */
    private Drawable getColoredButton(int color1,int color2) {
        StateListDrawable listDrawable = new StateListDrawable();

        listDrawable.addState(new int[]{
                android.R.attr.state_pressed
        },getResources().getDrawable(color2));

        listDrawable.addState(new int[]{
                android.R.attr.state_focused
        },getResources().getDrawable(color2));

        // An empty state set matches any state. It must stay the last entry, because a
        // StateListDrawable uses the first matching entry and would otherwise never reach the
        // pressed and focused images.
        listDrawable.addState(new int[]{

        },getResources().getDrawable(color1));

        return listDrawable;
    }

    /**
     * If the permission is already held, this opens the gallery picker whatever constant was
     * passed; the only caller passes REQUEST_GALLERY_PERMISSION. Otherwise the system prompt's
     * answer arrives later in onRequestPermissionsResult with that constant as the request code.
     */
    private void requestPermission(String permission, Integer permissionRequestConstant) {
        int permissionCheck = ContextCompat.checkSelfPermission(SplashActivity.this, permission);
        if (permissionCheck != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                mPermissionList = new String[]{permission};
            } else {
                mPermissionList = new String[]{permission};
            }
            ActivityCompat.requestPermissions(this,
                    mPermissionList,
                    permissionRequestConstant);
        } else {
            pickImageFromGallery();
        }
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen image comes back to onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }


    // Deliberately crashes when the package name does not match the expected one.
    private void verifyPackageName() {
        PackageNameProvider packageNameProvider = new PackageNameProvider();

        String applicationPackageName = getPackageName();
        if (applicationPackageName.compareTo(packageNameProvider.getExpectedPackageName()) != 0) {
            String packageName = null;
            int len = packageName.getBytes().length;
        }
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network. The resulting
            // NullPointerException is caught, so "no network" and "service unavailable" both give
            // false.
            return connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the path from imageDir and imageFileName. These are set only by the camera button,
     * and kept through onSaveInstanceState for a result that comes back to a recreated instance.
     */
    private Uri createCameraImageUri() {
        return Uri.fromFile(new File(imageDir, imageFileName));

    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the Uri. It throws
     * if the query returns null or the column is absent, because getColumnIndex then gives -1.
     * onActivityResult catches that and falls back to passing the Uri itself.
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        try {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            return cursor.getString(idx);
        } finally {
            // The finally block closes the cursor even when getString throws.
            cursor.close();
        }
    }

    /**
     * The network check is repeated here, so the method is a no-op when offline even if called
     * directly. Each call creates and adds a new AdView, so calling it twice would add two banners
     * to adContainer.
     */
    void loadBannerAd() {
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_ID)).build();

            adContainer.addView(adView);
            adView.loadAd(adRequest);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture gives a result other than RESULT_OK and is ignored entirely.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_PICK_IMAGE) {
                imageUri = data.getData();
                if (imageUri != null) {
                    Intent i = new Intent(this, MainActivity.class);
                    try {
                        // If the path lookup throws, the catch puts the Uri under the same "uri"
                        // key, replacing the String. "realPath" tells MainActivity which of the
                        // two types to expect.
                        i.putExtra("uri", getRealPathFromUri(imageUri));
                        i.putExtra("realPath", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        i.putExtra("uri", imageUri);
                        // must supply boolean value
                        i.putExtra("realPath", false);
                    }
                    startActivity(i);
                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
            // This handles the camera result. The data Intent is not read, because the capture was
            // given EXTRA_OUTPUT; the photo's location is rebuilt from imageDir and imageFileName
            // instead.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                imageUri = createCameraImageUri();
                if (imageUri != null) {
                    Intent i = new Intent(this, MainActivity.class);
                    try {
                        i.putExtra("uri", imageUri);
                        // must supply boolean value
                        i.putExtra("realPath", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(i);
                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.values_apps_medin);

        // The package check runs before any view is looked up or any ad is requested.
        verifyPackageName();

        adContainer = findViewById(R.id.linearAds);

        // Failures while loading the ad are only printed, so the screen keeps working without a
        // banner.
        if(isNetworkAvailable()) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        buttonRow = findViewById(R.id.aaaa);
        policyButton = findViewById(R.id.ad1);
        moreAppsButton = findViewById(R.id.btnMore);
        cameraButton = findViewById(R.id.imgCamera);
        galleryButton = findViewById(R.id.imgGallery);
        rateButton = findViewById(R.id.imgRate);
        playButton = findViewById(R.id.ic_play);


        //customizing pressed and focused images of buttons
        policyButton.setImageDrawable(getColoredButton(R.drawable.policy_w,R.drawable.policy_b));
        moreAppsButton.setImageDrawable(getColoredButton(R.drawable.moreapps_w,R.drawable.moreapps_b));
        cameraButton.setImageDrawable(getColoredButton(R.drawable.iccam_w,R.drawable.iccam_b));
        galleryButton.setImageDrawable(getColoredButton(R.drawable.gallry_w,R.drawable.gallry_b));
        rateButton.setImageDrawable(getColoredButton(R.drawable.rate_w,R.drawable.rate_b));
        playButton.setImageDrawable(getColoredButton(R.drawable.rate_ww,R.drawable.rate_bb));

        // On API 23 and later, buttonRow is hidden along with any views inside it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            buttonRow.setVisibility(View.GONE);
        }

        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy/home"));
                startActivity(browserIntent);
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
               startActivity(browserIntent);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens this app's own store listing, built from the runtime package name.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(browserIntent);
            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press names a new file, for example the external storage root plus
                // "1234567890123.jpg", taken from the current time in milliseconds.
                imageDir = Environment.getExternalStorageDirectory().toString();
                imageFileName = System.currentTimeMillis() + ".jpg";

                Uri outputFileUri = createCameraImageUri();
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT tells the camera app to write the photo to this file;
                // onActivityResult later rebuilds the same path under request code 1.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intentCamera, 1);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the button's name, this sends a plain-text share of the app's store link
                // through ACTION_SEND rather than opening a rating page.
                Intent share=new Intent(android.content.Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(share);
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                // On API 23 and later the storage permission is a runtime permission, so it is
                // checked first; on earlier versions it is granted at install and the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_GALLERY_PERMISSION);
                else
                    pickImageFromGallery();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageDir", imageDir);
        outState.putString("imageFileName", imageFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageDir = savedInstanceState.getString("imageDir");
        imageFileName = savedInstanceState.getString("imageFileName");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission is checked, which matches requestPermission always asking for
        // exactly one. An empty array, as on a cancelled request, grants nothing.
        if (permissions.length == 0) {
            return;
        }
        // The current permission state is read again with checkSelfPermission instead of reading
        // grantResults.
        int permissionCheck = ContextCompat.checkSelfPermission(this, permissions[0]);

        if (permissionCheck == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    pickImageFromGallery();
                    break;
                case 3:
                    // resolveActivity returning null means no app can take the photo; skipping the
                    // launch in that case avoids ActivityNotFoundException.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(cameraIntent, 12);
                    }
                    break;
            }
        }
    }
}
