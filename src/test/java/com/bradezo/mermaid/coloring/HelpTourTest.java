/*
 * The test opens the help tour from Start and finds the ShowcaseView overlay in the window's view
 * tree with the recursive find. It then clicks the overlay's button twelve times. After each click
 * it checks that the next help text is shown and that the overlay's clear circle sits over the
 * matching control. The twelfth click wraps back to the first step, and the back key finishes the
 * tour.
 */
package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import common.StringIds;
import common.ViewIds;

/**
 * The help tour, on a screen wide enough to show the whole toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp")
public class HelpTourTest {
    /**
     * TARGETS and TEXTS are parallel arrays of 11 entries, both indexed by the tour step.
     */
    private static final int[] TARGETS = {ViewIds.paletteRow1, ViewIds.secondToolView, ViewIds.thirdToolView,
            ViewIds.undoButton, ViewIds.fab, ViewIds.clearButton, ViewIds.photoButton, ViewIds.gridButton,
            ViewIds.patternButton, ViewIds.shaderButton, ViewIds.transparencyView};
    private static final int[] TEXTS = {StringIds.helpPalette, StringIds.helpSecondTool, StringIds.helpThirdTool,
            StringIds.helpUndo, StringIds.helpFab, StringIds.helpClear, StringIds.helpPhoto, StringIds.helpGrid,
            StringIds.helpPattern, StringIds.helpShader, StringIds.helpTransparency};

    /**
     * Walks the tree depth-first and checks the starting view itself, so a Button search from the
     * overlay also looks at the overlay. Matches are appended to the passed list, which is
     * returned for chaining.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void eachClickMovesTheOverlayToTheNextControlAndTheTourStartsOver() {
        Start start = AppLauncher.start();
        MainHelp help = AppLauncher.open(start, ViewIds.helpButton, MainHelp.class);
        // get(0) takes the first overlay in tree order and throws if none was added.
        ShowcaseView overlay = find(help.getWindow().getDecorView(), ShowcaseView.class, new ArrayList<>()).get(0);
        Button next = find(overlay, Button.class, new ArrayList<>()).get(0);
        assertNotNull(next);

        for (int click = 0; click < 12; click++) {
            next.performClick();
            // Clicks 0 to 10 give steps 0 to 10. Click 11 gives 11 % 11 = 0, the palette step
            // again, which shows that the tour starts over.
            int step = click % 11;
            List<String> texts = new ArrayList<>();
            // Button is a TextView too, so its label is collected along with the title and content
            // texts. The step's text only has to be among them.
            for (TextView text : find(overlay, TextView.class, new ArrayList<>())) {
                texts.add(text.getText().toString());
            }
            assertTrue(texts.contains(help.getString(TEXTS[step])));

            // The overlay is dimmed everywhere but a clear circle round the step's control.
            View target = help.findViewById(TARGETS[step]);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            Bitmap drawn = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
            overlay.draw(new Canvas(drawn));
            assertEquals(0, Color.alpha(drawn.getPixel(at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2)));
            // The left edge at mid-height keeps the dim alpha 0xB0, which is 176 of 255.
            assertEquals(0xB0, Color.alpha(drawn.getPixel(2, overlay.getHeight() / 2)));
        }

        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(help.isFinishing());
    }
}
