/*
 * Holds one recorded drawing step: a position, a DrawType, and either a pattern index with size
 * mode, a single color, or an array of pattern colors, depending on which constructor built it.
 * Only LINE actions keep a Path and Paint, and both are copied, so later edits to the caller's
 * objects do not change the stroke. clear() drops those two objects; the other fields stay
 * readable.
 */
package com.bradezo.mermaid.coloring;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawAction {

	/**
	 * Only LINE makes the path-based constructors keep a path and paint; the other values leave
	 * both null.
	 */
	public enum DrawType {FILL, FILL_SHADER, LINE, MAGIC, PATTERN};
	
	/**
	 * Set only by the single-color constructor; it stays 0 for actions built by the other two.
	 */
	private int color;

	private final DrawType type;
	private final int x;
	private final int y;

	 /**
	  * Non-null only for LINE actions built by a path-based constructor, and null again after
	  * clear().
	  */
	 private Path path;
	 private Paint paint;
	 private int patternIndex;
	 private int sizeMode;

     private int[] patternColors;


	 /**
	  * Frees the copied path and paint; afterwards getPath() and getPaint() return null while
	  * type, position and colors remain.
	  */
	 public void clear() {
		 path = null;
		 paint = null;
	 }

     public int getSizeMode() {
	        return sizeMode;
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
	    
	    public int getPatternIndex() {
	        return patternIndex;
	    }
	    
	    public int[] getPatternColors() {
	        return patternColors;
	    }


	    public DrawType getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Used for pattern-style actions: color stays 0, and path, paint and patternColors stay null.
     */
    public DrawAction(int x, int y, DrawType type, int patternIndex, int sizeMode) {

    	this.type = type;
        this.x = x;
        this.y = y;
	    this.patternIndex = patternIndex;
	    this.sizeMode = sizeMode;
    }


	public DrawAction(int sx, int sy, Path drawPath, DrawType type, int color, Paint drawPaint) {

		this.type = type;

		// Copy constructors are used so that a path or paint the caller reuses for the next stroke
		// cannot alter this stored one.
		if (this.type == DrawType.LINE) {
            path = new Path(drawPath);
            paint = new Paint(drawPaint);
		}

		this.x = sx;
		this.y = sy;
		this.color = color;
	}


	public DrawAction(int sx, int sy, Path drawPath, DrawType type, int[] colors, Paint drawPaint) {

		this.type = type;

		if (this.type == DrawType.LINE) {
			path = new Path(drawPath);
			paint = new Paint(drawPaint);
		}

		this.x = sx;
		this.y = sy;
		// The colors array is kept by reference, so later writes to it by the caller show through
		// getPatternColors().
		this.patternColors = colors;
	}

}
