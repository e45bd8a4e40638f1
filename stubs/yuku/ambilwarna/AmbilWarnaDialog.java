// Stand-in for the AmbilWarna colour picker library's dialog: an AlertDialog with a colour swatch
// and hue, saturation and value bars that pick a colour.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Builds the colour from three separate seek bars, hue from 0 to 360 and saturation and value from
 * 0 to 100 each, whereas the AmbilWarna library picks hue on a strip and saturation and value
 * together on one square; OK reports the colour last built from the bars, and both the Cancel
 * button and cancelling the dialog report onCancel.
 */
public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarnaDialog dialog, int color);

        void onCancel(AmbilWarnaDialog dialog);
    }

    private final AlertDialog dialog;
    private final View swatch;
    private final SeekBar hueBar;
    private final SeekBar saturationBar;
    private final SeekBar valueBar;
    private int color;

    public AmbilWarnaDialog(Context context, int initialColor, OnAmbilWarnaListener listener) {
        color = initialColor;
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);

        int padding = dp(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        swatch = new View(context);
        swatch.setBackgroundColor(initialColor);
        layout.addView(swatch, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        hueBar = addBar(context, layout, "Hue", 360, Math.round(hsv[0]));
        saturationBar = addBar(context, layout, "Saturation", 100, Math.round(hsv[1] * 100));
        valueBar = addBar(context, layout, "Value", 100, Math.round(hsv[2] * 100));

        // Listeners are attached after all bars hold their start values, so the initial colour is
        // kept exactly until a bar moves.
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hueBar.setOnSeekBarChangeListener(barListener);
        saturationBar.setOnSeekBarChangeListener(barListener);
        valueBar.setOnSeekBarChangeListener(barListener);

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("OK", (d, which) -> listener.onOk(this, color))
                .setNegativeButton("Cancel", (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }

    private void updateColor() {
        float[] hsv = {
                hueBar.getProgress(),
                saturationBar.getProgress() / 100f,
                valueBar.getProgress() / 100f
        };
        color = Color.HSVToColor(hsv);
        swatch.setBackgroundColor(color);
    }

    private static SeekBar addBar(Context context, LinearLayout layout, String label, int max, int progress) {
        TextView text = new TextView(context);
        text.setText(label);
        layout.addView(text);
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        layout.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
