package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import common.ViewIds;

/**
 * The start: Open launched as a launcher would, followed into Start, whose screen is written to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensStartShowingItsThreeButtons() throws Exception {
        Start start = AppLauncher.start();
        for (int id : new int[]{ViewIds.pictureGameButton, ViewIds.blankGameButton, ViewIds.helpButton}) {
            View button = start.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        }
        Bitmap screen = AppLauncher.draw(start);
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
