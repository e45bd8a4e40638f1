package com.bradezo.mermaid.coloring;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One recorded drawing step; LINE actions keep their own path and paint, other types keep only ids
 * and colours.
 */
public class DrawAction {

	public enum DrawType {FILL, FILL_SHADER, LINE, MAGIC, PATTERN};
	
	private int color;

	private final DrawType type;
	private final int regionId;
	private final int colorId;

	 private Path path;
	 private Paint paint;
	 private int brushWidth;
	 private int brushHeight;

     private int[] patternColors;


	 /**
	  * Frees the path and paint; getPath and getPaint return null afterwards.
	  */
	 public void clear() {
		 path = null;
		 paint = null;
	 }

     public int getBrushHeight() {
	        return brushHeight;
	    }
	    
	        public int getColor() {
	        return color;
	    }

	    public Paint getPaint() {
	        return paint;
	    }

	    public Path getPath() {
	        return path;
	    }
	    
	    public int getBrushWidth() {
	        return brushWidth;
	    }
	    
	    public int[] getPatternColors() {
	        return patternColors;
	    }


	    public DrawType getType() {
        return type;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getColorId() {
        return colorId;
    }

    public DrawAction(int regionId, int colorId, DrawType type, int brushWidth, int brushHeight) {

    	this.type = type;
        this.regionId = regionId;
        this.colorId = colorId;
	    this.brushWidth = brushWidth;
	    this.brushHeight = brushHeight;
    }


	/**
	 * For LINE, the path and paint are copied, so later edits to the caller's live path and paint
	 * do not change the recorded stroke; other types store null for both.
	 */
	public DrawAction(int sx, int sy, Path drawPath, DrawType type, int color, Paint drawPaint) {

		this.type = type;

		if (this.type == DrawType.LINE) {
            path = new Path(drawPath);
            paint = new Paint(drawPaint);
		}

		// The sx and sy arguments are stored in the regionId and colorId fields.
		this.regionId = sx;
		this.colorId = sy;
		this.color = color;
	}


	public DrawAction(int sx, int sy, Path drawPath, DrawType type, int[] colors, Paint drawPaint) {

		this.type = type;

		if (this.type == DrawType.LINE) {
			path = new Path(drawPath);
			paint = new Paint(drawPaint);
		}

		this.regionId = sx;
		this.colorId = sy;
		// The array is kept by reference, so later changes by the caller show up here.
		this.patternColors = colors;
	}

}
