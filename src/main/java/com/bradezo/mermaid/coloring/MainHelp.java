/*
 * Shows a guided tour over a mock of the drawing toolbar. onCreate sizes every toolbar button to
 * one square height and gives each a bitmap scaled to that height. It also fills the static
 * resource-id lists and builds a ShowcaseView that first highlights the transparency view. Each
 * tap on the showcase, or on the photo, pattern or shader button, calls onClick, which moves the
 * highlight and text to the next of eleven steps and wraps back to the first. The static fields
 * are shared by every instance and are reset on each onCreate; Back closes the screen.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.AnimIds;
import common.BitmapLoader;
import common.DrawableIds;
import common.LayoutIds;
import common.StringIds;
import common.ViewIds;

import java.util.ArrayList;

/**
 * Registered as the click listener of the showcase and of three toolbar buttons, so all their taps
 * share the single stepIndex counter in onClick.
 */
public class MainHelp extends Activity implements View.OnClickListener {
    /**
     * Static state is shared with any other instance and outlives this activity; onCreate resets
     * the scalar values each time it runs.
     */
    public static int scrollPosition;
    public static int state;
    static int itemCount = 5;
    public static boolean isReady;
    public static int selectedIndex;
    /**
     * Indices 0, 1 and 2 become the background colours of the three palette rows in onCreate's
     * applyColorTheme call.
     */
    public static int[] colors = new int[]{Color.RED, Color.GREEN, Color.BLUE};
    public static ArrayList pictureIds;
    public static ArrayList patternIds;
    public static ArrayList pictureThumbs;
    public static ArrayList shaderIds;
    /**
     * Written only by applyColorTheme: true after the showColors branch, false after the other
     * one.
     */
    public static boolean colorMode = false;
    /**
     * Stays false in the shown code, so onCreate always takes applyColorTheme's else branch, with
     * the first palette button marked selected and erase off.
     */
    static boolean showBorders = false;
    public static DisplayMetrics displayMetrics;
    public static FloatingActionButton fabButton;
    public int viewMode;
    /**
     * Current step of the help tour, kept in 0..10; onClick shows the step for this value and then
     * advances it.
     */
    int stepIndex = 0;
    public Button firstPaletteButton, secondPaletteButton, thirdPaletteButton, brushButton,
            eraseButton, shaderButton;
    private Button undoButton, clearButton, photoButton, gridButton, patternButton;
    LinearLayout firstPaletteRow, secondPaletteRow, thirdPaletteRow;
    /**
     * The toolbar scroll view's own layout params. Its height, set in onCreate, is reused as every
     * button's side, the decode and scale size of every button bitmap, and the unit for the tour's
     * scroll offsets.
     */
    ViewGroup.LayoutParams buttonParams;
    Animation fadeAnimation;
    ShowcaseView showcaseView;
    HorizontalScrollView scrollView;
    // Screen configuration
    Configuration config;
    TextPaint textPaint;

    // Apply custom palette colors to drawing UI components
    private void applyColorTheme(Button button1, Button button2, Button button3,
                                 LinearLayout row1, LinearLayout row2, LinearLayout row3,
                                 int color1, int color2, int color3, boolean showColors) {
        // buttonParams must already have its height, because both branches decode and scale square
        // bitmaps of that size. A NullPointerException anywhere below is printed and swallowed, so
        // whatever was applied before it stays in place.
        try {
            // With showColors set, all three palette buttons share the unselected image and erase
            // uses its on image. Otherwise button1 gets the selected image and erase its off
            // image.
            if (showColors) {
                // Apply given colors to the available LinearLayouts
                row1.setBackgroundColor(color1);
                row2.setBackgroundColor(color2);
                row3.setBackgroundColor(color3);
                // Background for the palette buttons
                BitmapDrawable selectedTheme = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.paletteButton,
                        buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
                // Apply the erase theme
                BitmapDrawable eraseTheme = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.eraseOn,
                        buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
                // All palette buttons share the same background
                button1.setBackground(selectedTheme);
                button2.setBackground(selectedTheme);
                button3.setBackground(selectedTheme);
                eraseButton.setBackground(eraseTheme);
                // Records which branch ran, so other code can read the current look.
                colorMode = true;
            } else {
                // Background for the palette buttons
                BitmapDrawable selectedTheme = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.paletteButton,
                        buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
                // Selected variant of the palette image, decoded and scaled exactly like the
                // unselected one so both fit the same square.
                BitmapDrawable firstTheme = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.paletteButtonSelected,
                        buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
                // Apply the erase theme
                BitmapDrawable eraseTheme = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.eraseOff,
                        buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
                // The first palette button is marked as selected
                button1.setBackground(firstTheme);
                button2.setBackground(selectedTheme);
                button3.setBackground(selectedTheme);
                eraseButton.setBackground(eraseTheme);
                // Apply the palette colors to the linear layout background views
                row1.setBackgroundColor(color1);
                row2.setBackgroundColor(color2);
                row3.setBackgroundColor(color3);
                // Marks the plain (unbordered) theme as current.
                colorMode = false;
            }
        } catch (NullPointerException e) {
            // Only the stack trace is printed; the caller continues without knowing which views
            // were themed.
            e.printStackTrace();
        }
    }

    // Set the layout of the help screen.
    private void setHelpLayout() {
        setContentView(LayoutIds.mainHelp);
    }

    // Returns whether the screen is at least the given number of dp wide.
    public static boolean isWideScreen(int width, Resources resource) {
        // applyDimension in dip units multiplies by density, and the cast truncates. For example,
        // 728 dp at density 2.0 needs 1456 px, so a 1440 px wide display reports false.
        int screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resource.getDisplayMetrics());
        DisplayMetrics metrics = resource.getDisplayMetrics();
        // Compares against the whole display width, not the width of any view.
        if (metrics.widthPixels >= screenWidth)
            return true;
        else
            return false;
    }

    // Exits the help view.
    public void exitHelp() {
        closeActivity();
    }

    // Adds the ids of the resources of the given type named prefix1, prefix2 and so on to the
    // given list, stopping at the first missing number.
    public void loadResourceIds(String prefix, String type, ArrayList ids) {
        // Names are tried from prefix1 upward. getIdentifier returns 0 for a missing name, which
        // ends the loop, so p1, p2, p4 yields only two ids, and a missing prefix1 leaves the list
        // unchanged.
        int i = 1;
        do {
            int drawableId = getResources().getIdentifier(prefix + Integer.toString(i),
                    type, getPackageName());
            if (drawableId != 0) {
                ids.add(drawableId);
                i++;
            } else
                break;
        } while (true);
    }

    // Closes the host activity.
    public void closeActivity() {
        // Calls Activity.finish directly, so the screen closes and the help state is dropped.
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Each case sets the text and highlight target for one step. Steps 0, 2 and 7 also scroll
        // the toolbar so their targets come into view.
        switch (stepIndex) {
            case 0:
                // Back to the left end of the toolbar, where the palette rows are.
                scrollView.scrollTo(0, 0);
                showcaseView.setContentText(getString(StringIds.helpPalette));
                showcaseView.setShowcase(new ViewTarget(ViewIds.paletteRow1, this), true);
                break;
            case 1:
                showcaseView.setContentText(getString(StringIds.helpSecondTool));
                showcaseView.setShowcase(new ViewTarget(ViewIds.secondToolView, this), true);
                break;
            case 2:
                // Buttons are squares of buttonParams.height, so this scrolls past six button
                // widths; at 150 px per button that is 900 px.
                scrollView.scrollTo(buttonParams.height * 6, 0);
                showcaseView.setContentText(getString(StringIds.helpThirdTool));
                showcaseView.setShowcase(new ViewTarget(ViewIds.thirdToolView, this), true);
                break;
            case 3:
                showcaseView.setContentText(getString(StringIds.helpUndo));
                showcaseView.setShowcase(new ViewTarget(ViewIds.undoButton, this), true);
                break;
            case 4:
                showcaseView.setContentText(getString(StringIds.helpFab));
                showcaseView.setShowcase(new ViewTarget(ViewIds.fab, this), true);
                break;
            case 5:
                showcaseView.setContentText(getString(StringIds.helpClear));
                showcaseView.setShowcase(new ViewTarget(ViewIds.clearButton, this), true);
                break;
            case 6:
                showcaseView.setContentText(getString(StringIds.helpPhoto));
                showcaseView.setShowcase(new ViewTarget(ViewIds.photoButton, this), true);
                break;
            case 7:
                // Scrolls ten button widths, e.g. 1500 px at 150 px per button, to reach the grid,
                // pattern and shader buttons.
                scrollView.scrollTo(buttonParams.height * 10, 0);
                showcaseView.setContentText(getString(StringIds.helpGrid));
                showcaseView.setShowcase(new ViewTarget(ViewIds.gridButton, this), true);
                break;
            case 8:
                showcaseView.setContentText(getString(StringIds.helpPattern));
                showcaseView.setShowcase(new ViewTarget(ViewIds.patternButton, this), true);
                break;
            case 9:
                showcaseView.setContentText(getString(StringIds.helpShader));
                showcaseView.setShowcase(new ViewTarget(ViewIds.shaderButton, this), true);
                break;
            case 10:
                showcaseView.setContentText(getString(StringIds.helpTransparency));
                showcaseView.setShowcase(new ViewTarget(ViewIds.transparencyView, this), true);
                break;
            // Unreachable while stepIndex stays within 0..10, because of the wrap below.
            default:
                break;
        }
        // After step 10 (the transparency view) the counter wraps to 0, so the tour repeats from
        // the palette step indefinitely.
        ++stepIndex;
        if (stepIndex == 11)
            stepIndex = 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and fullscreen flag are requested before setHelpLayout, since Android
        // rejects feature requests once content has been set.
        super.onCreate(savedInstanceState);
        // Automatically handle volume control.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Keep the screen in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Hides title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide notification bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loaded into a field here; no shown method starts this animation.
        fadeAnimation = AnimationUtils.loadAnimation(this, AnimIds.fade);
        config = getResources().getConfiguration();
        // Request a garbage collection.
        System.gc();
        // Read the metrics of the default display.
        displayMetrics = new DisplayMetrics();
        // Stores the default display's metrics in the shared static field; they are read again
        // further down.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Hides title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reset on every creation because these statics may still hold values from an earlier
        // instance.
        scrollPosition = 0;
        setHelpLayout();

        // Restores the default count even if other code has changed the shared static.
        itemCount = 5;
        selectedIndex = 0;
        this.viewMode = 1;
        isReady = false;
        state = 0;

        // Retrieve handles to all GUI components of the drawing view
        scrollView = findViewById(ViewIds.toolbarScroll);
        // Every lookup below must find its view in the help layout; a missing id yields null and a
        // crash on the first use.
        firstPaletteButton = findViewById(ViewIds.paletteButton1);
        secondPaletteButton = findViewById(ViewIds.paletteButton2);
        thirdPaletteButton = findViewById(ViewIds.paletteButton3);
        eraseButton = findViewById(ViewIds.eraseButton);
        photoButton = findViewById(ViewIds.photoButton);
        brushButton = findViewById(ViewIds.brushButton);
        gridButton = findViewById(ViewIds.gridButton);
        patternButton = findViewById(ViewIds.patternButton);
        shaderButton = findViewById(ViewIds.shaderButton);
        undoButton = findViewById(ViewIds.undoButton);
        clearButton = findViewById(ViewIds.clearButton);
        fabButton = findViewById(ViewIds.fab);
        // Use linear layouts as views for drawing the palette colors
        firstPaletteRow = findViewById(ViewIds.paletteRow1);
        secondPaletteRow = findViewById(ViewIds.paletteRow2);
        thirdPaletteRow = findViewById(ViewIds.paletteRow3);
        // Map initial button sizes to button layout parameters.
        buttonParams = scrollView.getLayoutParams();
        // Size the toolbar depending on the screen width.
        if (isWideScreen(728, getResources()))
            // Set height for 60 DP on wide screens
            buttonParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        else
            // Set height for 50 DP on other screens
            buttonParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // Retrieve the available layout parameters of all Buttons and adjust size to height
        ViewGroup.LayoutParams layoutParameter = firstPaletteButton.getLayoutParams();
        // Chained assignment sets width, then height, to the toolbar height, making each button
        // square. For example, 50 dp at density 3.0 gives 150 × 150 px; on a screen at least 728
        // dp wide, 60 dp gives 180 × 180 px.
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = secondPaletteButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = thirdPaletteButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = eraseButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = photoButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = brushButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = gridButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = patternButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = shaderButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = undoButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        layoutParameter = clearButton.getLayoutParams();
        layoutParameter.height = layoutParameter.width = buttonParams.height;
        // Use the color themes to color the Buttons and Linear layout rows
        applyColorTheme(firstPaletteButton, secondPaletteButton, thirdPaletteButton,
                firstPaletteRow, secondPaletteRow, thirdPaletteRow, colors[0], colors[1], colors[2], showBorders);
        // Set the backgrounds of the remaining toolbar components
        BitmapDrawable scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.undo,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        // Bitmaps are decoded at the button size and then scaled to exactly that size, so each
        // background fills its square.
        undoButton.setBackground(scaledDrawable);
        // The floating button takes an icon rather than a scaled background, and is shown
        // explicitly.
        fabButton.setImageResource(DrawableIds.fabIcon);
        fabButton.show();
        // Buttons that advance the help tour
        photoButton.setOnClickListener(this);
        // Photo, pattern and shader taps also run onClick, so pressing them advances the tour like
        // tapping the showcase.
        patternButton.setOnClickListener(this);
        shaderButton.setOnClickListener(this);
        scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.brush,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        brushButton.setBackground(scaledDrawable);

        scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.photo,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        photoButton.setBackground(scaledDrawable);
        scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.grid,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        gridButton.setBackground(scaledDrawable);

        scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.pattern,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        patternButton.setBackground(scaledDrawable);
        scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.shader,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        shaderButton.setBackground(scaledDrawable);
        scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.clear,
                buttonParams.height, buttonParams.height), buttonParams.height, buttonParams.height, true));
        clearButton.setBackground(scaledDrawable);
        // Load resource ID storage and check if available in the package
        displayMetrics = new DisplayMetrics();
        // Metrics are read again into a fresh object, replacing the instance created earlier in
        // onCreate.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pictures are raw resources p1, p2… with thumbnails as drawables of the same names.
        // Patterns and shaders are numbered drawables. Each list holds ids in ascending number
        // order.
        pictureIds = new ArrayList();
        loadResourceIds("p", "raw", pictureIds);
        pictureThumbs = new ArrayList();
        loadResourceIds("p", "drawable", pictureThumbs);
        patternIds = new ArrayList();
        loadResourceIds("pattern", "drawable", patternIds);
        shaderIds = new ArrayList();
        loadResourceIds("shader", "drawable", shaderIds);
        if (pictureIds == null || pictureThumbs == null ||
                patternIds == null || shaderIds == null)
            MainHelp.this.finish();
        // Click the first palette button when pictures are available
        if (pictureIds.size() != 0)
            firstPaletteButton.performClick();
        // Configure and show the step-wise help for the user.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Text size tiers: 60 dp from 728 dp of width, 30 dp from 480 dp, otherwise 25 dp. The
        // wide check is made first so the larger size wins.
        if (isWideScreen(728, getResources()))
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        else if (isWideScreen(480, getResources()))
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        else
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
        // Paint for the tour's content text, passed to the showcase builder below.
        textPaint.setColor(Color.RED);
        // The showcase's button goes to the top right corner. Its margin is 16 dp converted by
        // density and truncated, e.g. 16 × 2.625 = 42 px.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        float density = getResources().getDisplayMetrics().density;
        int margin = Float.valueOf(16 * density).intValue();
        lps.setMargins(margin, margin, margin, margin);
        // The tour opens on the transparency view before any tap, and onClick's step 0 then moves
        // it to the palette. blockAllTouches keeps taps from reaching the toolbar underneath.
        showcaseView = new ShowcaseView.Builder(this)
                .setContentTitle(StringIds.helpTransparency)
                .setOnClickListener(this)
                .setContentTextPaint(textPaint)
                .setTarget(new ViewTarget(ViewIds.transparencyView, this))
                .blockAllTouches()
                .build();
        // Applied after build because the layout params set the position of the showcase's own
        // button.
        showcaseView.setButtonPosition(lps);

    }

    @Override
    public void onDestroy() {
        // Dropping the view references matters most for the static fabButton, which would
        // otherwise keep this activity's view alive after it is destroyed.
        firstPaletteButton = null;
        secondPaletteButton = null;
        thirdPaletteButton = null;
        eraseButton = null;
        brushButton = null;
        undoButton = null;
        clearButton = null;
        photoButton = null;
        gridButton = null;
        patternButton = null;
        shaderButton = null;
        fabButton = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the help screen and returns true, so the default Back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitHelp();
            return true;
        }
        // All other keys keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
