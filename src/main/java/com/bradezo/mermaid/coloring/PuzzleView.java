/*
 * Implements a colouring-page view: an SVG outline is rasterised into a screen-sized bitmap, its
 * non-background pixels become a border mask, and the user paints with freehand strokes or with
 * flood fills bounded by that mask. Most buffers, paints and the action list are static and
 * shared; initBuffers creates them, and onSizeChanged sizes them to the view and calls loadArtwork
 * once. Each touch goes through the pinch detector first. It is then mapped into bitmap
 * coordinates using the clip bounds saved in onDraw, and either builds a stroke or fills the
 * pixels array copied out of canvasBitmap. Every stroke and fill is appended to actions, so undo
 * can clear the canvas and replay the rest.
 */
package com.bradezo.mermaid.coloring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bradezo.mermaid.coloring.DrawAction.DrawType;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import common.DrawableIds;
import common.ScreenInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;

public class PuzzleView extends View {
    /**
     * Minimum movement in pixels, on either axis, before a move event extends the current stroke;
     * smaller jitters are dropped.
     */
    private static final float IGNORE_SIZE = 4;
    /**
     * Work queue of filled row runs whose rows above and below are not yet scanned;
     * allocateBuffers recreates it for every fill.
     */
    protected Queue<Span> spanQueue;
    /**
     * One flag per pixel marking it as already filled in the current fill; it stops fillSpan's
     * walks and keeps a run from being queued twice. It is fresh for each fill, so nothing carries
     * over between fills.
     */
    protected boolean[] visited;
    protected int[] clickedRgb = {0, 0, 0};
    /**
     * Size of the drawing area: initBuffers derives it from the display metrics, then
     * onSizeChanged replaces it with the view's real size. Every per-pixel buffer is indexed as y
     * * screenWidth + x.
     */
    static int screenWidth;
    static int screenHeight;
    static int pixelCount;
    /**
     * One byte per pixel, 1 on the outline and 0 in fillable area, built by buildMask; fills stop
     * at the 1s.
     */
    static byte[] borderMask;
    /**
     * Row-major ARGB working copy of a bitmap; fills read canvasBitmap into it, change it, and
     * write it back.
     */
    public static int[] pixels;
    /**
     * Outline rendered from the SVG and reduced to opaque black and transparent pixels; it is
     * drawn over the canvas after strokes and fills so the lines stay on top.
     */
    public static Bitmap outlineBitmap;
    /**
     * Painted image shown by onDraw; the canvas field draws into it.
     */
    static Bitmap canvasBitmap;
    static Paint blackPaint;
    public static Paint strokePaint;
    static Paint maskPaint;
    private static Path currentPath;
    static RectF screenRect;
    /**
     * History of strokes and fills in the order made, replayed by undo.
     */
    public static ArrayList<DrawAction> actions;
    public Context context;
    private Canvas canvas;
    private Paint bitmapPaint;
    /**
     * Matrix used when drawing outlineBitmap onto the canvas; loadArtwork creates it as the
     * identity when none exists.
     */
    static Matrix imageMatrix;
    /**
     * Accumulated pinch zoom, clamped to 1..5; the view matrix's real scale is read back
     * separately into scaleX and scaleY.
     */
    private float scale = 1.0f;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Set when a pinch ends so that touches from the lifted fingers are ignored for a short time.
     */
    private boolean recentlyZoomed = false;
    private boolean zooming = false;
    /**
     * Time of the last touch event that got past the post-zoom check, from
     * SystemClock.elapsedRealtime.
     */
    private long lastTouchTime = 0;
    /**
     * Full bitmap rectangle; mapping it onto itself resets viewMatrix to the identity.
     */
    RectF imageBounds;
    /**
     * Zoom and pan applied in onDraw and reversed in onTouchEvent.
     */
    Matrix viewMatrix = new Matrix();
    float lastFocusX;
    float lastFocusY;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    /**
     * Visible part of the bitmap in bitmap coordinates, saved in onDraw and used to map touches.
     */
    Rect clipBounds = new Rect();
    float[] matrixValues = new float[9];
    /**
     * Guards onSizeChanged so buffers and artwork are set up once per view.
     */
    boolean initialized=false;
    /**
     * Set by beginStroke; move and up events only extend or commit a stroke while it is true.
     */
    boolean drawing = false;
    /**
     * Last accepted stroke point, which is also the control point of the next curve segment.
     */
    private float touchX;
    private float touchY;
    Bitmap scaledBackground;
    Rect dirtyRect;

    /**
     * Sets only per-instance state here; the shared buffers come from initBuffers and the artwork
     * from onSizeChanged.
     */
    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Need to receive events
        setFocusable(true);
        setFocusableInTouchMode(true);

        // DITHER_FLAG reduces colour banding when canvasBitmap is drawn with this paint.
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        dirtyRect = new Rect();
    }

    /**
     * The x and y are the fill seed that undo replays from; strokes pass 0, 0 and keep their path
     * and paint instead.
     */
    private void addAction(int x, int y, Path path, DrawType type, int color, Paint paint){
        DrawAction action = new DrawAction(x, y, path, type, color, paint);
        actions.add(action);
    }

    /**
     * Pattern fills store the whole colour list so undo can replay floodFillPattern with it.
     */
    private void addPatternAction(int x, int y, Path path, DrawType type, int[] patternColors, Paint paint){
        DrawAction action = new DrawAction(x, y, path, type, patternColors, paint);
        actions.add(action);
    }

    /**
     * Turns pinch gestures into viewMatrix changes and sets the zooming flags that onTouchEvent
     * checks.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The starting focus is the reference for the pan offset computed in onScale.
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            // While zooming is set, touch handling neither draws nor fills.
            zooming = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float xCenter = detector.getFocusX();
            float yCenter = detector.getFocusY();
            scale *= detector.getScaleFactor();
            scale = Math.max(1.0f, Math.min(scale, 5.0f));
            // Moves the focus to the origin, scales about it, then moves it back plus the drift of
            // the focus since the last event, so the image zooms around the fingers and pans with
            // them. For example, a focus moving from (100, 200) to (110, 195) adds a pan of (10,
            // -5).
            viewMatrix.postTranslate(-xCenter, -yCenter);
            viewMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor());

            float dx = xCenter - lastFocusX;
            float dy = yCenter - lastFocusY;
            viewMatrix.postTranslate(xCenter + dx, yCenter + dy);
            lastFocusX = xCenter;
            lastFocusY = yCenter;
            // Reads the matrix's actual scale, which onTouchEvent divides touch coordinates by.
            viewMatrix.getValues(matrixValues);
            scaleX = matrixValues[Matrix.MSCALE_X];
            scaleY = matrixValues[Matrix.MSCALE_Y];
            // Zooming out past the original size snaps back: mapping imageBounds onto itself
            // yields the identity matrix, which clears both scale and pan.
            if (scaleX < 1.0f || scaleY < 1.0f) {
                viewMatrix.setRectToRect(imageBounds, imageBounds, Matrix.ScaleToFit.CENTER);
                scale = 1.0f;
                scaleX = 1.0f;
                scaleY = 1.0f;
            }

            invalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Starts the window in which onTouchEvent ignores touches.
            recentlyZoomed = true;
            zooming = false;
            invalidate();
        }
    }

    /**
     * Every non-zero pixel is outline. It is marked 1 in the mask and forced to opaque black.
     * Zero pixels are fillable area. Runs over pixelCount entries, so the mask must be at least
     * that long.
     */
    public static void buildMask(byte[] borderMask) {
        for (int i = 0; i < pixelCount; i++) {
            if (pixels[i] != 0) {
                borderMask[i] = 1;
                pixels[i] = Color.BLACK;
            } else {
                borderMask[i] = 0;
            }
        }
    }

    /**
     * Sizes the shared buffers from the display and creates the paints, path and action list the
     * rest of the class uses, including the maskPaint that onSizeChanged needs. The drawing height
     * is the display height less the toolbar button's height and Main.heightOffset, and screenRect
     * covers the band from there to the display's bottom. Main.toolbarButtonRef must hold a button
     * or requireNonNull throws.
     */
    public static void initBuffers() {
        Button b = Main.toolbarButtonRef.get();
        Objects.requireNonNull(b);
        ViewGroup.LayoutParams params = b.getLayoutParams();
        screenHeight = ScreenInfo.getMetrics().heightPixels - params.height - (Main.heightOffset);
        screenWidth = ScreenInfo.getMetrics().widthPixels;
        pixelCount = screenWidth * screenHeight;
        // Requests a collection before two screen-sized arrays are allocated.
        System.gc();
        pixels = new int[pixelCount];
        borderMask = new byte[pixelCount];
        screenRect = new RectF();
        screenRect.top = screenHeight;
        screenRect.left = 0f;
        screenRect.bottom = ScreenInfo.getMetrics().heightPixels;
        screenRect.right = screenWidth;
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.BLACK);
        maskPaint = new Paint();
        currentPath = new Path();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(Settings.strokeWidth);
        actions = new ArrayList<>();
    }

    /**
     * Draws the SVG picture so that dstBounds fills a screenWidth by screenHeight bitmap,
     * stretching each axis independently. For a 500 by 700 document on a 1080 by 1600 area, x
     * scales by 1079 / 500 = 2.158 and y by 1599 / 700 ≈ 2.284, which maps the document's far
     * edges onto the last pixel column and row.
     */
    static Bitmap renderPicture(PictureDrawable picture, RectF dstBounds) {
        Bitmap b = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.scale((float) (screenWidth - 1) / dstBounds.width(), (float) (screenHeight - 1) / dstBounds.height());
        // The translation is applied before the scale to each drawn point, so dstBounds.left and
        // top are in document units.
        c.translate(-dstBounds.left, -dstBounds.top);
        c.drawPicture(picture.getPicture());
        return b;
    }

    /**
     * Adds a smoothed segment: the previous point becomes the control point and the midpoint to
     * the new point the end, so the curve bends through the touch points. Moving from (10, 10) to
     * (20, 14) appends quadTo(10, 10, 15, 12). Moves under IGNORE_SIZE on both axes leave the last
     * point unchanged, so slow drags accumulate until they pass it.
     */
    private void extendStroke(float x, float y) {

        if (!drawing) {
            return;
        }

        float dx = Math.abs(x - this.touchX);
        float dy = Math.abs(y - this.touchY);

        if ((dx >= IGNORE_SIZE) || (dy >= IGNORE_SIZE)) {
            currentPath.quadTo(this.touchX, this.touchY, (x + this.touchX) / 2, (y + this.touchY) / 2);
            this.touchX = x;
            this.touchY = y;
        }
    }

    /**
     * Starts a new path at the touch point and picks the stroke colour: white in eraser mode,
     * otherwise the selected palette colour. Does nothing once release has cleared currentPath.
     */
    private void beginStroke(float x, float y) {
        if (currentPath != null) {
            currentPath.reset();
            currentPath.moveTo(x, y);
            this.touchX = x;
            this.touchY = y;
            drawing = true;

            if(Main.eraserMode)
                strokePaint.setColor(Color.WHITE);
            else
                strokePaint.setColor(Settings.colors[Main.colorIndex]);
        }
    }

    /**
     * Ends the path at the last accepted point, paints it into canvasBitmap, and records it as a
     * LINE action with the stroke colour and paint. It then empties currentPath so onDraw stops
     * showing it as the live stroke.
     */
    private void endStroke() {
        if (drawing) {
            currentPath.lineTo(touchX, touchY);
            canvas.drawPath(currentPath, strokePaint);
            addAction(0, 0, currentPath, DrawType.LINE, strokePaint.getColor(), strokePaint);
            currentPath.reset();
        }
    }

    /**
     * Builds an opaque ARGB int with each channel masked to 8 bits, so packColor(18, 52, 86) is
     * 0xFF123456 and an out-of-range 256 contributes 0.
     */
    public int packColor(int r, int g, int b) {
        return (0xFF << 24)
                | ((r << 16) & 0x00FF0000)
                | ((g << 8) & 0x0000FF00)
                | (b & 0x000000FF);
    }

    /**
     * Gives every still-empty region its own random opaque colour. A pixel that is 0 after earlier
     * fills starts a new region. Filled pixels carry alpha 0xFF and are never 0 again, so each
     * region is filled once. Each action keeps its seed x and y, so undo can replay the fills.
     */
    public void autoFill(){
        try {
            Random rand = new Random();
            actions.clear();
            // Starts from the bare outline, not the painted canvas, so earlier fills and strokes
            // are replaced by the result.
            outlineBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
            // Scans column by column, top to bottom, so regions are seeded and recorded in that
            // order and undo replays them the same way.
            for (int x = 0; x < screenWidth; x++) {
                for (int y = 0; y < screenHeight; y++) {
                    if (pixels[y * screenWidth + x] == 0) {
                        // nextInt(255) yields 0 to 254 for each channel.
                        int color = packColor(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
                        addAction(x, y, currentPath, DrawType.MAGIC, color, bitmapPaint);
                        floodFill(x, y, color);
                    }
                }
            }
            // The whole buffer is written back once, after every region is filled.
            canvasBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
            invalidate();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Span-based flood fill of pixels from (x, y). The region is bounded only by borderMask and
     * the image edges, not by matching the old colour, so it replaces every colour inside the
     * outlined area. For each column of a queued span, the rows above and below are checked, and
     * any unvisited non-border pixel starts a new run. Because fillSpan marks that whole run
     * visited, the rest of the columns under it are skipped.
     */
    public void floodFill(int x, int y, int newColor) {
        // A fresh visited array and queue per call lets autoFill and undo call this repeatedly.
        allocateBuffers();

        Span span;
        int oldColor = pixels[y * screenWidth + x];
        clickedRgb[0] = (oldColor >> 16) & 0x0ff;
        clickedRgb[1] = (oldColor >> 8) & 0x0ff;
        clickedRgb[2] = oldColor & 0x0ff;
        fillSpan(x, y, newColor);
        while (spanQueue.size() > 0) {
            span = spanQueue.remove();
            int nextY = span.row + 1;
            int nextRowIndex = screenWidth * (span.row + 1) + span.start;
            int previousY = span.row - 1;
            int previousRowIndex = screenWidth * (span.row - 1) + span.start;

            for (int i = span.start; i <= span.end; i++) {
                // The row > 0 and row < screenHeight - 1 tests run first, so no index outside the
                // array is read on the top or bottom row.
                if ((span.row > 0) && !visited[previousRowIndex] && borderMask[previousRowIndex] == 0) {
                    fillSpan(i, previousY, newColor);
                }
                if ((span.row < (screenHeight - 1)) && !visited[nextRowIndex] && borderMask[nextRowIndex] == 0) {
                    fillSpan(i, nextY, newColor);
                }

                // Both indices advance with i so they always point at column i of the neighbouring
                // rows.
                previousRowIndex++;
                nextRowIndex++;
            }
        }
    }

    /**
     * Same span scan as floodFill, but runs are painted with fillSpanPattern. An OutOfMemoryError
     * is caught and logged here.
     */
    public void floodFillPattern(int x, int y, final int[] patternList) {

        try {
            allocateBuffers();

            Span span;
            int oldColor = pixels[y * screenWidth + x];
            clickedRgb[0] = (oldColor >> 16) & 0x0ff;
            clickedRgb[1] = (oldColor >> 8) & 0x0ff;
            clickedRgb[2] = oldColor & 0x0ff;
            fillSpanPattern(x, y, patternList);

            while (spanQueue.size() > 0) {
                span = spanQueue.remove();
                int nextY = span.row + 1;
                int nextRowIndex = screenWidth * (span.row + 1) + span.start;
                int previousY = span.row - 1;
                int previousRowIndex = screenWidth * (span.row - 1) + span.start;

                for (int i = span.start; i <= span.end; i++) {
                    if ((span.row > 0) && !visited[previousRowIndex] && borderMask[previousRowIndex] == 0) {
                        fillSpanPattern(i, previousY, patternList);
                    }
                    if ((span.row < (screenHeight - 1)) && !visited[nextRowIndex] && borderMask[nextRowIndex] == 0) {
                        fillSpanPattern(i, nextY, patternList);
                    }

                    previousRowIndex++;
                    nextRowIndex++;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the run of non-border, unvisited pixels through (x, y) on row y and queues it as a
     * span. With outline at columns 3 and 9 and a seed at 5, the left walk fills 5 and 4 and stops
     * at 3, the right walk fills 5 to 8, and Span(4, 8, y) is queued. The seed is written even if
     * it lies on the outline, so callers check the tapped pixel first.
     */
    public void fillSpan(int x, int y, int newColor) {

        // Walk left, remembering the leftmost filled column
        int left = x;
        int index = screenWidth * y + x;
        while (true) {
            pixels[index] = newColor;
            visited[index] = true;
            int next = left - 1;
            index--;
            // next < 0 is tested first, so index is not read once the walk passes column 0, where
            // it has stepped into the previous row.
            if ((next < 0) || this.visited[index] || (this.borderMask[index] != 0)) {
                break;
            }
            left = next;
        }
        // Walk right, remembering the rightmost filled column
        int right = x;
        index = screenWidth * y + x;
        while (true) {
            pixels[index] = newColor;
            visited[index] = true;
            int next = right + 1;
            index++;
            // next >= screenWidth short-circuits, so the walk does not wrap into the next row.
            if ((next >= screenWidth) || this.visited[index] || (this.borderMask[index] != 0)) {
                break;
            }
            right = next;
        }
        this.spanQueue.offer(new Span(left, right, y));
    }

    /**
     * Like fillSpan, but colours the run in bands five pixels wide taken from patternList in
     * order, wrapping to the first colour after the last. Each walk restarts at patternList[0]
     * from the seed: with two colours, the seed and the four pixels left of it get colour 0, the
     * next five get colour 1, then colour 0 again. Bands are measured from each row's own seed
     * column, so bands on different rows need not line up.
     */
    public void fillSpanPattern(int x, int y, final int[] patternList) {

        int counter = 0, numChecks = 0;
        int left = x;
        int index = screenWidth * y + x;
        while (true) {
            pixels[index] = patternList[counter];
            visited[index] = true;
            int next = left - 1;
            index--;
            if ((next < 0) || this.visited[index] || (this.borderMask[index] != 0)) {
                break;
            }
            // numChecks counts pixels painted since the last colour change; at five the colour
            // index advances or wraps to 0.
            numChecks++;
            if (numChecks == 5) {
                counter++;
                if (counter < patternList.length) {
                    numChecks = 0;
                } else {
                    counter = 0;
                    numChecks = 0;
                }
            }
            left = next;
        }
        int right = x;
        counter = 0;
        numChecks = 0;
        index = screenWidth * y + x;
        while (true) {
            pixels[index] = patternList[counter];
            visited[index] = true;
            int next = right + 1;
            index++;
            if ((next >= screenWidth) || this.visited[index] || (this.borderMask[index] != 0)) {
                break;
            }
            numChecks++;
            if (numChecks == 5) {
                counter++;
                if (counter < patternList.length) {
                    numChecks = 0;
                } else {
                    counter = 0;
                    numChecks = 0;
                }
            }
            right = next;
        }
        this.spanQueue.offer(new Span(left, right, y));
    }

    /**
     * Gives each fill a cleared visited array and an empty queue. On OutOfMemoryError it requests
     * a collection and tries once more; a second failure propagates to the caller.
     */
    protected void allocateBuffers() {

        try {
            visited = new boolean[pixelCount];
            spanQueue = new LinkedList<>();
        } catch (OutOfMemoryError e) {
            System.gc();
            visited = new boolean[pixelCount];
            spanQueue = new LinkedList<>();
        }
    }

    /**
     * Resets the page for the picture chosen by Main.pictureIndex. It clears the history, renders
     * the SVG into outlineBitmap, and turns that into a two-tone outline plus borderMask. It then
     * paints the background image with the outline over it into canvasBitmap and resets the zoom.
     * It needs the buffers from initBuffers and the sizes set by onSizeChanged.
     */
    public void loadArtwork() {
        Context context = this.getContext();
        // Existing imageMatrix and canvasBitmap are reused, so the bitmap keeps the size it was
        // first created with.
        if(imageMatrix==null)
            imageMatrix = new Matrix();
        if(canvasBitmap == null)
            canvasBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        actions.clear();
        scaledBackground = null;
        try {
            // The background is stretched to the exact drawing size, without keeping its aspect
            // ratio.
            scaledBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.background), screenWidth, screenHeight, true);

            try {
                SVG svgImage = SVG.getFromResource(this.context, Settings.pictureIds.get(Main.pictureIndex));
                PictureDrawable pictureDrawable = new PictureDrawable(svgImage.renderToPicture());
                RectF imageRect = new RectF();
                imageRect.top = 0;
                imageRect.left = 0;
                // The document's own width and height define the source area, so the whole SVG is
                // stretched to fill the view.
                imageRect.bottom = (int) svgImage.getDocumentHeight();
                imageRect.right = (int) svgImage.getDocumentWidth();
                outlineBitmap = renderPicture(pictureDrawable, imageRect);
            } catch (SVGParseException e) {
                e.printStackTrace();
            }
            outlineBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);

            // Opaque white counts as background. Any other non-zero pixel, including
            // anti-aliased edges, becomes solid black, so the outline is strictly two-tone before
            // the mask is built.
            for (int i = 0; i < pixelCount; i++) {
                if (pixels[i] == Color.WHITE) {
                    pixels[i] = 0;
                }
                if (pixels[i] != 0)
                    pixels[i] = Color.BLACK;
            }

            // Runs after the two-tone pass, so every black pixel, including former anti-aliased
            // edges, becomes a 1 in the mask.
            buildMask(borderMask);
            outlineBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
            imageBounds = new RectF(0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(scaledBackground, 0, 0, null);
            // SRC_IN with black keeps each outline pixel's alpha but paints it black, so
            // transparent pixels leave the background visible.
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(outlineBitmap, imageMatrix, maskPaint);
            // The background is needed only for this one draw, so its memory is released at once.
            scaledBackground.recycle();
            scaledBackground = null;
            scale = 1.0f;
            scaleX = 1.0f;
            scaleY = 1.0f;
            viewMatrix.setRectToRect(imageBounds, imageBounds, Matrix.ScaleToFit.CENTER);
            invalidate();
        }catch (OutOfMemoryError e){
            System.gc();
            scaledBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.background), screenWidth, screenHeight, true);
            outlineBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);

            for (int i = 0; i < pixelCount; i++) {
                if (pixels[i] == Color.WHITE) {
                    pixels[i] = 0;
                }
                if (pixels[i] != 0)
                    pixels[i] = Color.BLACK;
            }

            buildMask(borderMask);
            outlineBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
            canvas.drawBitmap(scaledBackground, 0, 0, null);
            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(outlineBitmap, imageMatrix, maskPaint);
            scaledBackground.recycle();
            scaledBackground = null;
            scale = 1.0f;
            scaleX = 1.0f;
            scaleY = 1.0f;

            viewMatrix.setRectToRect(imageBounds, imageBounds, Matrix.ScaleToFit.CENTER);
            invalidate();
        }

    }

    /**
     * Draws through viewMatrix: grey fills the clip wherever the bitmap does not reach, then the
     * painted bitmap, then the stroke in progress. Stroke alpha and width are reloaded from
     * Settings every frame, so changes apply to the live stroke and the next ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            canvas.concat(viewMatrix);
            // Saves the visible area in bitmap coordinates for onTouchEvent.
            canvas.getClipBounds(clipBounds);
            if (canvasBitmap != null) {
                canvas.drawColor(0xFF7A7A7A);
                strokePaint.setAlpha(Settings.alpha);
                strokePaint.setStrokeWidth(Settings.strokeWidth);
                canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
                canvas.drawPath(currentPath, strokePaint);
            }
        } catch (NullPointerException e) {
            Log.d("ERRORRRRRRRRRRRR", "Null PointerException");
        }
    }

    /**
     * Runs setup once, at the first size change. It replaces the display-derived dimensions with
     * the view's actual size, reallocates pixels and borderMask to match, creates canvasBitmap and
     * its canvas, then calls loadArtwork. A NullPointerException is logged, and if it is thrown
     * before initialized is set, a later size change runs the setup again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!initialized) {
            try {
                canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                screenWidth = w;
                screenHeight = h;
                pixelCount = screenWidth * screenHeight;
                // Dropping the old arrays before System.gc() lets them be reclaimed before the new
                // ones are allocated.
                pixels = null;
                borderMask = null;
                System.gc();
                pixels = new int[pixelCount];
                borderMask = new byte[pixelCount];
                canvas = new Canvas(canvasBitmap);
                canvas.drawColor(Color.WHITE);
                maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(outlineBitmap, imageMatrix, maskPaint);

                initialized = true;
                loadArtwork();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Feeds every event to the pinch detector, then maps the touch into bitmap coordinates. In
     * draw mode, down, move and up start, extend and finish a stroke; in fill mode (toolMode 1)
     * only the up event acts. Returns true to keep receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
             final int action = event.getAction();
            scaleDetector.onTouchEvent(event);

            // Reverses the view matrix using the saved clip bounds: with scaleX 2 and clip left
            // 150, a touch at x 300 maps to 300 / 2 + 150 = 300 in the bitmap.
            int touchX = (int) (event.getX() / scaleX) + clipBounds.left;
            int touchY = (int) (event.getY() / scaleY) + clipBounds.top;

            if (recentlyZoomed) {                                // Do not allow drawing or get fill
                currentPath.reset();                                    // color where the last finger
                drawing = false;                                        // was placed to initiate zoom.
                long currentTouchTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentTouchTime - lastTouchTime;
                // Touches within 500 ms of the last accepted touch are swallowed, and
                // lastTouchTime is not updated for them, so the window does not stretch.
                if (elapsedTime < 500L) {
                    return true;
                } else {
                    recentlyZoomed = false;
                }
            }
            lastTouchTime = SystemClock.elapsedRealtime();
            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    if (!zooming && Main.toolMode != 1) {
                        beginStroke(touchX, touchY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!zooming) {
                        if (Main.toolMode == 1) {
                            // Touches that map outside the bitmap are ignored, which keeps the
                            // tapped index in range.
                            if (touchY < screenHeight && touchY >= 0 && touchX < screenWidth && touchX >= 0) {
                                try {
                                    // Fills work on the current painting, so its colours are read
                                    // into pixels before filling.
                                    canvasBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                                    int tapped = touchY * screenWidth + touchX;
                                    if(Main.eraserMode){
                                        // A tap on the outline itself erases nothing, so the fill
                                        // never crosses a line. Black paint can still be erased.
                                        if (borderMask[tapped] == 0) {
                                            addAction(touchX, touchY, currentPath, DrawType.FILL, Color.WHITE, bitmapPaint);
                                            floodFill(touchX, touchY, Color.WHITE);
                                        }
                                    }
                                    else if(Main.patternMode) {
                                        int[] colors = Main.getPatternColors();
                                        if (borderMask[tapped] == 0) {
                                            addPatternAction(touchX, touchY, currentPath, DrawType.FILL_SHADER, colors, bitmapPaint);
                                            floodFillPattern(touchX, touchY, colors);
                                        }
                                    } else {
                                        // A tap on an outline pixel (opaque black) does nothing,
                                        // so lines cannot be recoloured. Eraser and pattern fills
                                        // test the outline mask instead.
                                        if (pixels[tapped] != Color.BLACK) {
                                            addAction(touchX, touchY, currentPath, DrawType.FILL, Settings.colors[Main.colorIndex], bitmapPaint);
                                            floodFill(touchX, touchY, Settings.colors[Main.colorIndex]);
                                        }
                                    }
                                    // The filled pixels are written back into canvasBitmap, which
                                    // onDraw shows.
                                    canvasBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                                    canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
                                } catch (IllegalArgumentException e) {
                                    // getPixels and setPixels throw IllegalArgumentException when
                                    // screenWidth and screenHeight do not fit canvasBitmap;
                                    // screenHeight is then recomputed from the display and toolbar
                                    // sizes.
                                    Button b = Main.toolbarButtonRef.get();
                                    Objects.requireNonNull(b);
                                    ViewGroup.LayoutParams params = b.getLayoutParams();
                                    screenHeight = ScreenInfo.getMetrics().heightPixels - params.height - Main.heightOffset;
                                }
                            }
                        } else {
                            // After a stroke the outline is drawn again on top, so paint does not
                            // cover the lines.
                            endStroke();
                            maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(outlineBitmap, imageMatrix, maskPaint);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!zooming) {
                        if (Main.toolMode != 1) {
                            extendStroke(touchX, touchY);
                        }
                    }
                    break;
            }
            invalidate();
            return true;
        }catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Removes the newest action and rebuilds the canvas by replaying the rest on a white page
     * under the outline. Undoing a MAGIC action clears the whole list, so the auto-fill and
     * everything before it go at once. Fill replays read canvasBitmap each time, so later fills
     * see earlier ones, and the outline is drawn again at the end over replayed strokes.
     */
    public void undo(){
        try {
            if (!actions.isEmpty()) {
                DrawAction last = actions.remove(actions.size() - 1);

                if (last.getType() != DrawType.MAGIC) {
                    last.clear();
                } else {
                    actions.clear();
                }

                canvas.drawColor(Color.WHITE);
                maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(outlineBitmap, imageMatrix, maskPaint);

                for (int i = 0; i < actions.size(); i++) {
                    DrawAction action = actions.get(i);
                    if (action.getType() == DrawType.MAGIC) {
                        canvasBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                        // Consecutive MAGIC actions are replayed in this inner loop, writing
                        // pixels back after each fill. i is left on the last MAGIC action so the
                        // outer loop resumes at the action after it.
                        while (true) {
                            floodFill(action.getX(), action.getY(), action.getColor());
                            canvasBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                            int nextIndex = i + 1;
                            if (nextIndex < actions.size()) {
                                action = actions.get(nextIndex);
                            }
                            if (action.getType() != DrawType.MAGIC || nextIndex >= actions.size())
                                break;
                            i = nextIndex;
                        }
                        canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
                    } else if (action.getType() == DrawType.FILL) {
                        canvasBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                        floodFill(action.getX(), action.getY(), action.getColor());
                        canvasBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                        canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
                    } else if (action.getType() == DrawType.FILL_SHADER) {
                        canvasBitmap.getPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                        floodFillPattern(action.getX(), action.getY(), action.getPatternColors());
                        canvasBitmap.setPixels(pixels, 0, screenWidth, 0, 0, screenWidth, screenHeight);
                        canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);

                    } else {
                        Path path = action.getPath();
                        Paint paint = action.getPaint();
                        canvas.drawPath(path, paint);
                    }
                }

                maskPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(outlineBitmap, imageMatrix, maskPaint);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * Drops references to the shared buffers, paints and history. Most are static, so this affects
     * every PuzzleView; initBuffers recreates them, while bitmapPaint and context are assigned
     * only in the constructor.
     */
    public void release(){
        context = null;
        screenRect = null;
        currentPath = null;
        strokePaint = null;
        blackPaint = null;
        pixels = null;
        borderMask = null;
        actions.clear();
        actions = null;
        bitmapPaint = null;
        imageMatrix = null;
        canvas = null;
        maskPaint = null;
    }

    /**
     * A filled run on one row, from column start to end inclusive, waiting in spanQueue for its
     * neighbouring rows to be scanned.
     */
    protected static class Span {
        public int start;
        public int end;
        public int row;

        public Span(int startVal, int endVal, int rowVal) {
            start = startVal;
            end = endVal;
            row = rowVal;
        }
    }


}
