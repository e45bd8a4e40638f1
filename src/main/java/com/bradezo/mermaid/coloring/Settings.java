/*
 * Keeps state for the whole process in static fields that the screens read and write. It holds the
 * preferences handle, the game mode and selection type, brush alpha and width, the lists of
 * resource ids, and the indices the chooser screens select. openPreferences needs prefsName to be
 * set first, and editor is null until it runs.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;

public abstract class Settings {
	
	
	
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;
	public static String prefsName;
	public static SelectionType selectionType;
	public static int choiceIcon;
	public static boolean soundOn;

	/**
	 * Ranges 0–255; TransparencyView.configure applies it to the stroke paint as its alpha.
	 */
	public static int alpha = 255;
	public static int strokeWidth = 5;
	public static int pageIcon;
	public static int helpIcon;
	public static int pictureGameIcon;
	public static int blankGameIcon;

	public static GameMode gameMode;

	/**
	 * Lists of boxed resource ids, which the screens unbox where an int id is needed.
	 */
	public static ArrayList<Integer> shaderIds;
	public static ArrayList<Integer> pictureIds;
	public static ArrayList<Integer> pictureThumbs;
	public static ArrayList<Integer> patternIds;

	/**
	 * Grid positions taken from the chooser screens, used as indexes into shaderIds and
	 * patternIds.
	 */
	public static int shaderIndex;
	public static int patternIndex;
	
	public enum SelectionType 
	{none, pictures, shader, pattern};
	
	public enum GameMode
	{BLANK_GAME, PICTURE_GAME};

			



    public static int[] colors = new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.YELLOW};
    
	public static void openPreferences(Activity activity) {
		// Mode 0 is Context.MODE_PRIVATE; the editor is made once here and kept for later writes.
		preferences = activity.getSharedPreferences(prefsName, 0);
		editor = preferences.edit();
	}

    

}
