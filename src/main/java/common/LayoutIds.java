/*
 * Layout resource ids kept as constants; Main passes main to setContentView before it looks up any
 * of the toolbar's views.
 */
package common;

import com.bradezo.mermaid.coloring.R;

/**
 * The layouts the screens set, taken from the aapt-made R.
 */
public final class LayoutIds {
    public static final int blankMain = R.layout.blank_main;
    public static final int brushSize = R.layout.brush_size;
    public static final int chooser = R.layout.chooser;
    public static final int main = R.layout.main;
    public static final int mainHelp = R.layout.main_help;
    public static final int start = R.layout.start;
    public static final int transparency = R.layout.transparency;
}
