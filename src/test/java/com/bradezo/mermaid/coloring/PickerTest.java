/*
 * Both tests open a picker screen from the picture game and move its NumberPicker through turn.
 * They then check the stored setting in Settings, the screen's static preview paint, and the
 * pixels of the redrawn preview line.
 */
package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.ViewIds;

/**
 * The transparency and brush size screens, opened from the picture game's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * NumberPicker.setValue does not notify the value-change listener. The helper therefore calls
     * the listener itself, through Robolectric's shadow, with the old and new values, as a user's
     * turn would.
     */
    static void turn(NumberPicker picker, int to) {
        int from = picker.getValue();
        picker.setValue(to);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, from, to);
    }

    /** The preview's pixel in the middle of its line. */
    static int previewPixel(android.app.Activity screen, int viewId) {
        Bitmap drawn = AppLauncher.draw(screen);
        int[] at = new int[2];
        screen.findViewById(viewId).getLocationInWindow(at);
        // Samples 100 px right of the view's window x, at a y of the view's window y plus half the
        // picker layout's top.
        return drawn.getPixel(at[0] + 100, at[1] + screen.findViewById(ViewIds.pickerLayout).getTop() / 2);
    }

    @Test
    public void theAlphaWheelSetsSettingsAlphaAndThePreviewsPaint() {
        Main main = AppLauncher.startGame(ViewIds.pictureGameButton, Main.class);
        // Set before the screen opens, so the wheel and the preview start at 105.
        Settings.alpha = 105;
        TransparencyMain screen = AppLauncher.open(main, ViewIds.transparencyView, TransparencyMain.class);
        NumberPicker picker = screen.findViewById(ViewIds.alphaPicker);
        // The wheel shows 15 to 255 in steps of 10, starts at the stored alpha and the preview
        // shows it.
        assertEquals(25, picker.getDisplayedValues().length);
        assertEquals("15", picker.getDisplayedValues()[0]);
        assertEquals("105", picker.getDisplayedValues()[picker.getValue()]);
        int seeThrough = previewPixel(screen, ViewIds.transparencyView);
        assertEquals(255, Color.red(seeThrough));
        // A pure red line drawn at alpha 105 over white gives red 255 and green 255 − 105 = 150.
        // The tolerance of 2 absorbs rounding.
        assertEquals(255 - 105, Color.green(seeThrough), 2);

        // Each value applies the alpha its label shows.
        turn(picker, 24);
        assertEquals("255", picker.getDisplayedValues()[24]);
        assertEquals(255, Settings.alpha);
        assertEquals(255, TransparencyView.strokePaint.getAlpha());
        assertEquals(Color.red(previewPixel(screen, ViewIds.transparencyView)), 255);
        // At alpha 255 the red line covers the white fully, so green drops to 0.
        assertEquals(0, Color.green(previewPixel(screen, ViewIds.transparencyView)), 2);
    }

    @Test
    public void theSizeWheelSetsTheStrokeWidthAndThePreviewsPaint() {
        Main main = AppLauncher.startGame(ViewIds.pictureGameButton, Main.class);
        BrushSizeMain screen = AppLauncher.open(main, ViewIds.brushButton, BrushSizeMain.class);
        NumberPicker picker = screen.findViewById(ViewIds.sizePicker);
        assertArrayEquals(new int[]{5, 100}, new int[]{picker.getMinValue(), picker.getMaxValue()});

        int lineY = screen.findViewById(ViewIds.pickerLayout).getTop() / 2;
        Bitmap before = AppLauncher.draw(screen);
        // At the starting width, the row 15 px below the line is still white. At width 40 the line
        // reaches 40 / 2 = 20 px each side of its centre, which covers that row.
        assertEquals(Color.WHITE, before.getPixel(100, lineY + 15));
        turn(picker, 40);
        assertEquals(40, Settings.strokeWidth);
        assertEquals(40f, BrushSizeView.linePaint.getStrokeWidth(), 0f);
        assertNotEquals(Color.WHITE, AppLauncher.draw(screen).getPixel(100, lineY + 15));
        // 5 is the wheel's minimum and is stored as well.
        turn(picker, 5);
        assertEquals(5, Settings.strokeWidth);
    }
}
