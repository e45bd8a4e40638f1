/*
 * Shows a full-screen portrait grid of pattern thumbnails taken from Settings.patternIds. A tap
 * stores the position in Settings.patternIndex and calls BlankMain.loadPatternBitmap. It then
 * redraws the view held by BlankMain.currentViewHolder, returns RESULT_OK with extra "result" = 0,
 * and finishes. onResume rebuilds the grid once each time the static needsRefresh flag is true,
 * and onDestroy detaches the thumbnail drawables from the grid's children.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import common.BitmapLoader;
import common.DrawableIds;
import common.LayoutIds;
import common.ScreenInfo;
import common.ViewIds;

public class pattern_choose extends Activity {

    private GridView gridView;
    private ImageView imageView;
    private PatternAdapter adapter;
    /**
     * Static, so it is shared by every instance; onResume clears it after acting on it once.
     */
    public static boolean needsRefresh ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.chooser);

        gridView = findViewById(ViewIds.gridview);
        adapter = new PatternAdapter(this);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // The position is used directly as the index into Settings.patternIds, matching
            // getItemId.
            Settings.patternIndex = position;
            // Needs BlankMain.currentViewHolder to still hold a view, or the next line throws.
            BlankMain.loadPatternBitmap();
            BlankView view = BlankMain.currentViewHolder.get();
            view.invalidate();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", 0);
            setResult(RESULT_OK, resultIntent);
            finish();
        });
        
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        imageView = null;

		GridView grid = findViewById(ViewIds.gridview);
		// getCount() counts adapter items, but getChildAt() returns null past the attached
		// children, so the null check covers items that are not on screen.
		int nChild = grid.getCount();
		for (int i = 0; i < nChild; i++)
		{
			ImageView child = (ImageView) grid.getChildAt(i);
			if ((child != null) && (child.getDrawable() != null))
			{
				// Clearing the callback and the drawable stops the views from keeping the
				// thumbnail bitmaps after the activity is gone.
				child.getDrawable().setCallback(null);
				child.setImageDrawable(null);
			}
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsRefresh) {
            needsRefresh= false;
            // Setting the adapter again makes the grid rebuild every cell, not only the visible
            // ones.
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Item count follows Settings.patternIds, and both item and id are just the position.
     */
    public class PatternAdapter extends BaseAdapter {
        private final Context context;

        public PatternAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return Settings.patternIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            int width = ScreenInfo.getDisplayMetrics(getWindowManager()).widthPixels;
            // Cells are square at a quarter of the screen width, for example 270×270 on a 1080 px
            // screen; FIT_XY stretches the 120×200 thumbnail to fill the cell.
            int height = width / 4;

            int widthIn = 120;
            int heightIn = 200;

            // A recycled cell is reused as it is; only new cells get size, scale type and padding.
            if (view == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new GridView.LayoutParams(height, height));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
            }
            else {
                imageView = (ImageView) view;
            }

            // Decoding with sampling only gets near 120×200, so the result is then scaled to
            // exactly that size.
            Bitmap image = BitmapLoader.decodeSampledBitmap(context.getResources(), Settings.patternIds.get(position), 120, 200);
            image = Bitmap.createScaledBitmap(image, widthIn, heightIn, true);

            Bitmap small = BitmapLoader.decodeSampledBitmap(context.getResources(), DrawableIds.smallIcon, 128, 128);
            small = Bitmap.createScaledBitmap(small, 64, 64, true);

            // The drawing is done into a new ARGB_8888 bitmap of the same 120×200 size, and that
            // bitmap is what the cell shows.
            Bitmap b = Bitmap.createBitmap(widthIn, heightIn, Bitmap.Config.ARGB_8888);
            Canvas picCanvas = new Canvas(image);
            picCanvas.setBitmap(b);
            picCanvas.drawBitmap(image, 0, 0, null);

            Paint mPaint  = new Paint();
            mPaint.setColor(Color.BLUE);
            mPaint.setAntiAlias(true);
            // Text size is 9/30 of the cell side, for example 81 px for a 270 px cell.
            mPaint.setTextSize((height * 9) / 30f);

            mPaint.setStrokeWidth(20);
            mPaint.setTextAlign(Paint.Align.CENTER);

            imageView.setImageDrawable(new BitmapDrawable(imageView.getContext().getResources(), b));

            return imageView;
        }


    }

}
