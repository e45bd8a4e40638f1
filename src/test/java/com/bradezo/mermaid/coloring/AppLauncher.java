package com.bradezo.mermaid.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Starts the app the way a launcher does and follows the activities it starts.
 */
final class AppLauncher {

    /** Launches Open from the package's launcher intent. */
    static ActivityController<Open> launch() {
        // Goes through the manifest's launcher entry, so a change of launch activity shows up
        // here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bradezo.mermaid.coloring");
        assertNotNull(launch);
        // setup() runs create, start, resume and makes the window visible.
        return Robolectric.buildActivity(Open.class, launch).setup();
    }

    /** Launches the app and follows Open into Start. */
    static Start start() {
        return follow(launch().get(), Start.class);
    }

    /** Launches the app and taps one of Start's game buttons, a second after Start showed. */
    static <T extends Activity> T startGame(int buttonId, Class<T> screen) {
        Start start = start();
        // The tap comes one second later on Robolectric's clock, after Start has shown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        return open(start, buttonId, screen);
    }

    /** Builds the activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the started intent itself, so its extras reach the new activity.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs what the main thread has queued, such as a dialog button's action. */
    static void idle() {
        // Without this, work posted to the main thread, such as a dialog button's action, has not
        // run when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's button and builds the screen the click started. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        return follow(from, screen);
    }

    /** What the activity's window shows, drawn into a bitmap. */
    static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
