/*
 * Draws a preview of the brush width as one horizontal stroke on white. setupPaint sizes the
 * preview from the screen metrics and the picker's height and builds the stroke paint.
 * BrushSizeMain then changes that paint's width as the picker moves. onSizeChanged creates the
 * static bitmap, and onDraw draws nothing until that bitmap exists.
 */
package com.bradezo.mermaid.coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import common.ScreenInfo;

import java.util.Objects;

public class BrushSizeView extends View {
    static int viewWidth, viewHeight;
    static Bitmap bitmap;
    public static Paint linePaint;
    /**
     * Set per instance, while the bitmap is static and shared by all instances.
     */
    boolean bitmapReady = false;

    public BrushSizeView(Context c, AttributeSet attr) {
        super(c, attr);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void setupPaint() {
        NumberPicker picker = BrushSizeMain.pickerHolder.get();
        Objects.requireNonNull(picker);
        ViewGroup.LayoutParams params = picker.getLayoutParams();
        int pickerHeight = params.height;
        viewHeight = ScreenInfo.getMetrics().heightPixels - pickerHeight;
        viewWidth = ScreenInfo.getMetrics().widthPixels;
        System.gc();

        // Initialize the line Paint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // brushSize was set to 5 in onCreate, so the preview starts at the picker's minimum.
        linePaint.setStrokeWidth(BrushSizeMain.brushSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {
            if (bitmap != null) {
                canvas.drawColor(Color.WHITE);
                // The line is centred on the height computed in setupPaint, not the view's
                // measured height; with viewHeight 1080 it runs at y = 540 across the full width.
                canvas.drawLine(0, (float) viewHeight / 2, viewWidth, (float) viewHeight / 2, linePaint);
            }
        } catch (NullPointerException e) {
            Log.d("ERRORRRRRRRRRRRR", "Null PointerException");
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        int newW, newH;

        // A zero width or height falls back to the size from setupPaint, so createBitmap gets
        // non-zero dimensions.
        if ((w == 0) || (h == 0)) {
            newW = viewWidth;
            newH = viewHeight;
        } else {
            newW = w;
            newH = h;
        }

        super.onSizeChanged(newW, newH, oldW, oldH);

        if (!bitmapReady) {
            try {
                bitmap = Bitmap.createBitmap(newW, newH,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                bitmapReady = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
