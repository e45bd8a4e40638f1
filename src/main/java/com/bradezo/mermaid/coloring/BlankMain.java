/*
 * Runs a full-screen drawing screen: a BlankView canvas, a bottom toolbar of square buttons, a
 * floating action button and a banner ad. onCreate sets the window flags, sizes the buttons
 * through initLayout and the toolbar height, attaches every listener, decodes the icons and
 * prepares the canvas buffers, in that order. Brush state lives in static fields here and in
 * Settings, and each listener writes it straight into BlankView.brushPaint, so the last handler to
 * run decides the brush. toolMode records what the floating button opens next. Saving copies the
 * canvas into exportBitmap and writes it through MediaStore on API 29 and up, or as a PNG file on
 * older versions; sharing saves first and then sends the stored result.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import common.AppState;
import common.BitmapLoader;
import common.AnimIds;
import common.DrawableIds;
import common.ViewIds;
import common.LayoutIds;
import common.StringIds;
import common.MediaScanner;
import common.ScreenInfo;
import common.AdsConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Objects;
import java.util.Random;

public class BlankMain extends Activity implements android.view.View.OnClickListener, IUnityAdsInitializationListener {
    /**
     * Captured twice in onCreate from the current resources configuration.
     */
    Configuration savedConfiguration;
    /**
     * Static and shared: only the eraser button sets it true, while the color slot handlers, the
     * shader handlers and the fab's color path set it false. The pattern and size buttons leave it
     * as it is.
     */
    public static boolean eraserActive;
    /**
     * Pixel size picked by initLayout: 50, 60 or 90 dp depending on screen width. onCreate uses it
     * as the palette's top margin. For example, 60 dp at density 2.0 gives 120 px.
     */
    public static int buttonSize;
    /**
     * Slot chosen by the last single tap on a color button. The fab's CHOOSE_COLOR path copies it
     * back into selectedColorIndex before opening the picker.
     */
    public static int savedColorIndex;
    /**
     * Brush size state cycled by the size button: 2 is small (stroke 5), 3 is large (stroke 40), 4
     * is medium (stroke 20). Any value other than 3 or 4 is treated like 2 by that button.
     */
    public static int brushSizeMode;
    /**
     * Time of the last click onClick accepted, in elapsedRealtime milliseconds. It feeds the 1000
     * ms throttle.
     */
    private long lastClickTime = 0;
    static Random random;
    /**
     * Shared press animation that animateButtonPress starts on the tapped view.
     */
    Animation pressAnimation;
    /**
     * Static flag passed to every applyPaletteBackgrounds call. It is not reset in onCreate, so a
     * new instance starts with the previous instance's value until the first color tap clears it.
     */
    static boolean shaderMode;
    FrameLayout bannerContainer;
    /**
     * Replaced on each loadBanner call. onDestroy destroys whichever instance it holds at that
     * point.
     */
    private BannerView bannerView;

    /**
     * Chooses a banner size from the screen width in density-independent pixels, builds a
     * BannerView for AdsConfig.bannerPlacement, puts it centered in the given container and starts
     * loading it. Load results only reach the listener, which just prints them.
     */
    private void loadBanner(FrameLayout container) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts pixels to dp. For example, 1080 px at density 2.625 gives about 411 dp, and
        // 1600 px at density 2.0 gives 800 dp.
        float dpWidth = metrics.widthPixels / metrics.density;

        // Banner size selection based on width
        UnityBannerSize adaptiveSize;

        // With the numbers above, 411 dp takes the 320x50 branch and 800 dp takes the 728x90
        // branch. A width of exactly 728 dp counts as wide.
        if (dpWidth >= 728) {
            // Leaderboard (728x90)
            adaptiveSize = new UnityBannerSize(728, 90);
        } else {
            // Normal Banner (320x50)
            adaptiveSize = new UnityBannerSize(320, 50);
        }
        bannerView = new BannerView(
                this,
                AdsConfig.bannerPlacement,
               adaptiveSize
        );

        // Only the loaded and failed callbacks do anything, and both only print to standard
        // output. The shown, click and left-application callbacks are empty.
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                System.out.println("? Banner loaded");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                System.out.println("? Banner failed: " + errorInfo.errorMessage);
            }

            @Override
            public void onBannerShown(BannerView bannerView) { }

            @Override
            public void onBannerClick(BannerView bannerView) { }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) { }
        });

        // Clearing the container first keeps repeat calls from stacking banners on top of each
        // other.
        container.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER; // centered
        container.addView(bannerView, params);

        // The request runs asynchronously, so the banner may still be empty when this method
        // returns. Success or failure is reported later through the listener above.
        bannerView.load();
    }
    /**
     * The first button, layout and color are the selected slot. Callers reorder the arguments, so
     * picking index 1 passes colorButton1, secondSwatchRow and Settings.colors[1] first. This reads
     * buttonLayoutParams and shaderButton, so it needs onCreate to have assigned them; before that
     * the NullPointerException is caught and nothing changes. In shader mode all three
     * slots get the same plain frame and the shader button gets its selected art. Otherwise slot0
     * gets the selected frame and the shader button its default icon. highlightState records which
     * branch ran. Each image is decoded and scaled to a square of the toolbar height.
     */
    private void applyPaletteBackgrounds(Button slot0, Button slot1, Button slot2,
                                         LinearLayout slot0Layout, LinearLayout slot1Layout, LinearLayout slot2Layout,
                                         int newColor0, int newColor1, int newColor2,
                                         boolean isShaderMode) {
        try {
            if (isShaderMode) {
                slot0Layout.setBackgroundColor(newColor0);
                slot1Layout.setBackgroundColor(newColor1);
                slot2Layout.setBackgroundColor(newColor2);

                // In this branch a single BitmapDrawable instance becomes the background of all
                // three slot buttons. The shader button gets its own decoded image.
                BitmapDrawable patternDrawable = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.paletteFrame, buttonLayoutParams.height, buttonLayoutParams.height),
                                buttonLayoutParams.height, buttonLayoutParams.height, true));

                BitmapDrawable shaderDrawable = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.shaderSelected, buttonLayoutParams.height, buttonLayoutParams.height),
                                buttonLayoutParams.height, buttonLayoutParams.height, true));

                slot0.setBackground(patternDrawable);
                slot1.setBackground(patternDrawable);
                slot2.setBackground(patternDrawable);
                shaderButton.setBackground(shaderDrawable);

                highlightState = true;
            } else {
                // genericPattern is shared by slot1 and slot2. Only slot0 gets the separately
                // decoded selected frame.
                BitmapDrawable genericPattern = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.paletteFrame, buttonLayoutParams.height, buttonLayoutParams.height),
                                buttonLayoutParams.height, buttonLayoutParams.height, true));

                BitmapDrawable slot0Pattern = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.paletteFrameSelected, buttonLayoutParams.height, buttonLayoutParams.height),
                                buttonLayoutParams.height, buttonLayoutParams.height, true));

                BitmapDrawable shaderDefault = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.shaderIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                                buttonLayoutParams.height, buttonLayoutParams.height, true));

                slot0.setBackground(slot0Pattern);
                slot1.setBackground(genericPattern);
                slot2.setBackground(genericPattern);
                shaderButton.setBackground(shaderDefault);

                // The swatch row colors are set after the button art here, and before it in the
                // shader branch. The rows and the buttons are different views, so the order does
                // not change the result.
                slot0Layout.setBackgroundColor(newColor0);
                slot1Layout.setBackgroundColor(newColor1);
                slot2Layout.setBackgroundColor(newColor2);

                highlightState = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies BlankView.canvasBitmap, drawn at the origin with no paint, into a new ARGB_8888
     * bitmap sized BlankView.viewWidth by viewHeight. A larger canvas bitmap is cropped to that
     * size, and a smaller one leaves the remainder transparent. Bitmap.createBitmap throws
     * IllegalArgumentException unless both sizes are positive. Each call replaces the static
     * exportBitmap.
     */
    static void prepareExportBitmap() {
        exportBitmap = Bitmap.createBitmap(BlankView.viewWidth, BlankView.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(exportBitmap);
        c.drawBitmap(BlankView.canvasBitmap, 0, 0, null);
    }
    /**
     * Converts dp sizes to pixels for the current density, inflates the layout and starts the
     * banner ad. Any exception thrown in here ends the activity through finish().
     */
    private void initLayout() {
        try {

            // The default is 50 dp. For example, at density 3.0 that is 150 px.
            buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            // The wider threshold is tested first, so a screen that passes both checks gets 90 dp
            // and never reaches the 60 dp branch. Swapping the two tests would cap every wide
            // screen at 60 dp.
            if(MainHelp.isWideScreen(728, getResources())) {
                buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            }
            else if(MainHelp.isWideScreen(480, getResources())) {
                buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            }
            // Must run before any findViewById call. onCreate looks up every toolbar view after
            // initLayout returns.
            setContentView(LayoutIds.blankMain);
            bannerContainer = findViewById(ViewIds.bannerContainer);
            // onCreate already runs on the UI thread, and Activity.runOnUiThread runs the action
            // at once when called from that thread. The banner therefore starts loading before
            // initLayout returns.
            runOnUiThread(() -> loadBanner(bannerContainer));
        } catch (Exception e) {
            finish();
        }
    }
    /**
     * Decodes the current pattern (Settings.patternIds at Settings.patternIndex) into a square
     * bitmap whose side depends on brushSizeMode: 256 for mode 3, 512 for mode 4, 128 otherwise.
     * It gets resources from the BlankView stored in currentViewHolder. Because that holder is a
     * ThreadLocal, calling this from any thread other than the one that ran setCurrentView makes
     * requireNonNull throw. That NullPointerException is caught here, and patternBitmap keeps its
     * old value.
     */
    static void loadPatternBitmap() {
        try {
            if (brushSizeMode == 3) {
                patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(Objects.requireNonNull(currentViewHolder.get()).getResources(), Settings.patternIds.get(Settings.patternIndex), 256, 256), 256, 256, true);
            } else if (brushSizeMode == 4) {
                patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(Objects.requireNonNull(currentViewHolder.get()).getResources(), Settings.patternIds.get(Settings.patternIndex), 512, 512), 512, 512, true);
            } else {
                patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(Objects.requireNonNull(currentViewHolder.get()).getResources(), Settings.patternIds.get(Settings.patternIndex), 128, 128), 128, 128, true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens an AmbilWarnaDialog seeded with the selected slot's color. On OK it stores the new
     * color in Settings.colors, applies it to the brush, redraws the canvas and repaints the
     * palette with the selected slot first. Cancel changes nothing, but every caller has already
     * reset the brush to the slot's plain color before opening the dialog.
     */
    public void showColorPicker() {
        yuku.ambilwarna.AmbilWarnaDialog colorPicker = new yuku.ambilwarna.AmbilWarnaDialog(this, Settings.colors[selectedColorIndex], new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                try {
                    // selectedColorIndex is read again when OK is pressed, not when the dialog
                    // opens, so the color goes into whichever slot is selected at that moment.
                    Settings.colors[selectedColorIndex] = color;
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    canvasView.invalidate();
                    // Each case passes the selected slot's button, row and color first and keeps
                    // every row paired with its own color. For example, index 2 passes slots in
                    // the order 2, 1, 0. An index outside 0 to 2 still stores the color but skips
                    // the repaint.
                    switch(selectedColorIndex) {
                        case 0:
                            applyPaletteBackgrounds(colorButton0, colorButton1, colorButton2, firstSwatchRow, secondSwatchRow, thirdSwatchRow,
                                    Settings.colors[0], Settings.colors[1], Settings.colors[2], shaderMode);
                            break;
                        case 1:
                            applyPaletteBackgrounds(colorButton1, colorButton0, colorButton2, secondSwatchRow, firstSwatchRow, thirdSwatchRow,
                                    Settings.colors[1], Settings.colors[0], Settings.colors[2], shaderMode);
                            break;
                        case 2:
                            applyPaletteBackgrounds(colorButton2, colorButton1, colorButton0, thirdSwatchRow, secondSwatchRow, firstSwatchRow,
                                    Settings.colors[2], Settings.colors[1], Settings.colors[0], shaderMode);
                            break;
                    }
                } catch(NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                // User canceled selection
            }
        });
        colorPicker.show();
    }
    /**
     * Releases the canvas view and drops the reference before the activity finishes. Listeners
     * that touch canvasView after this either check it for null or catch the NullPointerException.
     */
    public void finishEditing() {
        if (canvasView != null) {
            canvasView.release();
            canvasView = null;
        }
        super.finish();
    }
    /**
     * Each ThreadLocal holds a value only for the thread that set it. Here that is the UI thread
     * running onCreate, and loadPatternBitmap reads the view from that same thread. onDestroy
     * clears both holders only while the view holder still points at this instance's canvas.
     */
    public static final ThreadLocal<BlankView> currentViewHolder = new ThreadLocal<>();
    public static final ThreadLocal<Button> currentButtonHolder = new ThreadLocal<>();
    /**
     * Both setters are called once each from onCreate, right after their views are found.
     */
    public void setCurrentButton(Button button) {
        currentButtonHolder.set(button);
    }
    public void setCurrentView(BlankView view) {
        currentViewHolder.set(view);
    }
    /**
     * lastTapTime starts at 0 and belongs to each listener instance, so the first tap on a button
     * always goes to onSingleClick. For example, taps at 1000 ms and 1250 ms send the second one
     * to onDoubleClick, and a tap at 1400 ms after that goes there too.
     */
    public abstract static class DoubleTapListener implements android.view.View.OnClickListener {
        // Time of last tap
        long lastTapTime = 0;

        public abstract void onDoubleClick(android.view.View v);

        public abstract void onSingleClick(android.view.View v);

        @Override
        public void onClick(android.view.View v) {
            // This uses the wall clock, while onClick's throttle uses elapsedRealtime. A change to
            // the system time between two taps can therefore move a tap across the 300 ms
            // boundary.
            long time = System.currentTimeMillis();
            // taps less than 300 ms apart go to onDoubleClick, all others to onSingleClick
            if (time - lastTapTime < 300) {
                onDoubleClick(v);
            } else {
                onSingleClick(v);
            }
            // This is updated on every tap, not only on the ones that reach onSingleClick. A run
            // of quick taps therefore keeps landing in onDoubleClick.
            lastTapTime = time;
        }

    }
    /**
     * Static output buffer filled by prepareExportBitmap and compressed by saveImage. Only the
     * pre-API-29 save path recycles it.
     */
    static Bitmap exportBitmap;
    /**
     * Index into Settings.colors that drives the brush color and the color picker. The shown
     * handlers only ever set it to 0, 1, 2 or savedColorIndex.
     */
    public static int selectedColorIndex;
    /**
     * Becomes null after finishEditing.
     */
    BlankView canvasView;
    public Button colorButton0, colorButton1, colorButton2, shaderButton, transparencyButton, shareButton;
    private Button clearButton, undoButton, sizeButton, patternButton, eraserButton, menuButton;
    /**
     * Content URI of the last API 29+ save. shareImage sends it as the stream.
     */
    Uri savedImageUri;
    /**
     * This is the toolbar HorizontalScrollView's own params object, not a copy, so setting its
     * height in onCreate also resizes the scroll view. That height is the side of every square
     * button and the target size of every decoded icon.
     */
    ViewGroup.LayoutParams buttonLayoutParams;
    /**
     * File path of the last pre-API-29 PNG save. shareImage turns it into a FileProvider URI.
     */
    public static String savedImagePath;
    public static boolean highlightState;
    /**
     * Rebuilt on every shader selection from the freshly decoded patternBitmap, tiled with REPEAT
     * in both directions.
     */
    BitmapShader shader;
    /**
     * Shared by the shader handlers, which store the full-size decoded resource, and by the
     * pattern, size and static loaders, which store a scaled square. It holds whichever ran last.
     */
    public static Bitmap patternBitmap;
    /**
     * Tells the fab listener which chooser or dialog to open.
     */
    public enum ToolMode { CHOOSE_COLOR, CHOOSE_SHADER, CHOOSE_PATTERN, ERASER }
    /**
     * Set by single taps on the color slots, the shader and the pattern button, and by the eraser
     * button. Long presses and double taps leave it unchanged.
     */
    public static ToolMode toolMode;
    /**
     * The three rows are paired one-to-one with the color slots, and their background color shows
     * that slot's color.
     */
    LinearLayout firstSwatchRow;
    LinearLayout secondSwatchRow;
    LinearLayout thirdSwatchRow;
    /**
     * Static, so other screens can reach it. onDestroy clears it only while it still refers to
     * this instance's view.
     */
    public static FloatingActionButton fab;
    /**
     * Shared by the share and undo buttons. A click arriving less than 1000 ms after the last
     * accepted one is dropped. Only accepted clicks update lastClickTime, so after an accepted
     * click at 5000 ms a click at 5600 is ignored and one at 6100 is accepted.
     */
    @Override
    public void onClick(final android.view.View v) {
        // Only a hint to the runtime, and it runs even for clicks the throttle then rejects.
        System.gc();
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == ViewIds.shareButton) {
            // The ad is requested before the save-and-share starts.
            AdsConfig.showAd(this);
            shareImage();
        } else if (v.getId() == ViewIds.undoButton) {
            if (canvasView!=null) {

                // The undo button's id leads to BlankView.scatterDecorations.
                canvasView.scatterDecorations();
            }
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allows either portrait direction as the device sensor reports it, never landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Must run before any content is set, and initLayout is where setContentView happens.
        // Android throws if a window feature is requested after the content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // We force the bars to stay hidden here
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | // Allows "Swipe" to peek
                        android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // If the system shows the bars, keep this line to hide them again
        final android.view.View decorView = getWindow().getDecorView();
        // Whenever the system clears the fullscreen bit, for example after a swipe from the edge,
        // this puts back the same flag set applied just above. onWindowFocusChanged does the same
        // when focus returns.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & android.view.View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(
                        android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        });
        random = new Random();
        // Needs Settings.preferences to be set up already. The stored time defaults to 0 when the
        // "LastRewardedTime" key is missing.
        Start.lastDate = Calendar.getInstance().getTime();
        Start.endTime = Settings.preferences.getLong("LastRewardedTime", 0);

        // Math.abs makes a stored time in the future count the same as one equally far in the
        // past.
        long difference = Math.abs(Start.lastDate.getTime() - Start.endTime);

        // This only ever turns firstLaunch off. A gap of Start.oneDayMillis or more leaves it as
        // it already was.
        if(difference<Start.oneDayMillis) {
            Start.firstLaunch = false;
        }
        // Hard-set every time this activity is created, whatever the count was before.
        Start.launchCount =3;
        // Backdates the start by one minute on the elapsed clock. For example, at an
        // elapsedRealtime of 500000 ms it stores 440000.
        Start.startTime = SystemClock.elapsedRealtime() - 60 * 1000;
        pressAnimation = AnimationUtils.loadAnimation(this, AnimIds.buttonPress);
        savedConfiguration = getResources().getConfiguration();
        System.gc();
        ScreenInfo.getDisplayMetrics(getWindowManager());
        // Clears any shader or pattern selection carried over from an earlier screen before the
        // listeners exist.
        Settings.selectionType = Settings.SelectionType.none;
        // Setup layout
        initLayout();
        pressAnimation = AnimationUtils.loadAnimation(this, AnimIds.buttonPress);
        savedConfiguration = getResources().getConfiguration();
        System.gc();
        // These reset values match the size button's small state: stroke 5 with brushSizeMode 2.
        // The sizeSmall icon set further down agrees with them.
        Settings.strokeWidth = 5;
        selectedColorIndex = 0;
        brushSizeMode = 2;
        eraserActive = false;
        Settings.patternIndex = 0;
        Settings.shaderIndex = 0;
        // The canvas comes from the layout inflated by initLayout. Storing it in the ThreadLocal
        // is what lets the static loadPatternBitmap reach its resources.
        canvasView = findViewById(ViewIds.canvasView);
        setCurrentView(canvasView);
        HorizontalScrollView scrollView = findViewById(ViewIds.toolbarScroll);
        colorButton0 = findViewById(ViewIds.colorButton0);
        setCurrentButton(colorButton0);
        colorButton1 = findViewById(ViewIds.colorButton1);
        colorButton2 = findViewById(ViewIds.colorButton2);
        shaderButton = findViewById(ViewIds.shaderButton);
        transparencyButton = findViewById(ViewIds.transparencyButton);
        clearButton = findViewById(ViewIds.clearButton);
        undoButton = findViewById(ViewIds.undoButton);
        shareButton = findViewById(ViewIds.shareButton);
        sizeButton = findViewById(ViewIds.sizeButton);
        patternButton = findViewById(ViewIds.patternButton);
        eraserButton =  findViewById(ViewIds.eraserButton);
        menuButton = findViewById(ViewIds.menuButton);
        fab = findViewById(ViewIds.fab);
        firstSwatchRow = findViewById(ViewIds.firstSwatchRow);
        secondSwatchRow = findViewById(ViewIds.secondSwatchRow);
        thirdSwatchRow = findViewById(ViewIds.thirdSwatchRow);
        buttonLayoutParams = scrollView.getLayoutParams();

        // Wide screens get a 60 dp toolbar, all others 50 dp. For example, at density 3.0 that is
        // 180 px or 150 px.
        if(MainHelp.isWideScreen(728, getResources())) {
            buttonLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        }
        else
            buttonLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        LinearLayout paletteLinearLayout = findViewById(ViewIds.paletteLayout);
        // The cast only works if the palette's parent gives it margin-aware params. Otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) paletteLinearLayout.getLayoutParams();
        // The top margin is buttonSize from initLayout and the bottom margin is the toolbar
        // height.
        margins.setMargins(0, buttonSize, 0, buttonLayoutParams.height);

        // FULL HEIGHT paint buttons
        ViewGroup.LayoutParams layoutParams = colorButton0.getLayoutParams();
        // Each button's params are edited in place, with width set equal to the toolbar height, so
        // every button becomes a square as tall as the toolbar. This runs before the first layout
        // pass, so the new sizes are picked up without a requestLayout call.
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = colorButton1.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = colorButton2.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = shaderButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = transparencyButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = clearButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = undoButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = shareButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = sizeButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = patternButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = eraserButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        layoutParams = menuButton.getLayoutParams();
        layoutParams.height = buttonLayoutParams.height;
        layoutParams.width = buttonLayoutParams.height;

        // Paints the palette with slot 0 first. shaderMode may still hold the previous instance's
        // value at this point.
        applyPaletteBackgrounds(colorButton0, colorButton1, colorButton2, firstSwatchRow, secondSwatchRow, thirdSwatchRow,
                Settings.colors[0], Settings.colors[1], Settings.colors[2], shaderMode);

        // Small icon, matching the brushSizeMode of 2 set above.
        BitmapDrawable sizeBgDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.sizeSmall, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        sizeButton.setBackground(sizeBgDrawable);

        // In a DoubleTapListener the first tap always takes the single path, so a double tap runs
        // onSingleClick and then onDoubleClick. The single path repaints the palette and sets the
        // fab and toolMode; the double path then opens the color picker for slot 0.
        colorButton0.setOnClickListener(new DoubleTapListener() {
            @Override
            public void onDoubleClick(android.view.View v) {
                try {
                    eraserActive = false;
                    shaderMode = false;
                    selectedColorIndex = 0;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    showColorPicker();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSingleClick(android.view.View v) {
                try {

                    animateButtonPress(v);
                    eraserActive = false;
                    shaderMode = false;
                    selectedColorIndex = 0;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    applyPaletteBackgrounds(colorButton0, colorButton1, colorButton2, firstSwatchRow, secondSwatchRow, thirdSwatchRow,
                            Settings.colors[0], Settings.colors[1], Settings.colors[2], shaderMode);
                    canvasView.invalidate();
                    // Points the fab at the color picker. The fab listener reads toolMode to
                    // choose its action.
                    fab.setImageResource(DrawableIds.fabColor);
                    fab.show();
                    // Remembered so the fab's CHOOSE_COLOR path reopens this slot.
                    savedColorIndex = 0;
                    BlankMain.toolMode = BlankMain.ToolMode.CHOOSE_COLOR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Returning false leaves the long press unconsumed. Lifting the finger then still delivers
        // a click to the DoubleTapListener, which repaints the palette and sets toolMode as well.
        colorButton0.setOnLongClickListener(v -> {
            try {
                eraserActive = false;

                shaderMode = false;

                selectedColorIndex = 0;
                Settings.selectionType = Settings.SelectionType.none;
                BlankView.brushPaint.setShader(null);
                BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                showColorPicker();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        });

        // Same flow as slot 0, but with index 1.
        colorButton1.setOnClickListener(new DoubleTapListener() {
            @Override
            public void onDoubleClick(android.view.View v) {
                try {
                    eraserActive = false;
                    shaderMode = false;
                    selectedColorIndex = 1;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    showColorPicker();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSingleClick(android.view.View v) {
                try {
                    animateButtonPress(v);
                    eraserActive = false;
                    shaderMode = false;
                    selectedColorIndex = 1;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    // Slot 1 goes first, followed by slots 0 and 2, each row still paired with its
                    // own color.
                    applyPaletteBackgrounds(colorButton1, colorButton0, colorButton2, secondSwatchRow, firstSwatchRow, thirdSwatchRow,
                            Settings.colors[1], Settings.colors[0], Settings.colors[2], shaderMode);
                    canvasView.invalidate();
                    fab.setImageResource(DrawableIds.fabColor);
                    fab.show();
                    savedColorIndex = 1;
                    BlankMain.toolMode = BlankMain.ToolMode.CHOOSE_COLOR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        colorButton1.setOnLongClickListener(v -> {
            try {
                eraserActive = false;
                shaderMode = false;
                selectedColorIndex = 1;
                Settings.selectionType = Settings.SelectionType.none;
                BlankView.brushPaint.setShader(null);
                BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                showColorPicker();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        });

        // Same flow as slot 0, but with index 2.
        colorButton2.setOnClickListener(new DoubleTapListener() {
            @Override
            public void onDoubleClick(android.view.View v) {
                try {
                    eraserActive = false;
                    shaderMode = false;
                    selectedColorIndex = 2;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    showColorPicker();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSingleClick(android.view.View v) {
                try {
                    animateButtonPress(v);
                    eraserActive = false;
                    shaderMode = false;
                    selectedColorIndex = 2;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    // For slot 2 the order is fully reversed: 2, 1, 0.
                    applyPaletteBackgrounds(colorButton2, colorButton1, colorButton0, thirdSwatchRow, secondSwatchRow, firstSwatchRow,
                            Settings.colors[2], Settings.colors[1], Settings.colors[0], shaderMode);
                    canvasView.invalidate();
                    fab.setImageResource(DrawableIds.fabColor);
                    fab.show();
                    savedColorIndex = 2;
                    BlankMain.toolMode = BlankMain.ToolMode.CHOOSE_COLOR;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same effect as the double-tap path for slot 2. Returning false lets the click that
        // follows the long press run too.
        colorButton2.setOnLongClickListener(v -> {
            eraserActive = false;
            shaderMode = false;
            selectedColorIndex = 2;
            Settings.selectionType = Settings.SelectionType.none;
            BlankView.brushPaint.setShader(null);
            BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
            showColorPicker();
            return false;
        });

        // Every shader path decodes the resource at its full size, with no sampling, wraps it in a
        // repeating BitmapShader and sets that on the brush. The selected slot and its color stay
        // as they were underneath.
        shaderButton.setOnClickListener(new DoubleTapListener() {
            @Override
            public void onDoubleClick(android.view.View v) {
                try {
                    eraserActive = false;
                    shaderMode = true;


                    // Settings.shaderIndex picks the resource. shader_choose is started below, so
                    // a new choice made there is only read by later calls.
                    patternBitmap = BitmapFactory.decodeResource(v.getContext().getResources(), Settings.shaderIds.get(Settings.shaderIndex));

                    shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    BlankView.brushPaint.setShader(shader);

                    // In shader mode all three slot buttons get the same frame and each row keeps
                    // its own color. The 2, 1, 0 order therefore gives the same result as 0, 1, 2.
                    applyPaletteBackgrounds(colorButton2, colorButton1, colorButton0, thirdSwatchRow, secondSwatchRow, firstSwatchRow,
                            Settings.colors[2], Settings.colors[1], Settings.colors[0], shaderMode);

                    canvasView.invalidate();
                    Settings.selectionType = Settings.SelectionType.shader;

                    // FLAG_ACTIVITY_NEW_TASK is added to each start of a chooser screen here.
                    Intent intent = new Intent(v.getContext(), shader_choose.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSingleClick(android.view.View v) {
                try {
                    animateButtonPress(v);
                    eraserActive = false;
                    shaderMode = true;
                    // Single tap applies the current shader and points the fab at shader_choose,
                    // without opening it.
                    Settings.selectionType = Settings.SelectionType.shader;

                    patternBitmap = BitmapFactory.decodeResource(v.getContext().getResources(), Settings.shaderIds.get(Settings.shaderIndex));

                    shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    BlankView.brushPaint.setShader(shader);

                    applyPaletteBackgrounds(colorButton2, colorButton1, colorButton0, thirdSwatchRow, secondSwatchRow, firstSwatchRow,
                            Settings.colors[2], Settings.colors[1], Settings.colors[0], shaderMode);

                    fab.setImageResource(DrawableIds.fabChoose);
                    fab.show();
                    BlankMain.toolMode = BlankMain.ToolMode.CHOOSE_SHADER;
                    canvasView.invalidate();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same steps as the double tap. Returning false lets the DoubleTapListener run on release
        // as well.
        shaderButton.setOnLongClickListener(v -> {
            try {
                eraserActive = false;
                shaderMode = true;

                patternBitmap = BitmapFactory.decodeResource(v.getContext().getResources(), Settings.shaderIds.get(Settings.shaderIndex));

                shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                BlankView.brushPaint.setShader(shader);

                applyPaletteBackgrounds(colorButton2, colorButton1, colorButton0, thirdSwatchRow, secondSwatchRow, firstSwatchRow,
                        Settings.colors[2], Settings.colors[1], Settings.colors[0], shaderMode);

                canvasView.invalidate();
                Settings.selectionType = Settings.SelectionType.shader;

                Intent intent = new Intent(v.getContext(), shader_choose.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        });

        // Opens TransparencyMain without changing any brush state here.
        transparencyButton.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(v.getContext(), TransparencyMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });


        // The clear button's listener calls BlankView.undo. It is not throttled the way onClick
        // is.
        clearButton.setOnClickListener(v -> {
            if (canvasView != null) {
                canvasView.undo();
            }
        });

        // Double tap opens pattern_choose straight away. Single tap decodes the current pattern at
        // a size set by brushSizeMode and points the fab at the chooser. Neither path sets a
        // shader on the brush or changes shaderMode.
        patternButton.setOnClickListener(new DoubleTapListener() {
            @Override
            public void onDoubleClick(android.view.View v) {
                animateButtonPress(v);
                Settings.selectionType = Settings.SelectionType.pattern;
                Intent intent = new Intent(v.getContext(), pattern_choose.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onSingleClick(View v) {
                try {
                    // Sizes here are 128 for mode 3, 256 for mode 4 and 64 otherwise. For example,
                    // with the default mode 2 the pattern is decoded to 64 by 64.
                    if (brushSizeMode == 3) {
                        patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.patternIds.get(Settings.patternIndex), 128, 128), 128, 128, true);

                    } else if (brushSizeMode == 4) {
                        patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.patternIds.get(Settings.patternIndex), 256, 256), 256, 256, true);

                    } else {
                        patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.patternIds.get(Settings.patternIndex), 64, 64), 64, 64, true);

                    }
                    animateButtonPress(v);
                    Settings.selectionType = Settings.SelectionType.pattern;
                    fab.setImageResource(DrawableIds.fabChoose);
                    fab.show();
                    BlankMain.toolMode = BlankMain.ToolMode.CHOOSE_PATTERN;
                    canvasView.invalidate();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        shareButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);

        // Each press advances brushSizeMode 2, 3, 4, 2. At each step it sets the matching stroke
        // width (5, 40, 20), decodes the icon for the new size and re-decodes the pattern at 64,
        // 256 or 128 pixels. For example, from mode 2 one press gives stroke 40, a 256-pixel
        // pattern and mode 3.
        sizeButton.setOnClickListener(v -> {
            try {
                BitmapDrawable sizeDrawable;
                if (brushSizeMode == 3) {
                    sizeDrawable = new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.sizeMedium, buttonLayoutParams.height, buttonLayoutParams.height),
                                    buttonLayoutParams.height, buttonLayoutParams.height, true));
                    Settings.strokeWidth = 20;
                    patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.patternIds.get(Settings.patternIndex), 128, 128), 128, 128, true);
                    // Settings.strokeWidth is updated first, and the brush reads its width from
                    // it.
                    BlankView.brushPaint.setStrokeWidth(Settings.strokeWidth);
                    brushSizeMode = 4;
                } else if (brushSizeMode == 4) {
                    sizeDrawable = new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.sizeSmall, buttonLayoutParams.height, buttonLayoutParams.height),
                                    buttonLayoutParams.height, buttonLayoutParams.height, true));
                    Settings.strokeWidth = 5;
                    patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.patternIds.get(Settings.patternIndex), 64, 64), 64, 64, true);
                    BlankView.brushPaint.setStrokeWidth(Settings.strokeWidth);
                    brushSizeMode = 2;
                } else {
                    sizeDrawable = new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.sizeLarge, buttonLayoutParams.height, buttonLayoutParams.height),
                                    buttonLayoutParams.height, buttonLayoutParams.height, true));
                    Settings.strokeWidth = 40;
                    patternBitmap = Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.patternIds.get(Settings.patternIndex), 256, 256), 256, 256, true);
                    BlankView.brushPaint.setStrokeWidth(Settings.strokeWidth);
                    brushSizeMode = 3;
                }
                sizeButton.setBackground(sizeDrawable);
                // Puts the selected slot's color back on the brush after the size change.
                // eraserActive, shaderMode and the brush shader are left untouched.
                BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });

        // Removes any shader, forces full opacity through Settings.alpha and paints with white.
        // The fab is hidden because its ERASER case does nothing.
        eraserButton.setOnClickListener(v -> {
            try {
                animateButtonPress(v);
                Settings.selectionType = Settings.SelectionType.none;
                BlankView.brushPaint.setShader(null);
                BlankView.brushPaint.setStrokeWidth(Settings.strokeWidth);
                Settings.alpha = 255;
                BlankMain.eraserActive = true;
                BlankView.brushPaint.setColor(Color.WHITE);
                canvasView.invalidate();
                BlankMain.toolMode = ToolMode.ERASER;
                fab.hide();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });

        fab.setOnClickListener(v -> {
            // toolMode is set by the performClick at the end of onCreate, so it is never null when
            // a user taps the fab.
            switch (toolMode) {
                case CHOOSE_COLOR:
                    eraserActive = false;
                    shaderMode = false;
                    // Restores the slot chosen by the last single tap. A long press or double tap
                    // on another slot does not update savedColorIndex.
                    selectedColorIndex = savedColorIndex;
                    Settings.selectionType = Settings.SelectionType.none;
                    BlankView.brushPaint.setShader(null);
                    BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
                    showColorPicker();
                    break;
                case ERASER:
                    break;
                case CHOOSE_SHADER:
                    // The intent variable declared in this case is still in scope in the later
                    // cases of the same switch. CHOOSE_PATTERN reuses it without a declaration, so
                    // moving or deleting this case would stop the next one from compiling.
                    Intent intent = new Intent(v.getContext(), shader_choose.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case CHOOSE_PATTERN:
                    intent = new Intent(v.getContext(), pattern_choose.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
            }
        });

        menuButton.setOnClickListener(v -> {
            confirmNewDrawing();
        });

        // The remaining icons are each decoded and scaled to a toolbar-height square.
        BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.transparencyIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        transparencyButton.setBackground(backgroundDrawable);

        backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.clearIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        clearButton.setBackground(backgroundDrawable);


        backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.shareIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        shareButton.setBackground(backgroundDrawable);
        // Made visible explicitly, whatever the layout sets for it.
        shareButton.setVisibility(android.view.View.VISIBLE);

        // The pattern button's icon comes from Settings.pageIcon rather than a fixed drawable id.
        backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), Settings.pageIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        patternButton.setBackground(backgroundDrawable);

        backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.undoIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        undoButton.setBackground(backgroundDrawable);

        backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.eraserIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        eraserButton.setBackground(backgroundDrawable);

        backgroundDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(BitmapLoader.decodeSampledBitmap(getResources(), DrawableIds.menuIcon, buttonLayoutParams.height, buttonLayoutParams.height),
                        buttonLayoutParams.height, buttonLayoutParams.height, true));
        menuButton.setBackground(backgroundDrawable);

        // The static buffers are set up before this instance's canvas reloads its bitmap.
        BlankView.setupBuffers();
        canvasView.reloadBitmap();

        // selectedColorIndex was reset to 0 above, so the brush starts with slot 0's color.
        BlankView.brushPaint.setColor(Settings.colors[selectedColorIndex]);
        // Runs last, after every listener is attached. It is the first tap on a fresh
        // DoubleTapListener, so it always takes the onSingleClick path. That selects slot 0, sets
        // toolMode to CHOOSE_COLOR and sets the fab icon, so toolMode is never null once onCreate
        // returns.
        colorButton0.performClick();
    }
    /**
     * Drops the button references so the static and listener paths that null-check them, such as
     * animateButtonPress, skip them afterwards.
     */
    @Override
    public void onDestroy() {
        colorButton0 = null;
        colorButton1 = null;
        colorButton2 = null;
        shaderButton = null;
        transparencyButton = null;
        patternButton = null;
        sizeButton = null;
        eraserButton = null;
        clearButton = null;
        menuButton = null;
        undoButton = null;
        shareButton = null;
        // Compared against this instance's own view so that a newer instance's fab, already stored
        // in the static field, is not cleared.
        if (fab == findViewById(ViewIds.fab)) fab = null;
        if (currentViewHolder.get() == canvasView) {
            currentViewHolder.remove();
            currentButtonHolder.remove();
        }
        super.onDestroy();
        // The banner is destroyed after the superclass teardown.
        if (bannerView != null) bannerView.destroy();
    }
    /**
     * Unity Ads callback for when this activity is the initialization listener. On success it
     * hands ad loading to AdsConfig.
     */
    @Override
    public void onInitializationComplete() {
        AdsConfig.loadAds();
    }
    /**
     * Failure is only logged. Nothing is retried here.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }
    /**
     * The back key is always consumed and opens the exit dialog. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Regaining focus, for example after a dialog, the color picker or a chooser screen closes,
     * re-applies the same immersive flags that onCreate set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | // Allows "Swipe" to peek
                    android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }
    /**
     * Saves with share set to true, which suppresses the saved toast on older versions, then sends
     * the result through a chooser. It sends whatever savedImageUri or savedImagePath holds after
     * that call. If this save wrote nothing, that is the result of an earlier save.
     */
    public void shareImage() {
        saveImage("ColorPage", true);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        // API 29 and up shares the MediaStore URI with a read grant. Older versions wrap the saved
        // file in a FileProvider URI under the authority packageName plus ".provider".
        if (Build.VERSION.SDK_INT >= 29) {
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, savedImageUri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            File imageFile = new File(savedImagePath);

            Uri photoURI = FileProvider.getUriForFile(this,
                    AppState.packageName + ".provider",
                    imageFile);

            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        }
        startActivity(Intent.createChooser(shareIntent, ""));
    }
    /**
     * Asks before starting over. Confirming reloads the canvas bitmap, redraws it and shows an ad,
     * but only while canvasView is not null. Declining does nothing.
     */
    public void confirmNewDrawing() {
        AlertDialog.Builder newDrawingDlg = new AlertDialog.Builder(this);
        newDrawingDlg.setMessage(getString(StringIds.newDrawingMessage));
        newDrawingDlg.setPositiveButton(getString(StringIds.positiveLabel), (dialog, which) -> {
            if (canvasView != null) {
                canvasView.reloadBitmap();
                canvasView.invalidate();
                AdsConfig.showAd(BlankMain.this);
            }
        });
        newDrawingDlg.setNegativeButton(getString(StringIds.negativeLabel), (dialog, which) -> {
        });
        newDrawingDlg.create().show();
    }
    /**
     * Both buttons end the activity through finishEditing: the positive one saves first, with the
     * toast, and the negative one does not. Dismissing the dialog any other way leaves the
     * activity open.
     */
    public void confirmExit() {
        AlertDialog.Builder exitDlg = new AlertDialog.Builder(this);
        exitDlg.setMessage(getString(StringIds.exitMessage));
        exitDlg.setPositiveButton(getString(StringIds.positiveLabel), (dialog, which) -> {
            saveImage("ColorPage", false);
            finishEditing();
        });
        exitDlg.setNegativeButton(getString(StringIds.negativeLabel), (dialog, which) -> {
            finishEditing();
        });
        exitDlg.create().show();
    }
    /**
     * Stops any running press animation on the color slots, the shader and the eraser before
     * animating v. The null checks cover listeners firing after onDestroy has cleared the fields.
     */
    void animateButtonPress(View v) {
        if (colorButton0 != null) colorButton0.clearAnimation();
        if (colorButton1 != null) colorButton1.clearAnimation();
        if (colorButton2 != null) colorButton2.clearAnimation();
        if (shaderButton != null) shaderButton.clearAnimation();
        if (eraserButton != null) eraserButton.clearAnimation();
        v.startAnimation(pressAnimation);
    }
    /**
     * Does nothing when BlankView.sourceBitmap is null, although the data written comes from
     * BlankView.canvasBitmap by way of prepareExportBitmap. The name is prefix plus the current
     * time in milliseconds, so prefix "ColorPage" at time 123456 gives ColorPage123456.
     */
    public void saveImage(String prefix, boolean share) {
        if (BlankView.sourceBitmap != null) {
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    OutputStream outputStream;
                    // API 29 and up inserts a MediaStore row under Pictures and writes a JPEG at
                    // quality 100 through the content resolver.
                    String displayName = prefix + System.currentTimeMillis() + ".jpg";
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
                    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    // The returned URI is kept in savedImageUri for shareImage, so it is set even
                    // if writing later fails.
                    savedImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    outputStream = getContentResolver().openOutputStream(Objects.requireNonNull(savedImageUri));
                    prepareExportBitmap();
                    exportBitmap.compress(Bitmap.CompressFormat.JPEG, 100, Objects.requireNonNull(outputStream));
                    // Closing the stream finishes the write to the MediaStore entry.
                    outputStream.close();
                } else {
                    File localFile;
                    FileOutputStream output;
                    // Older versions write a PNG into a ColoringImages folder at the external
                    // storage root. mkdirs also returns false when the folder already exists, and
                    // its result is not checked.
                    File sdDir = new File(Environment.getExternalStorageDirectory().getPath() + "/ColoringImages");
                    sdDir.mkdirs();
                    String filename = prefix + System.currentTimeMillis();
                    // Recorded before the write so shareImage can find the file. The string
                    // matches the path opened on the next line.
                    savedImagePath = sdDir + "/" + filename + ".png";
                    output = new FileOutputStream(sdDir + "/" + filename + ".png");
                    prepareExportBitmap();
                    exportBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.flush();
                    output.close();
                    // The confirmation toast appears only on this path and only when not sharing.
                    // The API 29+ path shows none.
                    if (!share) {
                        Toast.makeText(getBaseContext(), this.getString(StringIds.savedMessage),
                                Toast.LENGTH_SHORT).show();
                    }
                    localFile = new File(sdDir + "/" + filename + ".png");
                    // Hands the finished file to MediaScanner with this activity as context.
                    new MediaScanner(BlankMain.this, localFile);
                    // Recycled only here. On API 29+ the bitmap stays in place until the next
                    // prepareExportBitmap replaces it.
                    exportBitmap.recycle();
                }
            } catch (IOException e) {
                // Write failures are only printed. shareImage still goes on to send whatever
                // savedImageUri or savedImagePath holds.
                e.printStackTrace();
            }
        }
    }
}
