/*
 * Checks the launcher screen: the manifest's launcher intent resolves to SplashActivitys. Creating
 * it sets the splash text and starts nothing before the NullPointerException from
 * verifyPackageName. After a failed interstitial load it moves on to SplashActivity.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivitysTest {

    @Test
    public void launcherShowsSplashTextThenPackageCheckStopsIt() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivitys.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivitys> controller = Robolectric.buildActivity(SplashActivitys.class, launch);
        NullPointerException stop = assertThrows(NullPointerException.class, controller::create);
        // The top frame must be verifyPackageName, so a stop elsewhere fails the test.
        assertEquals("verifyPackageName", stop.getStackTrace()[0].getMethodName());

        // The text is already set, so the layout is bound before the stop.
        TextView splashText = controller.get().findViewById(R.id.text_splash);
        assertEquals(context.getString(R.string.app_name), splashText.getText().toString());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void failedInterstitialMovesOnToHomeAndBackIsIgnored() {
        SplashActivitys splash = Robolectric.buildActivity(SplashActivitys.class).get();
        // Back does not finish the splash screen.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        splash.loadInterstitialAd();
        // Nothing starts until the main looper runs. The move to the next screen comes through
        // work posted there by the failed load.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after starting the home screen.
        assertTrue(splash.isFinishing());
    }
}
