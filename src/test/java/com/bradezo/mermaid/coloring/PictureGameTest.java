package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.ViewIds;

/**
 * The picture game on picture p1: a frame split by a vertical line into a left and a right
 * region. On the 320 x 420 page, (100, 200) is in the left region, (240, 200) in the right one,
 * and x = 160 is on the dividing line.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureGameTest {
    static final int LEFT_X = 100, RIGHT_X = 240, LINE_X = 160, Y = 200;
    Main main;
    PuzzleView page;

    /**
     * Down time and event time are the same instant, and the event is recycled after dispatch
     * because obtain takes it from a shared pool.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** A stroke along the row y from x1 to x2. */
    static void stroke(View view, int x1, int x2, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y);
        // Moves are made every 10 px from x1 up to x2, and reach x2 only if x2 - x1 is a multiple
        // of 10. For example, 60 to 140 makes 9 moves. The UP always lands on x2.
        for (int x = x1; x <= x2; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y);
    }

    int pixel(int x, int y) {
        // The whole window is redrawn for each read, so every change made since the last call
        // shows.
        return AppLauncher.draw(main).getPixel(x, y);
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }

    @Before
    public void openTheGame() {
        main = AppLauncher.startGame(ViewIds.pictureGameButton, Main.class);
        page = main.findViewById(ViewIds.puzzleView);
    }

    @Test
    public void opensOnPictureOneInFillModeAndATapFillsOnlyTheRegionUnderIt() {
        // The coordinates in the class comment hold only for a 320-pixel-wide page.
        assertEquals(320, page.getWidth());
        assertEquals(Color.WHITE, pixel(LEFT_X, Y));
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        tap(page, LEFT_X, Y);
        assertEquals(Settings.colors[0], pixel(LEFT_X, Y));
        // (100, 60) is far from the tap but in the same region, so the fill covers the whole
        // region.
        assertEquals(Settings.colors[0], pixel(LEFT_X, 60));
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        assertEquals(Color.WHITE, pixel(RIGHT_X, Y));
        // (5, 5) lies outside the frame, which is another region, so it stays white.
        assertEquals(Color.WHITE, pixel(5, 5));

        // A tap on the outline itself fills nothing.
        tap(page, LINE_X, Y);
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        assertEquals(Color.WHITE, pixel(RIGHT_X, Y));
    }

    @Test
    public void paletteSlotsColourTheFillAndTheEraserFillsWhite() {
        click(ViewIds.paletteButton2);
        tap(page, RIGHT_X, Y);
        assertEquals(Settings.colors[1], pixel(RIGHT_X, Y));

        click(ViewIds.eraseButton);
        assertTrue(Main.eraserMode);
        // Erasing on the outline itself crosses no line.
        tap(page, LINE_X, Y);
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        assertEquals(Settings.colors[1], pixel(RIGHT_X, Y));
        tap(page, RIGHT_X, Y);
        assertEquals(Color.WHITE, pixel(RIGHT_X, Y));

        click(ViewIds.paletteButton3);
        // Choosing a palette slot leaves eraser mode.
        assertTrue(!Main.eraserMode);
        tap(page, RIGHT_X, Y);
        assertEquals(Settings.colors[2], pixel(RIGHT_X, Y));
    }

    @Test
    public void brushDrawsStrokesUnderTheOutlineAndOpensTheSizeScreen() {
        click(ViewIds.brushButton);
        // The brush button also opens the size screen. Following it keeps the test on the game.
        AppLauncher.follow(main, BrushSizeMain.class);
        int before = Settings.colors[0];
        stroke(page, 60, 140, 120);
        int drawn = pixel(100, 120);
        // A tolerance of 8 per channel allows for blending at the stroke's pixels.
        assertEquals(Color.red(before), Color.red(drawn), 8);
        assertEquals(Color.green(before), Color.green(drawn), 8);
        assertEquals(Color.blue(before), Color.blue(drawn), 8);
        // The stroke crossed no region boundary, so the line stays black and the row below white.
        assertEquals(Color.WHITE, pixel(100, 240));

        // A stroke across the dividing line leaves the outline drawn over it.
        stroke(page, 130, 190, 300);
        assertEquals(Color.BLACK, pixel(LINE_X, 300));
    }

    @Test
    public void patternFillPaintsStripesOfThePaletteColoursFiveWide() {
        click(ViewIds.patternButton);
        tap(page, RIGHT_X, Y);
        int[] colors = Main.getPatternColors();
        // The stripes run from the tap outwards both ways, five pixels each, in palette order.
        for (int step = 0; step < 15; step++) {
            // step / 5 gives the stripe. Steps 0-4 get colors[0], 5-9 get colors[1] and 10-14 get
            // colors[2], on both sides of the tap.
            assertEquals(colors[step / 5], pixel(RIGHT_X + step, Y));
            assertEquals(colors[step / 5], pixel(RIGHT_X - step, Y));
        }
        // After three stripes the pattern wraps back to the first colour.
        assertEquals(colors[0], pixel(RIGHT_X + 15, Y));
        // In pattern mode, a tap on the line changes neither the line nor the other region.
        tap(page, LINE_X, Y);
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        assertEquals(Color.WHITE, pixel(LEFT_X, Y));
    }

    @Test
    public void fabFillsEveryEmptyRegionAndUndoOfItClearsThePage() {
        tap(page, LEFT_X, Y);
        main.findViewById(ViewIds.fab).performClick();
        for (int[] at : new int[][]{{LEFT_X, Y}, {RIGHT_X, Y}, {5, 5}}) {
            int color = pixel(at[0], at[1]);
            // Alpha 0xFF and not white: every region got an opaque colour.
            assertEquals(0xFF, Color.alpha(color));
            assertNotEquals(Color.WHITE, color);
        }
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        // The auto-fill replaced the earlier fills as one batch: undoing it leaves a clean page.
        click(ViewIds.undoButton);
        assertEquals(Color.WHITE, pixel(LEFT_X, Y));
        assertEquals(Color.WHITE, pixel(RIGHT_X, Y));
    }

    @Test
    public void undoReplaysTheEarlierStepsAndClearReloadsThePage() {
        tap(page, LEFT_X, Y);
        click(ViewIds.paletteButton2);
        tap(page, RIGHT_X, Y);
        click(ViewIds.undoButton);
        assertEquals(Settings.colors[0], pixel(LEFT_X, Y));
        // Undo removes only the last fill. The earlier fill of the left region is replayed.
        assertEquals(Color.WHITE, pixel(RIGHT_X, Y));
        assertEquals(Color.BLACK, pixel(LINE_X, Y));

        click(ViewIds.clearButton);
        assertEquals(Color.WHITE, pixel(LEFT_X, Y));
        assertEquals(Color.BLACK, pixel(LINE_X, Y));
        // Nothing is left to undo after the page was reloaded.
        click(ViewIds.undoButton);
        assertEquals(Color.WHITE, pixel(LEFT_X, Y));
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() {
        click(ViewIds.photoButton);
        AppLauncher.follow(main, picture_choose.class);
        click(ViewIds.shaderButton);
        assertEquals(0, Main.toolMode);
        AppLauncher.follow(main, shader_choose.class);
        click(ViewIds.transparencyView);
        AppLauncher.follow(main, TransparencyMain.class);
        click(ViewIds.gridButton);
        assertEquals(1, Main.toolMode);
    }
}
