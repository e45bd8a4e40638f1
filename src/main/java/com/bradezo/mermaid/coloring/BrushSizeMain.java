/*
 * Sets up a fullscreen portrait screen where the user picks a brush width and sees it previewed.
 * onCreate loads the layout, puts the size picker in the thread-local pickerHolder, and only then
 * calls BrushSizeView.setupPaint, which reads the picker's height from that holder and would throw
 * if it were empty. Each picker change writes the width to Settings.strokeWidth and to the preview
 * paint, then redraws the preview.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import common.LayoutIds;
import common.ScreenInfo;
import common.ViewIds;

/**
 * Static fields outlive the activity, so onCreate resets them each time it runs.
 */
public class BrushSizeMain extends Activity {
    static int brushSize = 5;
    public static int pickerIndex;
    public static int colorIndex;
    public static int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
    NumberPicker sizePicker;
    BrushSizeView brushView;
    Configuration configuration;
    /**
     * Passes the picker to BrushSizeView on the same thread without a direct reference; it is
     * cleared in onDestroy.
     */
    public static final ThreadLocal<NumberPicker> pickerHolder = new ThreadLocal<>();

    public void setPicker(NumberPicker picker) {
        pickerHolder.set(picker);
    }

    private void initLayout() {
        setContentView(LayoutIds.brushSize);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Clears the holder only when it still holds this activity's picker, so a picker set later
        // on this thread stays registered.
        if (pickerHolder.get() == sizePicker) pickerHolder.remove();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        configuration = getResources().getConfiguration();
        System.gc();
        ScreenInfo.getDisplayMetrics(getWindowManager());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerIndex =0;
        initLayout();

        brushSize = 5;
        colorIndex = 0;

        // find the brush preview view
        brushView = findViewById(ViewIds.brushSizeView);

        // find the size picker
        sizePicker = findViewById(ViewIds.sizePicker);
        setPicker(sizePicker);
        RelativeLayout layout = findViewById(ViewIds.pickerLayout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Gives the picker the container's height, which setupPaint takes off the screen height,
        // e.g. 1280 - 200 leaves 1080 for the preview.
        sizePicker.getLayoutParams().height = params.height;

        // initialize range
        sizePicker.setMinValue(5);
        // Widths run from 5 to 100, and 5 matches the brushSize reset above.
        sizePicker.setMaxValue(100);

        // let the wheel wrap around
        sizePicker.setWrapSelectorWheel(true);

        // set listener
        sizePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            Settings.strokeWidth = newVal;
            BrushSizeView.linePaint.setStrokeWidth(newVal);
            brushView.invalidate();
        });

        BrushSizeView.setupPaint();
        // colorIndex was just reset to 0, so the preview line starts red.
        BrushSizeView.linePaint.setColor(colors[colorIndex]);
        brushView.invalidate();
    }
}
