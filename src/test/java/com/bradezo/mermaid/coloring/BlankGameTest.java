/*
 * Robolectric tests for the blank game. Each test launches the app, taps Start's blank-game button
 * and then drives BlankMain by clicking toolbar views and by stroking or tapping its canvas.
 * Results are checked by drawing the whole window into a bitmap and reading pixels at
 * canvas-relative points. Before each test the shadow content resolver is set up so that the first
 * image inserted gets id 1 and its bytes land in saved; the save and share tests read that image
 * back.
 */
package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.StringIds;
import common.ViewIds;

/**
 * The blank game: drawing on the page and the toolbar's controls. The app's classes are
 * instrumented so that their wall-clock reads follow Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bradezo.mermaid.coloring")
public class BlankGameTest {
    BlankMain blank;
    BlankView canvas;
    /**
     * Collects the encoded bytes of the first image the game writes through MediaStore.
     */
    ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void openTheGame() {
        blank = AppLauncher.startGame(ViewIds.blankGameButton, BlankMain.class);
        canvas = blank.findViewById(ViewIds.canvasView);
        // The first image saved through the content resolver is written into `saved`.
        ShadowContentResolver resolver = shadowOf(blank.getContentResolver());
        // Starting the counter at 0 numbers the first insert 1, the URI the output stream below is
        // registered for.
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
    }

    /**
     * Each call redraws the whole window and then shifts the point by the canvas's position in it,
     * so x and y are relative to the canvas.
     */
    int pixel(int x, int y) {
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        return AppLauncher.draw(blank).getPixel(at[0] + x, at[1] + y);
    }

    /**
     * Compares red, green and blue each to within 8 and ignores alpha, e.g. 0xFF1020F0 matches
     * 0xFF1828E8.
     */
    static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    void click(int id) {
        blank.findViewById(id).performClick();
    }

    /**
     * Moves the clock one second before clicking, so this click falls well apart from any earlier
     * tap.
     */
    void clickLater(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(id);
    }

    /**
     * Idling the main looper runs the action the button posted before the test's next assertion.
     * The dialog is returned so the caller can check its message.
     */
    static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        AppLauncher.idle();
        return dialog;
    }

    @Test
    public void aStrokePaintsTheSlotsColourAndTheClearButtonUndoesIt() {
        assertEquals(Color.WHITE, pixel(100, 100));
        PictureGameTest.stroke(canvas, 60, 140, 100);
        // (100, 100) on the stroke takes slot 0's colour, while (100, 130), 30 px below it, stays
        // white.
        assertColor(Settings.colors[0], pixel(100, 100));
        assertEquals(Color.WHITE, pixel(100, 130));

        click(ViewIds.colorButton0);
        clickLater(ViewIds.colorButton2);
        PictureGameTest.stroke(canvas, 60, 140, 200);
        assertColor(Settings.colors[2], pixel(100, 200));
        // Clear removes only the latest stroke: the line at y 200 turns white again and the one at
        // y 100 keeps slot 0's colour.
        click(ViewIds.clearButton);
        assertEquals(Color.WHITE, pixel(100, 200));
        assertColor(Settings.colors[0], pixel(100, 100));
    }

    @Test
    public void theEraserPaintsWhite() {
        PictureGameTest.stroke(canvas, 60, 140, 100);
        click(ViewIds.eraserButton);
        PictureGameTest.stroke(canvas, 60, 140, 100);
        assertEquals(Color.WHITE, pixel(100, 100));
    }

    @Test
    public void theSizeButtonCyclesThroughThreeWidths() {
        // Four clicks starting from the default width give 40, 20, 5 and then 40 again.
        int[] widths = {40, 20, 5, 40};
        for (int width : widths) {
            click(ViewIds.sizeButton);
            assertEquals(width, Settings.strokeWidth);
            assertEquals(width, BlankView.brushPaint.getStrokeWidth(), 0f);
        }
        PictureGameTest.stroke(canvas, 60, 140, 100);
        // At width 40 the line reaches 20 px to either side, so a point 15 px below its centre is
        // still coloured.
        assertColor(Settings.colors[0], pixel(100, 100 + 15));
    }

    @Test
    public void patternStampsAndTheScatterButton() {
        click(ViewIds.patternButton);
        PictureGameTest.tap(canvas, 100, 100);
        Bitmap stamp = BitmapFactory.decodeResource(blank.getResources(), Settings.patternIds.get(0));
        // The page at the tap point must equal the centre pixel of the first pattern image
        // exactly, with no tolerance.
        assertEquals(stamp.getPixel(stamp.getWidth() / 2, stamp.getHeight() / 2), pixel(100, 100));
        click(ViewIds.clearButton);
        assertEquals(Color.WHITE, pixel(100, 100));

        // Scatter stamps 500 random patterns over the page.
        clickLater(ViewIds.undoButton);
        // Samples the canvas every 10 px starting at 5, and requires more than 100 of those
        // samples to be non-white.
        int coloured = 0;
        for (int y = 5; y < canvas.getHeight(); y += 10) {
            for (int x = 5; x < canvas.getWidth(); x += 10) {
                coloured += pixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        assertTrue(coloured > 100);
        // Undoing a later stamp redraws the scattered patterns too.
        Bitmap scattered = AppLauncher.draw(blank);
        PictureGameTest.tap(canvas, 100, 100);
        click(ViewIds.clearButton);
        // After one more stamp is tapped and cleared, the window must match the earlier snapshot
        // pixel for pixel, scatter included.
        assertTrue(scattered.sameAs(AppLauncher.draw(blank)));
    }

    @Test
    public void aSecondQuickTapOpensThePickerWhoseOkSetsTheSlotAndCancelChangesNothing() {
        click(ViewIds.colorButton2);
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Taps more than 300 ms apart only select the slot.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        // Coming 400 ms after the first tap, this tap only selects the slot. The next tap follows
        // with no clock change, so it opens the picker.
        click(ViewIds.colorButton2);
        assertNull(ShadowAlertDialog.getLatestDialog());
        click(ViewIds.colorButton2);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(picker);

        // The seek bars are taken in layout order as hue, saturation and value. The hue is rotated
        // by 120 degrees, e.g. 300 becomes 60, and saturation and value are both set to 100, which
        // maps to 1f.
        List<SeekBar> bars = new ArrayList<>();
        collectBars(picker.getWindow().getDecorView(), bars);
        float[] hsv = new float[3];
        Color.colorToHSV(Settings.colors[2], hsv);
        int hue = ((int) hsv[0] + 120) % 360;
        bars.get(0).setProgress(hue);
        bars.get(1).setProgress(100);
        bars.get(2).setProgress(100);
        answer(AlertDialog.BUTTON_POSITIVE);
        int chosen = Color.HSVToColor(new float[]{hue, 1f, 1f});
        assertEquals(chosen, Settings.colors[2]);
        assertEquals(chosen, BlankView.brushPaint.getColor());

        // The last tap on slot 2 came 100 ms earlier, within 300 ms, so this single click opens
        // the picker again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        click(ViewIds.colorButton2);
        picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        bars.clear();
        collectBars(picker.getWindow().getDecorView(), bars);
        bars.get(0).setProgress((hue + 90) % 360);
        // Cancel discards the moved hue bar, so the slot keeps the colour chosen before.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(chosen, Settings.colors[2]);
    }

    /**
     * Walks the view tree depth first, so the bars are listed in the order the layout holds them.
     */
    static void collectBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    @Test
    public void theMenusDialogReloadsThePageOnYes() {
        PictureGameTest.stroke(canvas, 60, 140, 100);
        click(ViewIds.menuButton);
        // No keeps the drawing, so the stroke at (100, 100) is still slot 0's colour.
        AlertDialog dialog = answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(blank.getString(StringIds.newDrawingMessage), shadowOf(dialog).getMessage().toString());
        assertColor(Settings.colors[0], pixel(100, 100));
        click(ViewIds.menuButton);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, pixel(100, 100));
    }

    @Test
    public void backSavesThePageAndFinishesOnYes() {
        PictureGameTest.stroke(canvas, 60, 140, 100);
        // Sends the back key straight to onKeyDown instead of dispatching it through the window.
        blank.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(blank.getString(StringIds.exitMessage), shadowOf(dialog).getMessage().toString());
        assertTrue(blank.isFinishing());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(blank.getContentResolver()).getInsertStatements();
        // Exactly one image is inserted, and its display name starts with ColorPage. The decoded
        // bytes are as wide as the canvas and show the stroke's colour.
        assertEquals(1, inserts.size());
        assertTrue(inserts.get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME).startsWith("ColorPage"));
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(canvas.getWidth(), image.getWidth());
        assertColor(Settings.colors[0], image.getPixel(100, 100));
    }

    @Test
    public void backFinishesWithoutSavingOnNo() {
        blank.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(blank.isFinishing());
        // No insert statements at all means that answering no saved nothing.
        assertTrue(shadowOf(blank.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void shareSavesThePageAndSendsTheSavedImage() {
        clickLater(ViewIds.shareButton);
        // Share opens a chooser that wraps an ACTION_SEND intent. Its stream is the content URI of
        // the image just inserted, id 1, and the non-empty saved buffer shows the page was written
        // before it was sent.
        Intent chooser = shadowOf(blank).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", image.toString());
        assertTrue(saved.size() > 0);
        assertEquals(ContentResolver.SCHEME_CONTENT, image.getScheme());
    }
}
