/*
 * Runs MainActivity under Robolectric with native graphics, so bitmap decoding, drawing and JPEG
 * compression really happen and pixels can be read back. Each test writes a white 80×60 JPEG to
 * the cache directory and starts the editor on it through the "uri" and "realPath" extras. It then
 * checks the bitmap shown, the application colour, or the intent that saving starts.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.DalbeNia.Barnamaj.Ta3dil_Sowar.app.PhotoEditorApplication;
import com.DalbeNia.Barnamaj.Ta3dil_Sowar.b.ColorPickerDialog;
import com.DalbeNia.Barnamaj.Ta3dil_Sowar.b.ColorWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Solid white, so any drawn pixel stands out. Quality 100 keeps the compressed colours at
     * white.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * The file has a fixed name, so each call overwrites the last photo.
     */
    private static String photoFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg(80, 60));
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * setup runs the full start-up. For an unreadable image the activity has already finished by
     * the time this returns.
     */
    private static MainActivity editor(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * This is the mutable copy that MainActivity draws on, so strokes show up in it.
     */
    private static Bitmap shown(MainActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheImageGivenAsPathOrUriAndToastsOnAnUnreadableOne() throws IOException {
        String path = photoFile();
        Intent byPath = new Intent().putExtra("uri", path).putExtra("realPath", true);
        // The same 80-pixel width is expected from the path branch and the file Uri branch.
        assertEquals(80, shown(editor(byPath)).getWidth());

        Intent byFileUri = new Intent().putExtra("uri", Uri.fromFile(new File(path))).putExtra("realPath", false);
        assertEquals(80, shown(editor(byFileUri)).getWidth());

        // The registered stream feeds the content-resolver branch. Its 30-pixel width tells it
        // apart from the 80-pixel photo file.
        Uri content = Uri.parse("content://gallery/images/3");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(content, new ByteArrayInputStream(jpeg(30, 20)));
        Intent byContentUri = new Intent().putExtra("uri", content).putExtra("realPath", false);
        assertEquals(30, shown(editor(byContentUri)).getWidth());

        // Whether the loader throws or returns null for a missing file, loadPhoto yields null, so
        // onCreate toasts and finishes.
        MainActivity missing = editor(new Intent().putExtra("uri", "/missing.jpg").putExtra("realPath", true));
        assertEquals(missing.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void touchDrawsInTheApplicationColour() throws IOException {
        PhotoEditorApplication.getInstance().setColor(Color.BLUE);
        MainActivity editor = editor(new Intent().putExtra("uri", photoFile()).putExtra("realPath", true));
        ImageView photoView = editor.findViewById(R.id.photo);
        // Maps bitmap pixel (20, 15) to view coordinates, the reverse of drawTo's inverse mapping,
        // so the touch lands on that pixel.
        float[] centre = new float[]{20, 15};
        photoView.getImageMatrix().mapPoints(centre);

        long now = SystemClock.uptimeMillis();
        // A lone DOWN draws a round-capped dot centred on (20, 15). The stroke width is max(8, 80
        // / 60) = 8, a radius of 4, while (1, 1) is about 23.6 pixels away and stays white.
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        assertEquals(Color.BLUE, shown(editor).getPixel(20, 15));
        assertEquals(Color.WHITE, shown(editor).getPixel(1, 1));
    }

    /**
     * Depth-first search that returns the first ColorWheelView found, or null.
     */
    private static ColorWheelView findWheel(View view) {
        if (view instanceof ColorWheelView) {
            return (ColorWheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorWheelView wheel = findWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    @Test
    public void colourButtonOpensThePickerAndOkStoresTheColour() throws IOException {
        PhotoEditorApplication.getInstance().setColor(Color.RED);
        MainActivity editor = editor(new Intent().putExtra("uri", photoFile()).putExtra("realPath", true));
        editor.findViewById(R.id.btnColor).performClick();

        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ColorWheelView wheel = findWheel(picker.getWindow().getDecorView());
        // The wheel starts on the colour MainActivity passed in, which is the application colour.
        assertEquals(Color.RED, wheel.getColor());
        wheel.setColor(Color.GREEN);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper before the stored colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, PhotoEditorApplication.getInstance().getColor());
    }

    @Test
    public void saveWritesAJpegAndOpensTheSavedScreenWithItsPath() throws IOException {
        MainActivity editor = editor(new Intent().putExtra("uri", photoFile()).putExtra("realPath", true));
        editor.findViewById(R.id.btnSave).performClick();

        // Returns and consumes the intent given to startActivity.
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(Mysaved.class.getName(), saved.getComponent().getClassName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read. decodeFile returns null but fills outMimeType and outWidth.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getStringExtra("path"), options);
        assertNotNull(saved.getStringExtra("path"));
        assertEquals("image/jpeg", options.outMimeType);
        // A width of 80 shows the whole photo was saved at its loaded size.
        assertEquals(80, options.outWidth);
    }
}
