package common;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The display's metrics: read from a WindowManager and kept for the views that size their
 * buffers later.
 */
public final class ScreenInfo {
    /**
     * Empty metrics, with zero sizes, until getDisplayMetrics first runs.
     */
    private static DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Reads the default display's metrics, keeps them and returns them.
     */
    public static DisplayMetrics getDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics read = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(read);
        // The stored object is replaced, not filled in, so a caller holding the earlier one keeps
        // the old values.
        metrics = read;
        return read;
    }

    /**
     * The metrics read last.
     */
    public static DisplayMetrics getMetrics() {
        return metrics;
    }
}
