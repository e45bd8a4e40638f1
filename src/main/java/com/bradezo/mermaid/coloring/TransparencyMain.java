package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import common.LayoutIds;
import common.ScreenInfo;
import common.ViewIds;

public class TransparencyMain extends Activity {
    public static int selectedIndex;
    public static int colorIndex;
    // Preview colors
    public static int[] colors = new int[]{Color.RED, Color.GREEN, Color.BLUE};
    public static final ThreadLocal<NumberPicker> pickerHolder = new ThreadLocal<>();
    TransparencyView transparencyView;
    NumberPicker alphaPicker;
    Configuration currentConfig;

    // Set the layout handle views to the Transparency view.
    private void setTransparencyLayout() {
        setContentView(LayoutIds.transparency);
    }

    // Build the range of picker values including selected increment.
    public String[] buildValueRange(int start, int stop, int step) {
        // Number of values, both ends included: (255 - 15) / 10 + 1 = 25.
        int valueCount = (stop - start) / step + 1;
        String[] displayedValues = new String[valueCount];
        for (int i = 0; i < valueCount; i++) {
            displayedValues[i] = String.valueOf(start + i * step);
        }
        return displayedValues;
    }

    public void setPicker(NumberPicker picker) {
        pickerHolder.set(picker);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        if (pickerHolder.get() == alphaPicker) pickerHolder.remove();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Hide title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide notification bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentConfig = getResources().getConfiguration();
        // Request a garbage collection.
        System.gc();
        // Query the display metrics and reset the indices.
        ScreenInfo.getDisplayMetrics(getWindowManager());
        selectedIndex = 0;
        // Set the transparency main layout and assign handles to GUI components
        setTransparencyLayout();
        colorIndex = 0;
        transparencyView = findViewById(ViewIds.transparencyView);
        alphaPicker = findViewById(ViewIds.alphaPicker);
        setPicker(alphaPicker);
        RelativeLayout transparencyLayout = findViewById(ViewIds.pickerLayout);
        ViewGroup.LayoutParams layoutParameter = transparencyLayout.getLayoutParams();
        if (MainHelp.isWideScreen(728, getResources()))
            // Set height for 160 DP on wide screens
            layoutParameter.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        else
            // Set height for 150 DP on other screens
            layoutParameter.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        layoutParameter = alphaPicker.getLayoutParams();
        layoutParameter.height = transparencyLayout.getLayoutParams().height;
        alphaPicker.setMinValue(0);
        // The 25 displayed values need picker indices 0 to 24.
        alphaPicker.setMaxValue(24);
        String[] valuesToSet = buildValueRange(15, 255, 10);
        alphaPicker.setDisplayedValues(valuesToSet);
        alphaPicker.setWrapSelectorWheel(true);
        // Maps the stored alpha to a picker index, e.g. alpha 105 gives index 9.
        alphaPicker.setValue((Settings.alpha / 10) - 1);
        alphaPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Index back to alpha, the displayed label 15 + index * 10, e.g. index 9 gives 105
                // and index 24 gives 255.
                Settings.alpha = 15 + newValue * 10;
                // Factor transparency (alpha) into the stroke paint, used for drawing.
                TransparencyView.strokePaint.setAlpha(Settings.alpha);
                // Update transparency view with new drawing settings
                transparencyView.invalidate();
            }
        });
        // Configure the preview to display the given transparency and current color
        TransparencyView.configure();
        TransparencyView.strokePaint.setColor(colors[colorIndex]);
        // setColor made the paint opaque again.
        TransparencyView.strokePaint.setAlpha(Settings.alpha);
        transparencyView.invalidate();
    }
}
