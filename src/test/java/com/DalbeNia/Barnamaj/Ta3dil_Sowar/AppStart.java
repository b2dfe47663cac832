/*
 * Finds the launcher activity through the package manager instead of naming it, then drives it
 * through setup(). A RuntimeException is reported rather than failing the test, and only stack
 * frames from the app's own package are printed. Afterwards it walks the decor view and prints the
 * text of every visible TextView.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a device would: the launcher intent from the manifest, then the activity it
 * names. Prints what the screen shows and where it stops. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        // Throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
        try {
            // setup runs create, start, post-create, resume, visible and post-resume in order, so
            // a failure anywhere in startup is caught here.
            controller.setup();
            System.out.println("Started: " + controller.get().getClass().getSimpleName());
        } catch (RuntimeException e) {
            // controller.get() still returns the instance even when a lifecycle call threw, so the
            // screen it reached can be printed.
            System.out.println("Stopped in " + controller.get().getClass().getSimpleName() + ": " + e);
            for (StackTraceElement frame : e.getStackTrace()) {
                // Frames from the platform and test libraries are dropped, leaving only the app's
                // own calls.
                if (frame.getClassName().startsWith(context.getPackageName())) {
                    System.out.println("  at " + frame);
                }
            }
        }
        System.out.println("The screen shows:");
        printTexts(controller.get().getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their labels are printed too.
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
