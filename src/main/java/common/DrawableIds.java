/*
 * Keeps integer drawable resource ids as constants, so the screens refer to their art through this
 * class instead of R. Main scales each of these through BitmapLoader to a square of the toolbar
 * height before using it as a button background. The ids are fixed when the class is loaded and
 * never change afterwards.
 */
package common;

import com.bradezo.mermaid.coloring.R;

/**
 * The drawables the screens show, taken from the aapt-made R.
 */
public final class DrawableIds {
    public static final int background = R.drawable.background;
    public static final int blankGameIcon = R.drawable.blank_game_icon;
    public static final int blankPage = R.drawable.blank_page;
    public static final int brush = R.drawable.brush;
    public static final int choiceIcon = R.drawable.choice_icon;
    public static final int clear = R.drawable.clear;
    public static final int clearIcon = R.drawable.clear_icon;
    /**
     * Main.showEraser swaps the erase button between these two pictures whenever eraserMode turns
     * on or off. Choosing a palette slot always sets it back to eraseOff.
     */
    public static final int eraseOff = R.drawable.erase_off;
    public static final int eraseOn = R.drawable.erase_on;
    public static final int eraserIcon = R.drawable.eraser_icon;
    public static final int fabChoose = R.drawable.fab_choose;
    public static final int fabColor = R.drawable.fab_color;
    /**
     * Art for Main's floating button, whose tap asks the PuzzleView to autofill the picture.
     */
    public static final int fabIcon = R.drawable.fab_icon;
    public static final int grid = R.drawable.grid;
    public static final int helpIcon = R.drawable.help_icon;
    public static final int menuIcon = R.drawable.menu_icon;
    public static final int pageIcon = R.drawable.page_icon;
    /**
     * Main.selectColor gives the chosen slot's button paletteButtonSelected and every other
     * palette button this plain art, so exactly one of the three shows as selected.
     */
    public static final int paletteButton = R.drawable.palette_button;
    public static final int paletteButtonSelected = R.drawable.palette_button_selected;
    public static final int paletteFrame = R.drawable.palette_frame;
    public static final int paletteFrameSelected = R.drawable.palette_frame_selected;
    public static final int pattern = R.drawable.pattern;
    public static final int photo = R.drawable.photo;
    public static final int pictureGameIcon = R.drawable.picture_game_icon;
    public static final int shader = R.drawable.shader;
    public static final int shaderIcon = R.drawable.shader_icon;
    public static final int shaderSelected = R.drawable.shader_selected;
    public static final int shareIcon = R.drawable.share_icon;
    public static final int sizeLarge = R.drawable.size_large;
    public static final int sizeMedium = R.drawable.size_medium;
    public static final int sizeSmall = R.drawable.size_small;
    public static final int smallIcon = R.drawable.small_icon;
    public static final int transparencyIcon = R.drawable.transparency_icon;
    public static final int undo = R.drawable.undo;
    public static final int undoIcon = R.drawable.undo_icon;
}
