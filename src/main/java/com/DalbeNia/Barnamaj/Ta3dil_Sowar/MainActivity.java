/*
 * Keeps one mutable ARGB_8888 copy of the loaded image, and both the ImageView and a Canvas share
 * that copy. Each touch event is mapped back into that bitmap's pixel space and drawn as a line
 * from the previous point. onCreate must set photo, photoCanvas and brush before the touch
 * listener can fire, because drawTo uses all three. The stroke colour is read from the application
 * object on every segment, so a colour picked in the dialog takes effect at the next touch.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.DalbeNia.Barnamaj.Ta3dil_Sowar.app.PhotoEditorApplication;
import com.DalbeNia.Barnamaj.Ta3dil_Sowar.b.ColorPickerDialog;
import com.DalbeNia.Barnamaj.Ta3dil_Sowar.image.ScaledBitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Editor reached from the home screen. It shows the image given in "uri", draws on it where it is
 * touched in the application's colour, and saves the result for Mysaved.
 */
public class MainActivity extends AppCompatActivity {

    ImageView photoView;
    Bitmap photo;
    Canvas photoCanvas;
    /**
     * Anti-aliased. Style, cap and width are set in onCreate once the photo size is known.
     */
    Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Previous touch point in bitmap pixels, not view pixels. It is carried between touch events
     * so that successive MOVE events join into one stroke.
     */
    float lastX, lastY;

    /**
     * "uri" holds a file path String when "realPath" is true, else a Uri: a file Uri from the
     * camera or a content Uri from the gallery. Returns null when the image cannot be read.
     */
    private Bitmap loadPhoto() {
        // The screen width and height in pixels are passed to the loader as the target size for
        // the two file branches.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int[] size = new int[]{metrics.widthPixels, metrics.heightPixels};
        try {
            // The default is false, so an intent without "realPath" takes the Uri branches.
            if (getIntent().getBooleanExtra("realPath", false)) {
                return new ScaledBitmapLoader().decodeScaledBitmap(this, size, getIntent().getStringExtra("uri"));
            }
            // A missing extra gives null here. The NullPointerException that getScheme then throws
            // is caught below, so loadPhoto returns null.
            Uri uri = getIntent().getParcelableExtra("uri");
            if ("file".equals(uri.getScheme())) {
                return new ScaledBitmapLoader().decodeScaledBitmap(this, size, uri.getPath());
            }
            // Any other scheme, such as a gallery content Uri, is read through the content
            // resolver. BitmapFactory decodes it at its stored size and returns null for data it
            // cannot decode, which onCreate treats as a read failure.
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Draws from the last touched point to this one, in bitmap coordinates.
    private void drawTo(MotionEvent event) {
        // The image matrix maps bitmap pixels to view pixels, using the scale and offset the
        // ImageView applies. Its inverse maps the touch back, so strokes land under the finger at
        // any display scale. For example, with scale 2 and no offset, a touch at (40, 30) becomes
        // bitmap point (20, 15).
        Matrix toBitmap = new Matrix();
        photoView.getImageMatrix().invert(toBitmap);
        float[] point = new float[]{event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        // Resetting the last point on DOWN keeps a new stroke from joining the old one. It also
        // makes the first line zero-length, which the round cap draws as a dot.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        brush.setColor(PhotoEditorApplication.getInstance().getColor());
        photoCanvas.drawLine(lastX, lastY, point[0], point[1], brush);
        lastX = point[0];
        lastY = point[1];
        // The bitmap changed in place and the view still holds the same object, so it must be told
        // to redraw.
        photoView.invalidate();
    }

    private void savePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name is the current time in milliseconds, so each save makes a new file rather than
        // overwriting.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90 out of 100. The format has no alpha channel.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_save), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(this, Mysaved.class);
        i.putExtra("path", file.getAbsolutePath());
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        photoView = findViewById(R.id.photo);

        Bitmap loaded = loadPhoto();
        // If the image could not be read, the activity toasts and finishes. The return is needed
        // because finish does not stop onCreate, and without it copy would be called on null.
        if (loaded == null) {
            Toast.makeText(this, getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A Canvas can only draw into a mutable bitmap, and a decoded bitmap may be immutable, so
        // all drawing goes to this mutable copy.
        photo = loaded.copy(Bitmap.Config.ARGB_8888, true);
        photoCanvas = new Canvas(photo);
        photoView.setImageBitmap(photo);

        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        // Integer division with a floor of 8 pixels. A 1200-pixel-wide photo gets 20, while an
        // 80-pixel one gets 80 / 60 = 1, so 8 is used.
        brush.setStrokeWidth(Math.max(8, photo.getWidth() / 60));

        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN and MOVE draw. Returning true for every event claims the whole
                // gesture, so MOVE events keep arriving after DOWN.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    drawTo(event);
                }
                return true;
            }
        });

        findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current application colour. The chosen colour is stored
                // back there, where drawTo reads it.
                new ColorPickerDialog(MainActivity.this, PhotoEditorApplication.getInstance().getColor(), 0,
                        new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                PhotoEditorApplication.getInstance().setColor(color);
                            }
                        }).show();
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
    }
}
