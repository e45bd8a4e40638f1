/*
 * Previews the current transparency. It draws a white background and a thick red horizontal line
 * across the middle, using a shared stroke paint whose alpha comes from Settings.alpha.
 * configure() works out the drawing area as the screen minus the number picker's height and
 * rebuilds the paint. onSizeChanged creates the backing bitmap once per instance, and onDraw draws
 * only after that bitmap exists.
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

public class TransparencyView extends View {
	static Bitmap bitmap;
	static public Paint strokePaint;
 
	static Canvas canvas;
	static int canvasWidth;
	static int canvasHeight;

	boolean initialized = false;


	public TransparencyView(Context context, AttributeSet attributes) {
		super(context, attributes);
		setFocusable(true);
		setFocusableInTouchMode(true);

	}



    /**
     * Needs TransparencyMain.pickerHolder to hold a picker whose layout params have a fixed pixel
     * height; for example, a 1920 px screen with a 400 px picker gives canvasHeight 1520, so the
     * line sits at y = 760.
     */
    public static void configure() {

    	NumberPicker picker = TransparencyMain.pickerHolder.get();
    	ViewGroup.LayoutParams params = picker.getLayoutParams();
		canvasHeight = ScreenInfo.getMetrics().heightPixels - params.height;
		canvasWidth = ScreenInfo.getMetrics().widthPixels;


    	// The old references are dropped before System.gc() so the previous bitmap and paint can
    	// be reclaimed before new ones are made; onDraw shows nothing until a bitmap exists again.
    	strokePaint = null;
    	canvas = null;
    	bitmap = null;
        System.gc();
    	strokePaint = new Paint();
    	strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.RED);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		// A 100 px round-capped stroke makes the alpha easy to see; only alpha changes with the
		// setting.
		strokePaint.setStrokeWidth(100);
		strokePaint.setAlpha(Settings.alpha);

    }    
    
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// The bitmap acts only as a readiness flag: the line is drawn straight onto the view's
			// canvas, not into the bitmap.
			if (bitmap != null) {
				canvas.drawColor(Color.WHITE);
				canvas.drawLine(0, (float) canvasHeight / 2, canvasWidth, (float) canvasHeight / 2, strokePaint);
			}
		} catch (NullPointerException e) {
			Log.d("ERRORRRRRRRRRRRR","Null PointerException");
		}
		
		
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// Not measured yet: fall back to the size computed in configure()
		if ((width == 0) || (height == 0)) {
			width = canvasWidth;
			height = canvasHeight;
		}

		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// The bitmap is made once per instance, so later size changes keep the first size.
		if(!initialized) { 

			try {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	 		   	canvas = new Canvas(bitmap);
				canvas.drawColor(Color.WHITE);
				initialized = true;

			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
	}
	

}
