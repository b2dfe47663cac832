/*
 * Robolectric tests that press ColorWheelView with single touch-down events and read its colour
 * back as hue, saturation and value, check that ColorPickerDialog reports a colour through OK but
 * not through Cancel, and save and restore the wheel's view state. Each test builds fresh views
 * from the application context.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // A 400 px wheel: disc radius 116, value ring from 136 to 176, centre (200, 200).
    private ColorWheelView wheel() {
        ColorWheelView wheel = new ColorWheelView(context);
        // Without this layout call the view's width and height stay zero.
        wheel.layout(0, 0, 400, 400);
        return wheel;
    }

    private static void touch(ColorWheelView wheel, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, so each test relies on a press alone changing the colour.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static float[] hsv(ColorWheelView wheel) {
        float[] hsv = new float[3];
        // colorToHSV gives hue in degrees from 0 to 360, and saturation and value from 0 to 1.
        Color.colorToHSV(wheel.getColor(), hsv);
        return hsv;
    }

    @Test
    public void discSetsHueAndSaturationRightRingSetsValueGapAndLeftRingChangeNothing() {
        ColorWheelView wheel = wheel();
        // 58 px right of centre is half of the 116 px disc radius, hence saturation 0.5.
        touch(wheel, 258, 200);
        assertEquals(180f, hsv(wheel)[0], 1f);
        assertEquals(0.5f, hsv(wheel)[1], 0.01f);
        assertEquals(1f, hsv(wheel)[2], 0.01f);

        // 150 px right of centre falls between 136 and 176, inside the value ring.
        touch(wheel, 350, 200);
        assertEquals(180f, hsv(wheel)[0], 1f);
        assertEquals(0.5f, hsv(wheel)[2], 0.01f);

        int before = wheel.getColor();
        // Both offsets are 88, about 124 px from centre: past the disc but short of the ring.
        touch(wheel, 288, 288);
        touch(wheel, 50, 200);
        assertEquals(before, wheel.getColor());
    }

    @Test
    public void okReportsTheColourAndCancelReportsNothing() {
        List<Integer> reported = new ArrayList<>();
        ColorPickerDialog ok = new ColorPickerDialog(context, Color.BLUE, 0, reported::add);
        ok.show();
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main thread before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Color.BLUE), reported);

        ColorPickerDialog cancel = new ColorPickerDialog(context, Color.RED, 0, reported::add);
        cancel.show();
        cancel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is shared, so its still holding only blue shows that Cancel added nothing.
        assertEquals(Arrays.asList(Color.BLUE), reported);
    }

    @Test
    public void colourSurvivesSaveAndRestore() {
        ColorWheelView wheel = wheel();
        // saveHierarchyState skips views with no id, and restore looks state up by id, so both
        // wheels need the same one.
        wheel.setId(1);
        wheel.setColor(Color.MAGENTA);
        SparseArray<Parcelable> state = new SparseArray<>();
        wheel.saveHierarchyState(state);

        ColorWheelView restored = wheel();
        restored.setId(1);
        restored.restoreHierarchyState(state);
        assertEquals(Color.MAGENTA, restored.getColor());
    }
}
