package common;

/**
 * Process-wide app state: the package name (the FileProvider authority's base) and the flag that
 * asks the launch activity to finish when the start screen exits.
 */
public final class AppState {
    public static String packageName;
    /**
     * Set when the start screen exits; the launch activity reads it to finish as well.
     */
    public static boolean exitRequested;
}
