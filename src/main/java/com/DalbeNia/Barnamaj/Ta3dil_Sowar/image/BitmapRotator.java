package com.DalbeNia.Barnamaj.Ta3dil_Sowar.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapRotator {
    /**
     * Turns the bitmap upright by the EXIF orientation of the file at path. With no orientation, or
     * one that is not a turn, the bitmap is returned unchanged. A file that cannot be opened throws.
     */
    public static Bitmap rotate(Bitmap bitmap, String path) throws IOException {
        // A file with no orientation tag reads as ORIENTATION_NORMAL and reaches the default
        // branch.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The turn makes a new bitmap, smoothed by the filter flag. For 90 and 270 the sides swap,
        // so 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
