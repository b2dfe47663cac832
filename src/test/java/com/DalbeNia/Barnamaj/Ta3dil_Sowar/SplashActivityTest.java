/*
 * Tests SplashActivity by building it without create, which ends in a NullPointerException from
 * verifyPackageName, and then calling its result, permission and ad methods directly. In
 * onActivityResult, request code 1 is the camera result, built from imageDir and imageFileName,
 * and 2 is the gallery pick. The tests check which "uri" and "realPath" extras each path hands to
 * MainActivity.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity home;

    @Before
    public void buildHome() {
        // A fresh, uncreated instance for each test.
        home = Robolectric.buildActivity(SplashActivity.class).get();
    }

    @Test
    public void packageCheckStopsTheHomeScreen() {
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(SplashActivity.class).create());
        assertEquals("verifyPackageName", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void galleryPickPassesThePathWhenTheMediaRowHasOneElseTheUri() {
        Uri picked = Uri.parse("content://gallery/images/7");
        // A fake cursor with a row. It puts the DATA column at index 0, which returns a file path,
        // and reports every other column as missing with -1.
        shadowOf(home.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.ImageColumns.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "/sdcard/DCIM/7.jpg" : null;
            }

            @Override
            public void close() {
            }
        });
        // A gallery result whose cursor gives a path passes that path as a String with realPath
        // true.
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/7.jpg", editor.getStringExtra("uri"));
        assertTrue(editor.getBooleanExtra("realPath", false));

        // No cursor is registered for this Uri, so no path is found and the Uri itself is passed
        // with realPath false.
        Uri unreadable = Uri.parse("content://gallery/images/8");
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(unreadable));
        editor = shadowOf(home).getNextStartedActivity();
        assertEquals(unreadable, editor.getParcelableExtra("uri"));
        assertFalse(editor.getBooleanExtra("realPath", true));
    }

    @Test
    public void cameraResultPassesTheFileUriAlsoAfterRecreationAndCancelStartsNothing() {
        // Set by hand, as the camera request would have set them before taking the picture.
        home.imageDir = "/sdcard";
        home.imageFileName = "1700000000000.jpg";
        // A camera result needs no data intent. The file Uri is built from the stored directory
        // and name.
        home.onActivityResult(1, Activity.RESULT_OK, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File("/sdcard", "1700000000000.jpg")), editor.getParcelableExtra("uri"));
        assertFalse(editor.getBooleanExtra("realPath", true));

        Bundle state = new Bundle();
        ActivityController<SplashActivity> camera = Robolectric.buildActivity(SplashActivity.class);
        // super.onCreate runs before the package check stops it, so the state can be saved.
        assertThrows(NullPointerException.class, camera::create);
        // The fields are written only after create has thrown, so the saved bundle must carry
        // them.
        camera.get().imageDir = "/sdcard";
        camera.get().imageFileName = "1700000000001.jpg";
        camera.saveInstanceState(state);
        // The restored instance is never created, yet its fields come back from the bundle, and
        // its camera result finds the right file.
        SplashActivity recreated = Robolectric.buildActivity(SplashActivity.class).restoreInstanceState(state).get();
        recreated.onActivityResult(1, Activity.RESULT_OK, null);
        editor = shadowOf(recreated).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File("/sdcard", "1700000000001.jpg")), editor.getParcelableExtra("uri"));

        // A cancelled result starts nothing for either request code.
        home.onActivityResult(2, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://media/1")));
        home.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void grantedGalleryPermissionOpensThePickerAndAnEmptyAnswerOpensNothing() {
        // Empty arrays count as no answer. Nothing is opened, and the handler must not index past
        // the end.
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // The permission is granted in the shadow application as well as in the result arrays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The picker uses request code 2, the same code onActivityResult treats as a gallery pick.
        assertEquals(2, picker.requestCode);
    }

    @Test
    public void bannerGoesIntoTheAdRowWhenOnline() {
        // The layout and container are set by hand because onCreate never runs here.
        home.setContentView(R.layout.values_apps_medin);
        home.adContainer = home.findViewById(R.id.linearAds);
        home.loadBannerAd();
        assertEquals(View.VISIBLE, home.adContainer.getVisibility());
        assertTrue(home.adContainer.getChildAt(0) instanceof AdView);
    }
}
