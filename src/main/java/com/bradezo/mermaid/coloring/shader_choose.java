/*
 * Shows a full-screen portrait grid of shader textures from Settings.shaderIds. A tap stores
 * Settings.shaderIndex and decodes that texture at full resolution. It wraps the texture in a
 * BitmapShader that repeats on both axes and sets it on one shared static paint, chosen by
 * Settings.gameMode. Only PICTURE_GAME selects PuzzleView.strokePaint; every other value,
 * including null, selects BlankView.brushPaint. The grid, refresh flag and cleanup work like the
 * other chooser screens.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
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

public class shader_choose extends Activity {

    private GridView gridView;
    private ImageView imageView;
    private ShaderAdapter adapter;
    /**
     * Static flag shared across instances; onResume clears it after one refresh.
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
        adapter = new ShaderAdapter(this);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener((parent, v, position, id) -> {
            Settings.shaderIndex = position;
            // Unlike the sampled thumbnails, the tapped texture is decoded from the full resource,
            // so the tiles keep their native size.
            Bitmap patternTexture = BitmapFactory.decodeResource(v.getContext().getResources(), Settings.shaderIds.get(position));
            // REPEAT on both axes tiles the texture across any stroke, however large the area it
            // covers.
            BitmapShader patternTextureShader = new BitmapShader(patternTexture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            // A null gameMode falls through to the blank-game brush.
            if (Settings.gameMode == Settings.GameMode.PICTURE_GAME) {
                PuzzleView.strokePaint.setShader(patternTextureShader);
            }
            else {
                BlankView.brushPaint.setShader(patternTextureShader);
            }

            // Nothing is invalidated here; the new shader shows on whatever that paint draws next.
            finish();
        });
        
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        imageView = null;

		GridView grid = findViewById(ViewIds.gridview);
		// getChildAt() yields null beyond the attached children, so the loop skips those.
		int nChild = grid.getCount();
		for (int i = 0; i < nChild; i++)
		{
			ImageView child = (ImageView) grid.getChildAt(i);
			if ((child != null) && (child.getDrawable() != null))
			{
				// Releasing the drawables stops the grid views from keeping thumbnail bitmaps.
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
            // Setting the adapter again rebuilds all cells after a refresh is asked for.
            gridView.setAdapter(adapter);
        }
    }

    public class ShaderAdapter extends BaseAdapter {
        private final Context context;

        public ShaderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Grid size and thumbnails both come from shaderIds, so the tap position always
            // indexes a valid texture.
            return Settings.shaderIds.size();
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
            // Square cells a quarter of the screen width wide, for example 270 px on a 1080 px
            // display.
            int height = width / 4;

            int widthIn = 120;
            int heightIn = 200;

            // A recycled cell is cast back to ImageView and keeps its layout; only new ones are
            // configured.
            if (view == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new GridView.LayoutParams(height, height));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
            }
            else {
                imageView = (ImageView) view;
            }

            // Decoded with sampling to about 120×200, then scaled to exactly that size for the
            // thumbnail.
            Bitmap image = BitmapLoader.decodeSampledBitmap(context.getResources(), Settings.shaderIds.get(position), 120, 200);
            image = Bitmap.createScaledBitmap(image, widthIn, heightIn, true);

            Bitmap small = BitmapLoader.decodeSampledBitmap(context.getResources(), DrawableIds.smallIcon, 128, 128);
            small = Bitmap.createScaledBitmap(small, 64, 64, true);

            // A separate ARGB_8888 bitmap receives the thumbnail and becomes the cell's drawable.
            Bitmap b = Bitmap.createBitmap(widthIn, heightIn, Bitmap.Config.ARGB_8888);
            Canvas picCanvas = new Canvas(image);
            picCanvas.setBitmap(b);
            picCanvas.drawBitmap(image, 0, 0, null);

            Paint mPaint  = new Paint();
            mPaint.setColor(Color.BLUE);
            mPaint.setAntiAlias(true);
            // 9/30 of the cell side, for example 81 px text for a 270 px cell.
            mPaint.setTextSize((height * 9) / 30f);

            mPaint.setStrokeWidth(20);
            mPaint.setTextAlign(Paint.Align.CENTER);

            imageView.setImageDrawable(new BitmapDrawable(imageView.getContext().getResources(), b));

            return imageView;
        }


    }

}
