package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.BitmapLoader;
import common.DrawableIds;
import common.LayoutIds;
import common.ScreenInfo;
import common.ViewIds;

/**
 * The picture game: a full-screen, portrait PuzzleView above the toolbar that MainHelp's tour
 * explains. The drawing state lives in static fields that PuzzleView and the choosers read.
 */
public class Main extends Activity {
    /** Index into Settings.pictureIds of the picture PuzzleView loads. */
    public static int pictureIndex;
    /** The palette slot, 0 to 2, whose Settings.colors entry fills and strokes use. */
    public static int colorIndex;
    /** 1: a tap fills the region under it; any other value draws strokes. */
    public static int toolMode;
    /**
     * True after the erase button; picking a palette slot or the pattern tool sets it back to
     * false.
     */
    public static boolean eraserMode;
    /**
     * True after the pattern button; the erase button and every palette slot clear it.
     */
    public static boolean patternMode;
    /** Height of what the layout puts above the PuzzleView: nothing, so 0. */
    public static int heightOffset;
    /**
     * Set in onCreate, so only code on the thread that ran onCreate sees the view; any other
     * thread reads null.
     */
    public static final ThreadLocal<PuzzleView> puzzleViewRef = new ThreadLocal<>();
    /**
     * Holds the first palette button, visible only on the thread that ran onCreate.
     */
    public static final ThreadLocal<Button> toolbarButtonRef = new ThreadLocal<>();
    PuzzleView puzzleView;
    Button[] paletteButtons;
    Button eraseButton;
    ViewGroup.LayoutParams toolbarParams;

    /**
     * The stripe colours of a pattern fill: a copy of the three palette colours.
     */
    public static int[] getPatternColors() {
        // A new array on every call, so a caller can change it without touching Settings.colors.
        return new int[]{Settings.colors[0], Settings.colors[1], Settings.colors[2]};
    }

    // Decodes the drawable and scales it to a square of the toolbar height.
    private BitmapDrawable toolbarDrawable(int drawableId) {
        // Reads toolbarParams, so onCreate must have found the toolbar and set its height before
        // any button art is made.
        int size = toolbarParams.height;
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(
                BitmapLoader.decodeSampledBitmap(getResources(), drawableId, size, size), size, size, true));
    }

    // Makes the button square at the toolbar height with the given art, and gives it its action.
    private void setUpButton(View button, int drawableId, View.OnClickListener action) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // The params are changed in place before the first layout, so no setLayoutParams call is
        // needed here.
        params.height = params.width = toolbarParams.height;
        button.setBackground(toolbarDrawable(drawableId));
        button.setOnClickListener(action);
    }

    private void startScreen(Class<? extends Activity> screen) {
        Intent intent = new Intent(Main.this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Keeps eraserMode and the erase button's art in step; every change of eraserMode in this
     * class goes through here.
     */
    private void showEraser(boolean on) {
        eraserMode = on;
        eraseButton.setBackground(toolbarDrawable(on ? DrawableIds.eraseOn : DrawableIds.eraseOff));
    }

    // Picks a palette slot: plain colour, no eraser, pattern or texture.
    private void selectColor(int index) {
        colorIndex = index;
        patternMode = false;
        showEraser(false);
        // Drops any shader left on the stroke paint, so strokes use the plain slot colour again.
        PuzzleView.strokePaint.setShader(null);
        for (int i = 0; i < paletteButtons.length; i++) {
            paletteButtons[i].setBackground(toolbarDrawable(i == index
                    ? DrawableIds.paletteButtonSelected : DrawableIds.paletteButton));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The metrics are read before the layout is inflated, so views that size their buffers
        // from ScreenInfo see this display.
        ScreenInfo.getDisplayMetrics(getWindowManager());
        setContentView(LayoutIds.main);
        // Every new game starts on the first picture, slot 0, fill mode and no eraser or pattern,
        // whatever an earlier game left in these statics.
        pictureIndex = 0;
        colorIndex = 0;
        toolMode = 1;
        eraserMode = false;
        patternMode = false;

        // The toolbar is 60 dp high at 728 dp wide and up, else 50 dp, like MainHelp's.
        toolbarParams = findViewById(ViewIds.toolbarScroll).getLayoutParams();
        // On a display of density 2.0, 60 dp is 120 px and 50 dp is 100 px; every toolbar button
        // and the fab take this size.
        toolbarParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                MainHelp.isWideScreen(728, getResources()) ? 60 : 50, getResources().getDisplayMetrics());

        puzzleView = findViewById(ViewIds.puzzleView);
        puzzleViewRef.set(puzzleView);
        paletteButtons = new Button[]{findViewById(ViewIds.paletteButton1),
                findViewById(ViewIds.paletteButton2), findViewById(ViewIds.paletteButton3)};
        int[] paletteRows = {ViewIds.paletteRow1, ViewIds.paletteRow2, ViewIds.paletteRow3};
        for (int i = 0; i < paletteButtons.length; i++) {
            // A copy of i, because the lambda can only capture an effectively final local.
            final int slot = i;
            // Each palette row shows its slot's colour behind the button.
            findViewById(paletteRows[i]).setBackgroundColor(Settings.colors[i]);
            setUpButton(paletteButtons[i], DrawableIds.paletteButton, v -> selectColor(slot));
        }
        toolbarButtonRef.set(paletteButtons[0]);
        eraseButton = findViewById(ViewIds.eraseButton);
        setUpButton(eraseButton, DrawableIds.eraseOff, v -> {
            patternMode = false;
            showEraser(true);
        });
        setUpButton(findViewById(ViewIds.brushButton), DrawableIds.brush, v -> {
            // The brush draws strokes; the brush-size screen opens on top of this one.
            toolMode = 0;
            startScreen(BrushSizeMain.class);
        });
        setUpButton(findViewById(ViewIds.gridButton), DrawableIds.grid, v -> toolMode = 1);
        setUpButton(findViewById(ViewIds.patternButton), DrawableIds.pattern, v -> {
            // Pattern fill works by tapping regions, so fill mode is set along with it and the
            // eraser is turned off.
            patternMode = true;
            showEraser(false);
            toolMode = 1;
        });
        setUpButton(findViewById(ViewIds.shaderButton), DrawableIds.shader, v -> {
            toolMode = 0;
            startScreen(shader_choose.class);
        });
        setUpButton(findViewById(ViewIds.undoButton), DrawableIds.undo, v -> puzzleView.undo());
        // Clearing reloads the outline, which drops all colour on the page.
        setUpButton(findViewById(ViewIds.clearButton), DrawableIds.clear, v -> puzzleView.loadArtwork());
        setUpButton(findViewById(ViewIds.photoButton), DrawableIds.photo, v -> startScreen(picture_choose.class));
        setUpButton(findViewById(ViewIds.transparencyView), DrawableIds.transparencyIcon,
                v -> startScreen(TransparencyMain.class));
        FloatingActionButton fab = findViewById(ViewIds.fab);
        ViewGroup.LayoutParams fabParams = fab.getLayoutParams();
        fabParams.height = fabParams.width = toolbarParams.height;
        fab.setImageResource(DrawableIds.fabIcon);
        fab.setOnClickListener(v -> puzzleView.autoFill());
        fab.show();

        // The buffers must exist before the artwork is drawn into them, and the outline must be
        // loaded before layout, since onSizeChanged draws it.
        PuzzleView.initBuffers();
        // Must run after paletteButtons and eraseButton exist, since it redraws both; it also
        // resets patternMode and the stroke shader.
        selectColor(0);
        puzzleView.loadArtwork();
    }
}
