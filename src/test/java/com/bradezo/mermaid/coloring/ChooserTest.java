/*
 * Each test opens one chooser from a running game, taps a grid cell through tapCell, and checks
 * the result in two places: the static state the choice sets (Main.pictureIndex,
 * Settings.patternIndex, the games' static paints) and the pixels of the redrawn game. The blank
 * game needs one click on a button before AppLauncher.open, so that the second click opens the
 * chooser. The picture game opens its choosers on the first click. The tap helper and LINE_X come
 * from PictureGameTest.
 */
package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.ViewIds;

/**
 * The picture, texture and pattern choosers, each opened from its game. The app's classes are
 * instrumented so that the blank game's double-tap timing follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bradezo.mermaid.coloring")
public class ChooserTest {

    /**
     * Passes the position as both the adapter position and the row id. A chosen cell must finish
     * the chooser; the grid is returned for further checks.
     */
    static GridView tapCell(Activity chooser, int position) {
        GridView grid = chooser.findViewById(ViewIds.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(chooser.isFinishing());
        return grid;
    }

    /** Asserts that the paint fills a square with the texture's own pixels. */
    static void assertPaintsTexture(Paint paint, int textureId) {
        Bitmap texture = BitmapFactory.decodeResource(
                org.robolectric.RuntimeEnvironment.getApplication().getResources(), textureId);
        // Copies the paint so that forcing FILL and full alpha leaves the app's static paint as it
        // was; a stroke-style paint would only outline the rectangle.
        Paint fill = new Paint(paint);
        fill.setStyle(Paint.Style.FILL);
        fill.setAlpha(255);
        Bitmap painted = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(painted).drawRect(0, 0, texture.getWidth(), texture.getHeight(), fill);
        // Compares the pixel at the same coordinates in both bitmaps, (1, 1) and the centre, so
        // the shader must draw the texture unscaled and anchored at the origin.
        for (int[] at : new int[][]{{1, 1}, {texture.getWidth() / 2, texture.getHeight() / 2}}) {
            assertEquals(texture.getPixel(at[0], at[1]), painted.getPixel(at[0], at[1]));
        }
    }

    @Test
    public void pictureChooserShowsACellPerPictureAndATapLoadsIt() {
        Main main = AppLauncher.startGame(ViewIds.pictureGameButton, Main.class);
        picture_choose chooser = AppLauncher.open(main, ViewIds.photoButton, picture_choose.class);
        GridView grid = chooser.findViewById(ViewIds.gridview);
        // There is one cell per entry of Settings.pictureIds, and more than one cell, so the cell
        // at position 1 exists.
        assertEquals(Settings.pictureIds.size(), grid.getChildCount());
        assertTrue(grid.getChildCount() > 1);

        tapCell(chooser, 1);
        assertEquals(1, Main.pictureIndex);
        // Picture p2 has a horizontal line across the middle and no vertical one.
        Bitmap page = AppLauncher.draw(main);
        // The point (100, 210) lies on p2's horizontal line. x = 160 is the dividing line on p1,
        // but on p2 it stays white at y 300.
        assertEquals(Color.BLACK, page.getPixel(100, 210));
        assertEquals(Color.WHITE, page.getPixel(PictureGameTest.LINE_X, 300));
    }

    @Test
    public void textureChooserSetsTheTextureOnTheBlankGamesBrush() {
        BlankMain blank = AppLauncher.startGame(ViewIds.blankGameButton, BlankMain.class);
        // A second tap within 300 ms opens the chooser.
        blank.findViewById(ViewIds.shaderButton).performClick();
        shader_choose chooser = AppLauncher.open(blank, ViewIds.shaderButton, shader_choose.class);
        tapCell(chooser, 1);
        // Cell 1 must give the texture with resource id Settings.shaderIds.get(1).
        assertPaintsTexture(BlankView.brushPaint, Settings.shaderIds.get(1));
    }

    @Test
    public void textureChooserSetsTheTextureOnThePictureGamesStrokes() {
        Main main = AppLauncher.startGame(ViewIds.pictureGameButton, Main.class);
        shader_choose chooser = AppLauncher.open(main, ViewIds.shaderButton, shader_choose.class);
        tapCell(chooser, 0);
        assertPaintsTexture(PuzzleView.strokePaint, Settings.shaderIds.get(0));
        // A palette slot takes the texture off again.
        main.findViewById(ViewIds.paletteButton1).performClick();
        assertEquals(null, PuzzleView.strokePaint.getShader());
    }

    @Test
    public void patternChooserSelectsTheStampOfTheBlankGame() {
        BlankMain blank = AppLauncher.startGame(ViewIds.blankGameButton, BlankMain.class);
        blank.findViewById(ViewIds.patternButton).performClick();
        pattern_choose chooser = AppLauncher.open(blank, ViewIds.patternButton, pattern_choose.class);
        tapCell(chooser, 1);
        assertEquals(1, Settings.patternIndex);
        // The chooser hands RESULT_OK back to the blank game as well as setting the static index.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(chooser).getResultCode());

        BlankView canvas = blank.findViewById(ViewIds.canvasView);
        // (100, 100) is in the canvas view's own coordinates. The drawn screen is in window
        // coordinates, so the canvas's window offset is added below.
        PictureGameTest.tap(canvas, 100, 100);
        Bitmap stamp = BitmapFactory.decodeResource(blank.getResources(), Settings.patternIds.get(1));
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        // The stamp's centre pixel appears at the tapped point, so the stamp is drawn centred on
        // the tap.
        assertEquals(stamp.getPixel(stamp.getWidth() / 2, stamp.getHeight() / 2),
                AppLauncher.draw(blank).getPixel(at[0] + 100, at[1] + 100));
    }
}
