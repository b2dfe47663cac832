/*
 * Checks the memory flags that onCreate sets from ActivityManager's memory class, and the event
 * hits that trackEvent logs under the "Tracker" tag.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorApplicationTest {

    @Test
    public void exactlyOneMemoryFlagFitsTheMemoryClass() {
        PhotoEditorApplication app = (PhotoEditorApplication) RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Boundary values: 32 gives low, 33 and 63 give medium, and 64 gives high. Each class sets
        // exactly one flag.
        int[] memoryClasses = {32, 33, 63, 64};
        boolean[][] expected = {{true, false, false}, {false, true, false}, {false, true, false}, {false, false, true}};
        for (int i = 0; i < memoryClasses.length; i++) {
            shadowOf(am).setMemoryClass(memoryClasses[i]);
            // onCreate is called again for each class because the flags are static and are set
            // there.
            app.onCreate();
            assertEquals("low at " + memoryClasses[i], expected[i][0], PhotoEditorApplication.lowMemory);
            assertEquals("medium at " + memoryClasses[i], expected[i][1], PhotoEditorApplication.mediumMemory);
            assertEquals("high at " + memoryClasses[i], expected[i][2], PhotoEditorApplication.highMemory);
        }
    }

    @Test
    public void trackEventSendsAnEventHitWithCategoryActionAndLabel() {
        PhotoEditorApplication.getInstance().trackEvent("Editor", "Save", "Photo");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        // The last log entry for the tag is the hit just sent. It must carry the event type and
        // the given category, action and label parameters.
        String hit = hits.get(hits.size() - 1).msg;
        assertTrue(hit, hit.contains("&t=event") && hit.contains("&ec=Editor")
                && hit.contains("&ea=Save") && hit.contains("&el=Photo"));
    }
}
