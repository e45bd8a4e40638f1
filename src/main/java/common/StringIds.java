/*
 * String resource ids kept as constants for the screens' dialog messages, button labels and help
 * texts.
 */
package common;

import com.bradezo.mermaid.coloring.R;

/**
 * The texts the screens show, taken from the aapt-made R.
 */
public final class StringIds {
    /**
     * The message of the dialog that Back opens in the blank game: yes saves the page and
     * finishes, no finishes without saving.
     */
    public static final int exitMessage = R.string.exitMessage;
    public static final int helpClear = R.string.helpClear;
    public static final int helpFab = R.string.helpFab;
    public static final int helpGrid = R.string.helpGrid;
    public static final int helpPalette = R.string.helpPalette;
    public static final int helpPattern = R.string.helpPattern;
    public static final int helpPhoto = R.string.helpPhoto;
    public static final int helpSecondTool = R.string.helpSecondTool;
    public static final int helpShader = R.string.helpShader;
    public static final int helpThirdTool = R.string.helpThirdTool;
    public static final int helpTransparency = R.string.helpTransparency;
    public static final int helpUndo = R.string.helpUndo;
    public static final int negativeLabel = R.string.negativeLabel;
    /**
     * The message of the blank game's menu dialog; yes reloads an empty page, no leaves the
     * drawing as it is.
     */
    public static final int newDrawingMessage = R.string.newDrawingMessage;
    public static final int positiveLabel = R.string.positiveLabel;
    public static final int savedMessage = R.string.savedMessage;
}
