/*
 * Tests Mysaved by building it without running onCreate and inflating R.layout.my_saved directly,
 * since creating it ends in a NullPointerException from verifyPackageName, as the first test
 * asserts. Each click handler is then called directly. The intent it starts is read back from the
 * shadow activity, and chosen() unwraps the intent inside a chooser.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MysavedTest {

    private Mysaved saved;

    @Before
    public void buildSavedScreen() {
        // get() without create(), so onCreate never runs. The layout is set next so that
        // findViewById works.
        saved = Robolectric.buildActivity(Mysaved.class).get();
        saved.setContentView(R.layout.my_saved);
    }

    private Intent chosen() {
        // Consumes the next started intent. The test fails if that intent is not a chooser.
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void createdItShowsTheRatingDialogThenThePackageCheckStopsIt() {
        Intent intent = new Intent().putExtra("path", "/sdcard/Pictures/1.jpg");
        // The top frame's method name ties the stop to verifyPackageName. A NullPointerException
        // thrown anywhere else fails the assertion.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(Mysaved.class, intent).create());
        assertEquals("verifyPackageName", stop.getStackTrace()[0].getMethodName());
        // The rating dialog is still showing after the exception, so onCreate shows it before the
        // stop.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
    }

    @Test
    public void eachShareButtonSendsTheImageToItsAppOrToastsWithoutAnImage() {
        // Three parallel arrays indexed by i give each button, the package its share must target,
        // and the toast expected when there is no image.
        int[] buttons = {R.id.btnFb, R.id.btnInsta, R.id.btnWatsap, R.id.btnMore};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.facebook.orca"};
        String[] toasts = {"لا يوجد تطبيق فايسبوك", "لا يوجد تطبيق إنستاغرام", "لا يوجد تطبيق واتساب", "لا يوجد تطبيق ماسنجر"};
        for (int i = 0; i < buttons.length; i++) {
            // The field is set directly. The share must carry the file Uri of this path as
            // EXTRA_STREAM.
            saved.imagePath = "/sdcard/Pictures/1.jpg";
            saved.onClick(saved.findViewById(buttons[i]));
            Intent share = chosen();
            assertEquals(packages[i], share.getPackage());
            assertEquals(Uri.parse("file:///sdcard/Pictures/1.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));

            // With no image path, each button only toasts. The null check works because the
            // earlier share intent was already consumed by chosen().
            saved.imagePath = null;
            saved.onClick(saved.findViewById(buttons[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(saved).getNextStartedActivity());
        }
    }

    @Test
    public void feedbackMailNamesAppVersionAndDevice() {
        saved.myClickHandler(saved.findViewById(R.id.button_feedback));
        Intent mail = chosen();
        assertEquals("message/rfc822", mail.getType());
        assertEquals(saved.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The app name is followed directly by the version "1.0", with no space.
        assertEquals(saved.getString(R.string.app_name) + "1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Mysaved.getDeviceName()));
    }

    @Test
    public void rateOpensTheMarketElseTheWebPage() {
        String details = "details?id=" + saved.getPackageName();
        saved.myClickHandler(saved.findViewById(R.id.button_rate));
        // The first click starts the market Uri without checking that anything can handle it.
        assertEquals(Uri.parse("market://" + details), shadowOf(saved).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web Uri gets a resolving activity. With checkActivities(true), starting an
        // unresolvable intent throws ActivityNotFoundException, so the market intent fails and the
        // handler must fall back to the web page.
        shadowOf(saved.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(saved.getApplication()).checkActivities(true);
        saved.myClickHandler(saved.findViewById(R.id.button_rate));
        assertEquals(web.getData(), shadowOf(saved).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTheTextWithTheStoreLink() {
        saved.myClickHandler(saved.findViewById(R.id.button_share));
        Intent text = chosen();
        assertEquals("text/plain", text.getType());
        // The shared text must end with the store link for this package.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + saved.getPackageName()));
    }

    @Test
    public void deviceNameCapitalisesAndPrefixesTheManufacturerUnlessTheModelStartsWithIt() {
        // "samsung" with model "SM-G930F" gives "Samsung SM-G930F": the manufacturer is
        // capitalised and prefixed.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G930F");
        assertEquals("Samsung SM-G930F", Mysaved.getDeviceName());

        // A model that already starts with the manufacturer is not prefixed again. The expected
        // "Google Pixel 5" also shows the lower-case "pixel" capitalised.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google pixel 5");
        assertEquals("Google Pixel 5", Mysaved.getDeviceName());
    }

    @Test
    public void bannersAreAddedWhenOnlineAndTheirRowsHiddenWhenOffline() {
        // Robolectric reports an active network by default, so each row is visible and gets an
        // AdView as its first child.
        saved.loadTopAd();
        saved.loadBottomAd();
        for (int id : new int[]{R.id.linearAds, R.id.linearAdsx}) {
            LinearLayout row = saved.findViewById(id);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertTrue(row.getChildAt(0) instanceof AdView);
        }

        ConnectivityManager connectivity = (ConnectivityManager) saved.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and both ad rows are then hidden with GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        saved.loadTopAd();
        saved.loadBottomAd();
        assertEquals(View.GONE, saved.findViewById(R.id.linearAds).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.linearAdsx).getVisibility());
    }
}
