/*
 * Lets the user pick a color held as HSV in the hsv array. A center disc maps touch angle to hue
 * and distance to saturation, and a right half ring maps angle to value, beside a left half ring
 * showing the current color. onSizeChanged sizes everything from the width and prebuilds the disc
 * bitmap and ring paths that onDraw reuses, so a size change must come before the first draw.
 * Touches update hsv and redraw, and hsv survives instance-state save and restore.
 */
package com.DalbeNia.Barnamaj.Ta3dil_Sowar.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    private Matrix rotationMatrix;
    private Paint indicatorStrokePaint;
    private RectF indicatorRect;
    private Paint valueLinePaint;
    private Paint trianglePaint;
    private Paint wheelPaint;
    private Paint gradientRingPaint;
    private Paint colorRingPaint;
    private Path colorRingPath;
    private Path gradientRingPath;
    private Path trianglePath;
    private RectF outerRect;
    private RectF innerRect;
    private Bitmap wheelBitmap;

    /**
     * Set in onSizeChanged, nested inward from the edge. outerRadius and innerRadius bound both
     * half rings, gapWidth separates them from the disc of wheelRadius, and triangleExtent stays
     * free outside the rings for the value marker.
     */
    private int wheelRadius;
    private int innerRadius;
    private int outerRadius;
    private int padding;
    private int gapWidth;
    private int triangleExtent;
    private int ringWidth;

    /**
     * Holds hue in degrees, then saturation and value from 0 to 1, starting as white. getColor and
     * every color onDraw paints are derived from it.
     */
    private float[] hsv = new float[] { 0.0f, 0.0f, 1.0f };

    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Stops are 30 degrees apart starting at hue 180, which lands at the sweep's 0-degree
        // position on the right, matching the +180 in onTouchEvent. The last stop equals the
        // first, so the ring closes without a seam.
        int[] colors = new int[13];
        float[] hsvColors = new float[] { 0, 1, 1 };
        for (int i = 0; i < colors.length; i++) {
            hsvColors[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(hsvColors);
        }
        colors[12] = colors[0];
        Shader sweepShader = new SweepGradient(width / 2, height / 2, colors, null);
        // White at the center fades to transparent at wheelRadius, so saturation grows from 0 at
        // the center to 1 at the edge.
        Shader radialShader = new RadialGradient(width / 2, height / 2, wheelRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader composeShader = new ComposeShader(sweepShader, radialShader, PorterDuff.Mode.SRC_OVER);
        wheelPaint.setShader(composeShader);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, wheelRadius, wheelPaint);

        return bitmap;
    }

    private void initPaints() {
        indicatorStrokePaint = new Paint();
        indicatorStrokePaint.setStyle(Paint.Style.STROKE);
        indicatorStrokePaint.setStrokeWidth(2);
        indicatorStrokePaint.setARGB(128, 0, 0, 0);

        valueLinePaint = new Paint();
        valueLinePaint.setStyle(Paint.Style.STROKE);
        valueLinePaint.setStrokeWidth(2);

        trianglePaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        gradientRingPaint = new Paint();
        gradientRingPaint.setAntiAlias(true);
        gradientRingPaint.setDither(true);

        colorRingPaint = new Paint();
        colorRingPaint.setAntiAlias(true);

        colorRingPath = new Path();
        gradientRingPath = new Path();
        trianglePath = new Path();

        outerRect = new RectF();
        innerRect = new RectF();
        indicatorRect = new RectF();
    }

    private void drawTriangle(Canvas canvas) {

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Value 0 maps to -90 degrees (the top, since y grows downward) and 1 maps to +90 (the
        // bottom). The tip touches outerRadius, and the base spans ±1.875 degrees at outerRadius +
        // triangleExtent.
        double angle = (hsv[2] - 0.5f) * Math.PI;
        double angle1 = angle + 1.875d / 180.0d * Math.PI;
        double angle2 = angle - 1.875d / 180.0d * Math.PI;
        double x1 = outerRadius * Math.cos(angle);
        double y1 = outerRadius * Math.sin(angle);
        double x2 = (outerRadius + triangleExtent) * Math.cos(angle1);
        double y2 = (outerRadius + triangleExtent) * Math.sin(angle1);
        double x3 = (outerRadius + triangleExtent) * Math.cos(angle2);
        double y3 = (outerRadius + triangleExtent) * Math.sin(angle2);

        trianglePath.reset();
        trianglePath.moveTo((float)x1 + cx, (float)y1 + cy);
        trianglePath.lineTo((float)x2 + cx, (float)y2 + cy);
        trianglePath.lineTo((float)x3 + cx, (float)y3 + cy);
        trianglePath.lineTo((float)x1 + cx, (float)y1 + cy);

        trianglePaint.setColor(Color.HSVToColor(hsv));
        // FILL is set again on each call because the stroke pass below leaves this shared paint in
        // STROKE mode.
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);
        // draw triangle stroke
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // draw wheel
        canvas.drawBitmap(wheelBitmap, cx - wheelRadius, cy - wheelRadius, null);

        // draw color ring
        colorRingPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(colorRingPath, colorRingPaint);

        // draw shade ring
        float[] _hsv = new float[] { hsv[0], hsv[1], 1 };
        // The black, full-value color and white stops sit at 0, 180 and 360 degrees. Rotated by
        // 270, the right half that gradientRingPath covers runs from black at the top to the full
        // color at the bottom.
        Shader s = new SweepGradient(cx, cy, new int[] { Color.BLACK, Color.HSVToColor(_hsv), Color.WHITE }, null);
        s.setLocalMatrix(rotationMatrix);
        gradientRingPaint.setShader(s);
        canvas.drawPath(gradientRingPath, gradientRingPaint);

        // draw color picker
        double a = (float) Math.toRadians(hsv[0]);
        // Inverse of the hue touch mapping, scaled by saturation times wheelRadius. Example: hue
        // 180 with saturation 1 gives px = wheelRadius and py = 0, the right edge of the disc.
        int px = (int) (-Math.cos(a) * hsv[1] * wheelRadius);
        int py = (int) (-Math.sin(a) * hsv[1] * wheelRadius);

        float px1 = (int) (cx + px - wheelRadius * 0.075f / 2);
        float py1 = (int) (cy + py - wheelRadius * 0.075f / 2);
        indicatorRect.set(px1, py1, px1 + wheelRadius * 0.075f, py1 + wheelRadius * 0.075f);
        canvas.drawOval(indicatorRect, indicatorStrokePaint);

        // Gray at brightness 1 - value, so the line stays visible against both the dark top and
        // the bright bottom of the shade ring.
        valueLinePaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1.0f - hsv[2] }));
        double angle = (hsv[2] - 0.5f) * Math.PI;
        float x1 = (float) Math.cos(angle);
        float y1 = (float) Math.sin(angle);
        canvas.drawLine(innerRadius * x1 + cx, innerRadius * y1 + cy, outerRadius * x1 + cx, outerRadius * y1 + cy, valueLinePaint);

        // triangleExtent is 0 for widths under 25 pixels (24 * 4 / 100 = 0), and then no triangle
        // is drawn.
        if(triangleExtent > 0) {
            drawTriangle(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int reqWidth = MeasureSpec.getSize(widthMeasureSpec);
        int reqHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Always square at the smaller offered size, so radii taken from the width in
        // onSizeChanged also fit the height.
        int l = Math.min(reqWidth, reqHeight);
        setMeasuredDimension(l, l);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Replaces hsv with the saved array. A state that is not a Bundle goes straight to the
            // superclass.
            hsv = bundle.getFloatArray("color");
            state = bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", this.hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int cx = w / 2;
        final int cy = h / 2;

        // Each value is a truncated integer percentage of the width. Example: w = 400 gives gap
        // 20, padding 8, triangle 16 and ring 40, so outerRadius = 200 - 8 - 16 = 176, innerRadius
        // is 136, wheelRadius is 116, and the bitmap is 232 by 232.
        gapWidth = w * gapPercent / 100;
        padding = w * paddingPercent / 100;
        triangleExtent = w * trianglePercent / 100;
        ringWidth = w * ringPercent / 100;

        outerRadius = cx - padding - triangleExtent;
        innerRadius = outerRadius - ringWidth;
        wheelRadius = innerRadius - gapWidth;

        outerRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
        innerRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);

        wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);

        // rotate the shade with 270 degrees
        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, cx, cy);

        colorRingPath.reset();
        // The outer arc runs counterclockwise from top to bottom and the inner arc back up,
        // forming the left half ring. The second path mirrors it on the right.
        colorRingPath.arcTo(outerRect, 270, -180);
        colorRingPath.arcTo(innerRect, 90, 180);

        gradientRingPath.reset();
        gradientRingPath.arcTo(outerRect, 270, 180);
        gradientRingPath.arcTo(innerRect, 90, -180);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double x, y, d;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            x = (int) event.getX() - getWidth() / 2;
            y = (int) event.getY() - getHeight() / 2;
            d = Math.sqrt(x * x + y * y);

            if (d <= wheelRadius) {
                // atan2 gives -180 to 180 degrees, so adding 180 yields a hue from 0 to 360. The
                // distance ratio gives saturation, clamped to 0–1.
                hsv[0] = (float) (Math.toDegrees(Math.atan2(y, x)) + 180.0f);
                hsv[1] = (float) Math.max(0.0f, Math.min(1.0f, (float) (d / wheelRadius)));
            } else {
                // Outside the disc, only touches at or right of the center column and at least
                // innerRadius out set value, from 0 at the top to 1 at the bottom. Other touches
                // are consumed without a redraw.
                if ((int) event.getX() >= getWidth() / 2 && d >= innerRadius) {
                    double angle = (Math.atan2(y, x) / Math.PI) + 0.5f;
                    hsv[2] = (float) Math.max(0.0, Math.min(1.0, angle));
                } else {
                    return true;
                }
            }

        } else {
            return super.onTouchEvent(event);
        }

        invalidate();

        return true;
    }

    public void setColor(int color) {
        // Writes into hsv in place and drops alpha, and getColor is always opaque. It does not
        // invalidate; the dialog calls it before the view is shown.
        Color.colorToHSV(color, hsv);
    }

    public ColorWheelView(Context context) {
        super(context);
        initPaints();
    }

    // Sizes below are percentages of the view width
    private final int paddingPercent = 2;
    private final int gapPercent = 5;
    private final int ringPercent = 10;
    private final int trianglePercent = 4;
}
