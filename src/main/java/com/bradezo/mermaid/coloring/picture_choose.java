/*
 * Each cell shows the entry at that position in Settings.pictureThumbs, while the cell count comes
 * from Settings.pictureIds. pictureThumbs must therefore have at least as many entries as
 * pictureIds. Main.puzzleViewRef must still hold a view when a cell is tapped, because loadArtwork
 * is called on it right away. No result intent is set before finish(). onResume and onDestroy
 * rebuild and release the grid in the same way as the other chooser screens.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.Context;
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

/**
 * Grid of picture thumbnails; tapping one sets Main.pictureIndex and reloads the puzzle view's
 * artwork.
 */
public class picture_choose extends Activity {

    private GridView gridView;
    private ImageView imageView;
    private PictureAdapter adapter;
    /**
     * Static flag shared by all instances; consumed once by onResume.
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
        adapter = new PictureAdapter(this);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // The position is stored before loadArtwork is called, and it doubles as the index
            // into the picture lists.
            Main.pictureIndex = position;
            PuzzleView view = Main.puzzleViewRef.get();
            view.loadArtwork();
            finish();
        });
        
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        imageView = null;

		GridView grid = findViewById(ViewIds.gridview);
		// getChildAt() returns null for items that are not attached, which the null check below
		// handles.
		int nChild = grid.getCount();
		for (int i = 0; i < nChild; i++)
		{
			ImageView child = (ImageView) grid.getChildAt(i);
			if ((child != null) && (child.getDrawable() != null))
			{
				// Detaching drawables lets thumbnail bitmaps be freed along with the activity.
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
            adapter.notifyDataSetChanged();
            // Re-setting the adapter forces every cell to be rebuilt.
            gridView.setAdapter(adapter);
        }
    }

    public class PictureAdapter extends BaseAdapter {
        private final Context context;

        public PictureAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count comes from pictureIds while getView reads pictureThumbs, so the two lists
            // need matching lengths.
            return Settings.pictureIds.size();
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
            // Square cells at a quarter of the screen width, for example 270 px when the width is
            // 1080.
            int height = width / 4;

            int widthIn = 120;
            int heightIn = 200;

            // Only new cells are sized and styled; recycled cells keep their earlier setup.
            if (view == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new GridView.LayoutParams(height, height));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
            }
            else {
                imageView = (ImageView) view;
            }

            // A sampled decode near 120×200, then an exact scale to 120×200 before copying into
            // the cell bitmap.
            Bitmap image = BitmapLoader.decodeSampledBitmap(context.getResources(), Settings.pictureThumbs.get(position), 120, 200);
            image = Bitmap.createScaledBitmap(image, widthIn, heightIn, true);

            Bitmap small = BitmapLoader.decodeSampledBitmap(context.getResources(), DrawableIds.smallIcon, 128, 128);
            small = Bitmap.createScaledBitmap(small, 64, 64, true);

            // This bitmap, not the decoded one, ends up shown in the ImageView.
            Bitmap b = Bitmap.createBitmap(widthIn, heightIn, Bitmap.Config.ARGB_8888);
            Canvas picCanvas = new Canvas(image);
            picCanvas.setBitmap(b);
            picCanvas.drawBitmap(image, 0, 0, null);

            Paint mPaint  = new Paint();
            mPaint.setColor(Color.BLUE);
            mPaint.setAntiAlias(true);
            // For a 270 px cell this gives 81 px text.
            mPaint.setTextSize((height * 9) / 30f);

            mPaint.setStrokeWidth(20);
            mPaint.setTextAlign(Paint.Align.CENTER);

            imageView.setImageDrawable(new BitmapDrawable(imageView.getContext().getResources(), b));

            return imageView;
        }


    }

}
