/*
 * Robolectric tests, using native graphics so JPEG encoding and decoding really run, that write
 * blank JPEGs to the cache directory and check the size of the bitmap ScaledBitmapLoader returns
 * under a size limit and after an EXIF rotation.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaledBitmapLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String jpeg(int width, int height) throws IOException {
        File file = new File(context.getCacheDir(), width + "x" + height + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void decodesAtTheSampleSizeThatKeepsBothSidesAboveTheLimit() throws IOException {
        // Halving 4000x3000 gives 2000x1500, then 1000x750, then 500x375, whose height falls below
        // 500, so 1000x750 is expected.
        Bitmap bitmap = new ScaledBitmapLoader().decodeScaledBitmap(context, new int[]{500, 500}, jpeg(4000, 3000));
        assertEquals(1000, bitmap.getWidth());
        assertEquals(750, bitmap.getHeight());
    }

    @Test
    public void turnsAnImageWhoseExifOrientationSays90Degrees() throws IOException {
        String path = jpeg(80, 40);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Writes the orientation tag back into the JPEG file that the loader will read.
        exif.saveAttributes();

        // The 1000 limit exceeds both sides, so only the quarter turn acts, swapping 80x40 to
        // 40x80.
        Bitmap bitmap = new ScaledBitmapLoader().decodeScaledBitmap(context, new int[]{1000, 1000}, path);
        assertEquals(40, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
    }
}
