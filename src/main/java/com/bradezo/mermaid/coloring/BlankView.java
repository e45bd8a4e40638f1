package com.bradezo.mermaid.coloring;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import common.BitmapLoader;
import common.DrawableIds;
import common.ScreenInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * The View the user paints on: brush strokes and patterns are drawn over the outline image.
 */
public class BlankView extends View {
    /**
     * Shared by every instance; onDraw paints it on top of the committed bitmap so the stroke in
     * progress shows before ACTION_UP commits it.
     */
    private static Path strokePath;
    static RectF clipRect;
    public static Bitmap sourceBitmap;
    static Bitmap canvasBitmap;
    /**
     * One int per view pixel, row-major with stride viewWidth; index = y * viewWidth + x, so a 720
     * x 1100 view holds 792000 entries.
     */
    public static int pixels[];
    /**
     * Parallel to pixels: 1 where the outline image had a non-zero pixel, 0 elsewhere.
     */
    static byte[] mask;
    static Paint maskPaint;
    static Paint fillPaint;
    public static Paint brushPaint;
    static Matrix matrix;
    /**
     * pixelCount is always viewWidth * viewHeight as set by setupBuffers; pixels and mask are
     * sized from it.
     */
    static int viewWidth, viewHeight, pixelCount;
    private Canvas canvas;
    private Paint bitmapPaint;
    private float lastX, lastY;
    /**
     * The DrawAction entries in the order they were drawn; undo replays it from the start.
     */
    public static ArrayList<DrawAction> history;
    boolean sized = false;

    public BlankView(Context c, AttributeSet attr) {
        super(c, attr);
        setFocusable(true);
        setFocusableInTouchMode(true);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Save the current Brush or Eraser state to the drawing history cache.
     * This enables the undo function.
     */
    private void recordPath(int x, int y, Path path, DrawAction.DrawType type, int colorCode,
                            Paint paint) {
        if (history != null) {
            DrawAction action = new DrawAction(x, y, path, type, colorCode, paint);
            history.add(action);
        }
    }

    /**
     * Save pattern brush state to the drawing history cache.
     * This enables the undo function.
     */
    private void recordPattern(int x, int y, DrawAction.DrawType type,
                               int patternIndex, int sizeMode) {
        if (history != null) {
            DrawAction action = new DrawAction(x, y, type, patternIndex, sizeMode);
            history.add(action);
        }
    }

    /**
     * Must run before reloadBitmap, which needs the buffers, the history list and the view size
     * computed here. The button must be registered in BlankMain.currentButtonHolder on this thread or
     * requireNonNull throws.
     */
    public static void setupBuffers() {
        Button btn = BlankMain.currentButtonHolder.get();
        Objects.requireNonNull(btn);
        ViewGroup.LayoutParams params = btn.getLayoutParams();
        int buttonHeight = params.height;
        // Drawing height is the screen height minus the button bar and BlankMain.buttonSize,
        // e.g. 1280 - 120 - 60 = 1100.
        viewHeight = ScreenInfo.getMetrics().heightPixels - buttonHeight - BlankMain.buttonSize;
        viewWidth = ScreenInfo.getMetrics().widthPixels;
        pixelCount = viewWidth * viewHeight;

        // Requests collection before the two full-screen buffers are allocated.
        System.gc();
        pixels = new int[pixelCount];
        mask = new byte[pixelCount];

        clipRect = new RectF();
        // The rectangle spans the band below the drawing area down to the screen bottom.
        clipRect.top = viewHeight;
        clipRect.left = 0;
        clipRect.bottom = ScreenInfo.getMetrics().heightPixels;
        clipRect.right = viewWidth;

        // Black anti-aliased paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.BLACK);

        // Paint used to draw the outline image tinted black
        if (maskPaint == null) {
            maskPaint = new Paint();
        }

        // Initialize the basic Paint and Path objects
        strokePath = new Path();
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setColor(Color.RED);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(Settings.strokeWidth);

        // Create a drawing history cache to save all the Brush undo states.
        // This is for the App's undo button
        history = new ArrayList<>();
    }

    /**
     * Any non-zero ARGB value, including a fully transparent colored pixel, counts as outline.
     * Covers indexes 0 to pixelCount - 1, so both arrays must be at least that long.
     */
    public static void buildMask(byte[] mask) {
        for (int pixIdx = 0; pixIdx < pixelCount; pixIdx++) {
            if (pixels[pixIdx] != 0) {
                mask[pixIdx] = 1;
                pixels[pixIdx] = Color.BLACK;
            } else {
                mask[pixIdx] = 0;
            }
        }
    }

    private void continueStroke(float x, float y) {
        try {
            if (Settings.selectionType != Settings.SelectionType.pattern) {
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);

                // Moves under 4 px on both axes are dropped, which keeps jitter out of the path;
                // the skipped point is not lost because lastX/lastY stay at the last accepted
                // point.
                if (dx >= 4 || dy >= 4) {
                    // Uses the previous point as the control point and the midpoint as the end,
                    // e.g. last (10,10) to (20,14) curves to (15,12), giving a smooth line through
                    // the samples.
                    strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
            } else if (lastX != x || lastY != y) {
                // Both offsets use the width, so the stamp is centered only when the pattern is
                // square.
                canvas.drawBitmap(BlankMain.patternBitmap, x - BlankMain.patternBitmap.getWidth() / 2F,
                        y - BlankMain.patternBitmap.getWidth() / 2F, bitmapPaint);

                recordPattern((int) x, (int) y,
                        DrawAction.DrawType.PATTERN,
                        Settings.patternIndex,
                        BlankMain.brushSizeMode);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void startStroke(float x, float y) {
        try {
            if (Settings.selectionType == Settings.SelectionType.pattern) {
                canvas.drawBitmap(BlankMain.patternBitmap, x - BlankMain.patternBitmap.getWidth() / 2F,
                        y - BlankMain.patternBitmap.getWidth() / 2F, bitmapPaint);
                lastX = x;
                lastY = y;

                recordPattern((int) x, (int) y,
                        DrawAction.DrawType.PATTERN,
                        Settings.patternIndex,
                        BlankMain.brushSizeMode);
            } else {
                if (strokePath != null) {
                    strokePath.reset();
                    strokePath.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }

                // Erasing is painting white, the same color the canvas is cleared to.
                if (BlankMain.eraserActive) {
                    brushPaint.setColor(Color.WHITE);
                } else {
                    brushPaint.setColor(Settings.colors[BlankMain.selectedColorIndex]);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void endStroke() {
        try {
            if (Settings.selectionType != Settings.SelectionType.pattern) {
                // Closes the path at the last accepted point so a tap without movement still
                // leaves a dot with round caps.
                strokePath.lineTo(lastX, lastY);

                // commit the path to our offscreen
                canvas.drawPath(strokePath, brushPaint);
                // Stores the live path and paint objects; undo redraws with whatever state they
                // hold then.
                recordPath(0, 0,
                        strokePath, DrawAction.DrawType.LINE, brushPaint.getColor(), brushPaint);

                // kill this so we don't double draw
                strokePath.reset();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void scatterDecorations() {
        try {
            Random random = new Random();
            Bitmap bitmap;

            for (int i = 0; i < 500; i++) {
                if (Settings.patternIds != null) {
                    // patternIds must not be empty; nextInt(0) throws IllegalArgumentException,
                    // which the catch below absorbs.
                    int index = random.nextInt(Settings.patternIds.size());
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            Settings.patternIds.get(index));
                    int offset = bitmap.getWidth() / 2;
                    // Positions may push stamps half off the right and bottom edges as well as the
                    // left and top, so edges get covered too.
                    int x = random.nextInt(viewWidth + offset);
                    int y = random.nextInt(viewHeight + offset);
                    canvas.drawBitmap(bitmap, x - offset, y - offset, bitmapPaint);
                    // Recorded as a stamp at the small size (mode 2 replays 64 px, the patterns'
                    // own size), so undo redraws it.
                    recordPattern(x, y, DrawAction.DrawType.PATTERN, index, 2);
                }
            }
            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void reloadBitmap() {
        Context ctx = getContext();
        Resources res = ctx.getResources();

        if (matrix == null) {
            matrix = new Matrix();
        }

        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                    Bitmap.Config.ARGB_8888);
        }

        if (canvas == null) {
            canvas = new Canvas(canvasBitmap);
        }

        // Loading a fresh page discards all undo history.
        history.clear();

        Bitmap bmp = null;

        // The sequence reads the image, blackens every outline pixel, writes it back, then redraws
        // white plus the outline.
        try {
            // load bitmap from resources and resize to whole screen dimensions
            bmp = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(res, DrawableIds.blankPage,
                    viewWidth, viewHeight), viewWidth, viewHeight, true);
            sourceBitmap = bmp;
            // read pixels into pixel buffer
            sourceBitmap.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            // mark every non-transparent pixel in the mask and turn it black
            buildMask(mask);
            // write the blackened pixels back to the source
            sourceBitmap.setPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            // refill the buffer from the source
            sourceBitmap.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            // erase the canvas with WHITE
            canvas.drawColor(Color.WHITE);
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, matrix, maskPaint);
            invalidate();
        } catch (OutOfMemoryError e) {
            if (bmp != null) {
                bmp.recycle();
            }
            System.gc();

            // load bitmap from resources and resize to whole screen dimensions
            bmp = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(res, DrawableIds.blankPage,
                    viewWidth, viewHeight), viewWidth, viewHeight, true);
            sourceBitmap = bmp;
            // read pixels into pixel buffer
            sourceBitmap.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            // mark every non-transparent pixel in the mask and turn it black
            buildMask(mask);
            // write the blackened pixels back to the source
            sourceBitmap.setPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            // refill the buffer from the source
            bmp.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            // erase the canvas with WHITE
            canvas.drawColor(Color.WHITE);
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, matrix, maskPaint);
            invalidate();
        }
    }

    public void undo() {
        if (!history.isEmpty()) {
            DrawAction action = history.remove(history.size() - 1);
            // Undoing a MAGIC action clears all remaining history, so nothing is replayed
            // afterwards.
            if (action.getType() != DrawAction.DrawType.MAGIC) {
                action.clear();
            } else {
                history.clear();
            }

            canvas.drawColor(Color.WHITE);
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, matrix, maskPaint);

            // Replays every remaining action on a blank page, oldest first; FILL and FILL_SHADER
            // entries are skipped.
            for (int i = 0; i < history.size(); i++) {
                action = history.get(i);

                if (action.getType() == DrawAction.DrawType.PATTERN) {
                    Bitmap bitmap;

                    // Brush size 3 maps to 128 px stamps, 4 to 256 px, any other value to 64 px.
                    switch (action.getSizeMode()) {
                        case 3:
                            bitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(),
                                    Settings.patternIds.get(action.getPatternIndex()),
                                    128, 128),
                                    128, 128,
                                    true);
                            break;
                        case 4:
                            bitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(),
                                    Settings.patternIds.get(action.getPatternIndex()),
                                    256, 256),
                                    256, 256,
                                    true);
                            break;
                        default:
                            bitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(),
                                    Settings.patternIds.get(action.getPatternIndex()),
                                    64, 64),
                                    64, 64,
                                    true);
                            break;
                    }

                    canvas.drawBitmap(bitmap,
                            action.getX() - bitmap.getWidth() / 2F,
                            action.getY() - bitmap.getWidth() / 2F,
                            bitmapPaint);
                } else if (action.getType() != DrawAction.DrawType.FILL
                        && action.getType() != DrawAction.DrawType.FILL_SHADER) {
                    Path path = action.getPath();
                    Paint paint = action.getPaint();
                    canvas.drawPath(path, paint);
                }
            }
            // The outline is drawn again last so strokes never cover it.
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, matrix, maskPaint);
        }
        invalidate();
    }

    public void release() {
        clipRect = null;
        strokePath = null;
        brushPaint = null;
        fillPaint = null;
        pixels = null;
        mask = null;
        // history is nulled after this; recordPath and recordPattern then do nothing, but
        // reloadBitmap and undo would throw.
        history.clear();
        history = null;
        bitmapPaint = null;
        matrix = null;
        canvas = null;
        maskPaint = null;
    }

    /**
     * Override the default OnDraw() for our View
     *
     * @param canvas   the Canvas to draw stuff on
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (canvasBitmap != null) {
                // Alpha and width are read from Settings on every frame, so a change applies to
                // the stroke in progress.
                brushPaint.setAlpha(Settings.alpha);
                brushPaint.setStrokeWidth(Settings.strokeWidth);

                canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
                canvas.drawPath(strokePath, brushPaint);
            }
        } catch (NullPointerException e) {
            Log.d("ERRORRRRRRRRRRRR", "Null PointerException");
        }
    }

    /**
     * Override the default OnSizeChanged() for our View
     *
     * @param w    new width of the View
     * @param h    new height of the View
     * @param oldW old width of the View
     * @param oldH old height of the View
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Runs once per instance; later size changes keep the first bitmap and its content.
        if (!sized) {
            canvasBitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
            canvas.drawColor(Color.WHITE);

            if (maskPaint == null) {
                maskPaint = new Paint();
            }
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            // sourceBitmap must already be loaded here, so reloadBitmap or an equivalent load has
            // to come before layout.
            canvas.drawBitmap(sourceBitmap, matrix, maskPaint);
            sized = true;
        }
    }

    /**
     * Override the default TouchEvent() for our View
     *
     * @param event  coordinates of touch point on the screen
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Coordinates are truncated to whole pixels before the stroke logic sees them.
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                try {
                    endStroke();
                    // Redrawing the outline after each finished stroke keeps black lines above the
                    // new paint.
                    maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(sourceBitmap, matrix, maskPaint);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }

        invalidate();
        return true;
    }
}
