/*
 * View ids kept as constants for findViewById. Main looks up the toolbar ids in onCreate.
 * BlankGameTest clicks the blank game's ids and reads the pixels of its canvas. Ids with similar
 * names can belong to different screens, so check which screen looks each one up before reusing
 * it.
 */
package common;

import com.bradezo.mermaid.coloring.R;

/**
 * The view ids the screens look up, taken from the aapt-made R.
 */
public final class ViewIds {
    public static final int alphaPicker = R.id.alphaPicker;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int blankGameButton = R.id.blankGameButton;
    public static final int brushButton = R.id.brushButton;
    public static final int brushSizeView = R.id.brushSizeView;
    /**
     * The BlankView the blank game draws on; the tests turn its coordinates into window
     * coordinates before reading pixels.
     */
    public static final int canvasView = R.id.canvasView;
    public static final int clearButton = R.id.clearButton;
    /**
     * The blank game's three palette slots. A tap selects the slot, and a second tap within 300 ms
     * opens the colour picker.
     */
    public static final int colorButton0 = R.id.colorButton0;
    public static final int colorButton1 = R.id.colorButton1;
    public static final int colorButton2 = R.id.colorButton2;
    /**
     * Main's eraser toggle; eraserButton below is the blank game's eraser and a separate view.
     */
    public static final int eraseButton = R.id.eraseButton;
    public static final int eraserButton = R.id.eraserButton;
    public static final int fab = R.id.fab;
    public static final int firstSwatchRow = R.id.firstSwatchRow;
    public static final int gridButton = R.id.gridButton;
    public static final int gridview = R.id.gridview;
    public static final int helpButton = R.id.helpButton;
    public static final int menuButton = R.id.menuButton;
    /**
     * In Main these buttons stand for palette slots 0 to 2, and paletteRow1 to paletteRow3 take
     * Settings.colors[0] to [2] as their backgrounds.
     */
    public static final int paletteButton1 = R.id.paletteButton1;
    public static final int paletteButton2 = R.id.paletteButton2;
    public static final int paletteButton3 = R.id.paletteButton3;
    public static final int paletteLayout = R.id.paletteLayout;
    public static final int paletteRow1 = R.id.paletteRow1;
    public static final int paletteRow2 = R.id.paletteRow2;
    public static final int paletteRow3 = R.id.paletteRow3;
    public static final int patternButton = R.id.patternButton;
    public static final int photoButton = R.id.photoButton;
    public static final int pickerLayout = R.id.pickerLayout;
    public static final int pictureGameButton = R.id.pictureGameButton;
    public static final int puzzleView = R.id.puzzleView;
    public static final int secondSwatchRow = R.id.secondSwatchRow;
    public static final int secondToolView = R.id.secondToolView;
    public static final int shaderButton = R.id.shaderButton;
    public static final int shareButton = R.id.shareButton;
    /**
     * Each tap moves the blank game's stroke width through 40, 20 and 5 and then back to 40.
     */
    public static final int sizeButton = R.id.sizeButton;
    public static final int sizePicker = R.id.sizePicker;
    public static final int startPanel = R.id.startPanel;
    public static final int thirdSwatchRow = R.id.thirdSwatchRow;
    public static final int thirdToolView = R.id.thirdToolView;
    /**
     * Main sets this view's height to 60 dp on screens at least 728 dp wide and to 50 dp
     * otherwise. Every toolbar button and the floating button are then made square at that height.
     */
    public static final int toolbarScroll = R.id.toolbarScroll;
    public static final int transparencyButton = R.id.transparencyButton;
    /**
     * Main gives this view a button background and a click that opens TransparencyMain.
     */
    public static final int transparencyView = R.id.transparencyView;
    public static final int undoButton = R.id.undoButton;
}
