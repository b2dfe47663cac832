/*
 * Stand-in for the compiled name under which SplashActivity calls the support library's activity
 * helper. Like ActivityCompat it extends the context helper, so a(Context, String) checks a
 * permission; the calls are handed on to the real ActivityCompat.
 */
package android.support.v4.a;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class a extends android.support.v4.b.a_2 {

    /** Whether to show a rationale before asking for the permission. */
    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
