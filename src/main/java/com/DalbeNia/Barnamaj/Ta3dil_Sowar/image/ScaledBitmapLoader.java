package com.DalbeNia.Barnamaj.Ta3dil_Sowar.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

public class ScaledBitmapLoader {
    /**
     * size holds {maxWidth, maxHeight} and needs at least two entries. If the first, bounds-only
     * decode cannot read the file, the dimensions stay at -1, the size check fails and sample size
     * 1 is used.
     */
    public Bitmap decodeScaledBitmap(Context mContext, int[] size, String uri) throws IOException {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        // An image within the limit decodes at full size. Example: 4000x3000 with a 500x500 limit
        // gives halves of 2000x1500. Sample 1 passes, so does 2 (1000>500, 750>500), but 4 fails
        // (500 is not >500), so the sample size is 4 and the image decodes at 1000x750.
        int inSampleSize = 1;

        int maxWidth = size[0];
        int maxHeight = size[1];

        if (height > maxHeight || width > maxWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > maxHeight
                    && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }

        Log.e("Sample Size", "" + inSampleSize);

        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        Bitmap sampledSrcBitmap = BitmapFactory.decodeFile(uri, options);

        return BitmapRotator.rotate(sampledSrcBitmap, uri);
    }
}
