/*
 * Entry screen with two game-mode buttons and a help button. onCreate relies on
 * Settings.preferences, which Open assigns before starting this activity; it then sizes the
 * buttons from the display and fills the Settings resource-id lists. A tap on a mode button sets
 * Settings.gameMode and launches Main or BlankMain, while the help button opens MainHelp. Back
 * sets AppState.exitRequested so that Open finishes when it resumes, and onDestroy saves the sound
 * preference.
 */
package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import common.AppState;
import common.LayoutIds;
import common.ScreenInfo;
import common.ViewIds;

import java.util.ArrayList;
import java.util.Date;

/**
 * One listener serves both game-mode buttons; the help button has its own anonymous listener.
 */
public class Start extends Activity implements View.OnClickListener {
    public static long startTime, endTime;
    public static boolean firstLaunch = true;
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    public static long oneDayMillis = 86400000;
    public static int launchCount;
    public static Date lastDate;
    /**
     * Holds the running Start for the current thread; onDestroy clears it only if it still holds
     * this instance.
     */
    public static final ThreadLocal activityHolder = new ThreadLocal();
    View pictureGameButton, blankGameButton;
    private Configuration currentConfig;
    /**
     * elapsedRealtime of the last accepted click; 0 until the first one.
     */
    private long lastClickTime = 0;

    // Reset all of the buttons' background views to transparent.
    private void resetBackgrounds() {
        // Resource id 0 removes the background; onResume puts the icons back when the screen is
        // shown again.
        pictureGameButton.setBackgroundResource(0);
        blankGameButton.setBackgroundResource(0);
    }

    // Exits the start activity.
    public void exitApp() {
        // Raised before finishing so Open, on resuming, finishes too and the whole app closes.
        AppState.exitRequested = true;
        finish();
    }

    // Adds the ids of the resources of the given type named prefix1, prefix2 and so on to the
    // given list, stopping at the first missing number.
    public void loadResourceIds(String prefix, String type, ArrayList ids) {
        // Same numbered lookup as MainHelp's: prefix1, prefix2 and so on, stopping at the first
        // name getIdentifier cannot find.
        int i = 1;
        do {
            int drawableId = getResources().getIdentifier(prefix + Integer.toString(i),
                    type, getPackageName());
            if (drawableId != 0) {
                ids.add(drawableId);
                i++;
            } else
                break;
        } while (true);
    }

    /**
     * Stores the activity in this thread's slot only.
     */
    public void setCurrentActivity(Activity activity) {
        activityHolder.set(activity);
    }

    @Override
    public void onClick(View view) {
        // Any tap within 1000 ms of the last accepted one is dropped. elapsedRealtime is used
        // because it does not jump when the wall clock changes.
        System.gc();
        // Ignore clicks that follow within a second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        // Recorded before the id check, so every accepted tap restarts the one-second window.
        lastClickTime = SystemClock.elapsedRealtime();
        // The mode is stored in Settings before the launch so the started screen can read it.
        if (ViewIds.pictureGameButton == view.getId()) {
            Settings.gameMode = Settings.GameMode.PICTURE_GAME;
            Intent intent = new Intent(Start.this, Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Backgrounds are cleared just before the new screen starts; onResume restores them on
            // return.
            resetBackgrounds();
            startActivity(intent);
        } else if (ViewIds.blankGameButton == view.getId()) {
            Settings.gameMode = Settings.GameMode.BLANK_GAME;
            Intent intent = new Intent(Start.this, BlankMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resetBackgrounds();
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title and fullscreen features are requested before setContentView below, as Android
        // requires.
        super.onCreate(savedInstanceState);
        // Hide title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keep the screen in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Hide notification bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Automatically handle volume control.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Request a garbage collection.
        System.gc();
        currentConfig = getResources().getConfiguration();
        setContentView(LayoutIds.start);
        setCurrentActivity(this);
        // Throws if Settings.preferences was never assigned, so this screen must be reached
        // through Open. The default is sound on.
        Settings.soundOn = Settings.preferences.getBoolean("SoundIsOn", true);
        pictureGameButton = findViewById(ViewIds.pictureGameButton);
        pictureGameButton.setOnClickListener(this);
        blankGameButton = findViewById(ViewIds.blankGameButton);
        blankGameButton.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParameter = pictureGameButton.getLayoutParams();
        // Width and height come from the full display metrics. Buttons are 1.5 × half the width
        // and a quarter of the height: 1080 × 1920 px gives 810 × 480 px.
        int deviceWidth = ScreenInfo.getDisplayMetrics(getWindowManager()).widthPixels / 2;
        int heightSize = ScreenInfo.getDisplayMetrics(getWindowManager()).heightPixels / 4;
        layoutParameter.width = (int) (deviceWidth * 1.5);
        layoutParameter.height = heightSize;
        // The start panel shares the button height, so both rows are equal.
        layoutParameter = findViewById(ViewIds.startPanel).getLayoutParams();
        layoutParameter.height = heightSize;
        layoutParameter = blankGameButton.getLayoutParams();
        layoutParameter.width = (int) (deviceWidth * 1.5);
        layoutParameter.height = heightSize;
        Button helpButton = findViewById(ViewIds.helpButton);
        // Icon id comes from Settings, assigned in Open.onCreate.
        helpButton.setBackgroundResource(Settings.helpIcon);
        helpButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launch the Main Help Activity
                Intent helpIntent = new Intent(Start.this, MainHelp.class);
                // Starts MainHelp without the debounce used by the mode buttons.
                helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(helpIntent);
            }
        });
        layoutParameter = helpButton.getLayoutParams();
        // Square help button, a fifth of the display width: 216 px on a 1080 px display.
        layoutParameter.height = layoutParameter.width = ScreenInfo.getDisplayMetrics(getWindowManager()).widthPixels / 5;
        // Load resource ID storage and check if available in the package
        Settings.pictureIds = new ArrayList();
        // The lists are rebuilt on every creation, replacing whatever Settings held before.
        // Shaders are loaded before patterns here, unlike MainHelp.
        loadResourceIds("p", "raw", Settings.pictureIds);
        Settings.pictureThumbs = new ArrayList();
        loadResourceIds("p", "drawable", Settings.pictureThumbs);
        Settings.shaderIds = new ArrayList();
        loadResourceIds("shader", "drawable", Settings.shaderIds);
        Settings.patternIds = new ArrayList();
        loadResourceIds("pattern", "drawable", Settings.patternIds);
        if (Settings.pictureIds == null || Settings.pictureThumbs == null
                || Settings.patternIds == null || Settings.shaderIds == null)
            Start.this.finish();
    }

    @Override
    public void onDestroy() {
        // Persists the sound flag under the same key onCreate reads. commit writes synchronously
        // before the activity goes away.
        Settings.editor.putBoolean("SoundIsOn", Settings.soundOn);
        Settings.editor.commit();
        // Clears the slot only if no newer instance has replaced this one.
        if (activityHolder.get() == this) activityHolder.remove();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back flags the exit and finishes, then the event still goes to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            exitApp();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the icons cleared by resetBackgrounds, and sets them for the first display.
        pictureGameButton.setBackgroundResource(Settings.pictureGameIcon);
        blankGameButton.setBackgroundResource(Settings.blankGameIcon);
    }
}
