/*
 * The tests start the app through AppLauncher and check that Start's three buttons are laid out
 * and visible, saving the drawn screen as a PNG. They check that a second game button click within
 * a second is dropped, using Robolectric's clock. They also check the back key on Start and how
 * Open finishes once it comes back to the front.
 */
package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import common.ViewIds;

/**
 * The start: Open launched as a launcher would, followed into Start, whose screen is written to
 * target/start-screen.png; Start's buttons and its back key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensStartShowingItsThreeButtons() throws Exception {
        Start start = AppLauncher.start();
        for (int id : new int[]{ViewIds.pictureGameButton, ViewIds.blankGameButton, ViewIds.helpButton}) {
            View button = start.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
        Bitmap screen = AppLauncher.draw(start);
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void buttonsOpenTheGamesAndTheHelpTour() {
        Start start = AppLauncher.start();
        // The clock moves a full second before the first click, so this click is accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AppLauncher.open(start, ViewIds.pictureGameButton, Main.class);
        assertEquals(Settings.GameMode.PICTURE_GAME, Settings.gameMode);

        // A second click within a second of the last accepted one is dropped.
        start.findViewById(ViewIds.blankGameButton).performClick();
        // No intent was started, so the click was dropped.
        assertNull(shadowOf(start).getNextStartedActivity());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AppLauncher.open(start, ViewIds.blankGameButton, BlankMain.class);
        assertEquals(Settings.GameMode.BLANK_GAME, Settings.gameMode);

        // The help button opens even though the clock has not moved since the blank game's click.
        AppLauncher.open(start, ViewIds.helpButton, MainHelp.class);
    }

    @Test
    public void backOnStartEndsItAndOpenFinishesOnItsReturn() {
        ActivityController<Open> open = AppLauncher.launch();
        Start start = AppLauncher.follow(open.get(), Start.class);
        // Open is paused and stopped, as it is while Start covers it.
        open.pause().stop();
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(start.isFinishing());
        assertFalse(open.get().isFinishing());
        open.restart().resume();
        // Start finishing does not finish Open. Open finishes itself only when it is restarted and
        // resumed.
        assertTrue(open.get().isFinishing());
    }
}
