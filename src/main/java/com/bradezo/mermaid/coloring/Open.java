package com.bradezo.mermaid.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import common.AdsConfig;
import common.AppState;
import common.DrawableIds;

/**
 * Launch activity: sets the shared ad, app-state and preference values, then opens the start
 * screen.
 */
public class Open extends Activity implements IUnityAdsInitializationListener {
    public static final ThreadLocal activityHolder = new ThreadLocal();
    Activity hostActivity;
    Configuration currentConfig;
    public Context appContext;

    public void setCurrentActivity(Activity activity) {
        activityHolder.set(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide notification bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Automatically handle volume control.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Request a garbage collection.
        System.gc();
        appContext = getApplicationContext();
        currentConfig = getResources().getConfiguration();
        hostActivity = this;
        // Configure the Unity Ads game id, test mode and placements.
        AdsConfig.gameId = "YOUR_UNITY_GAME_ID";
        AdsConfig.testMode = true;
        AdsConfig.interstitialPlacement = "Interstitial";
        AdsConfig.bannerPlacement = "banner";
        // Store the package name and clear the exit flag.
        AppState.packageName = "com.bradezo.mermaid.coloring";
        AppState.exitRequested = false;
        // Name of the preferences file.
        Settings.prefsName = "DinoColoringPrefs";
        // Open the application preferences.
        Settings.preferences = getSharedPreferences(Settings.prefsName, MODE_PRIVATE);
        // Set the preference editor.
        Settings.editor = Settings.preferences.edit();
        // Drawable ids used by the screens.
        Settings.choiceIcon = DrawableIds.choiceIcon;
        Settings.pageIcon = DrawableIds.pageIcon;
        Settings.helpIcon = DrawableIds.helpIcon;
        Settings.pictureGameIcon = DrawableIds.pictureGameIcon;
        Settings.blankGameIcon = DrawableIds.blankGameIcon;
        // Obtain stored application preference values, if available.
        Settings.openPreferences(Open.this);
        setCurrentActivity(this);
        AdsConfig.initialize(Open.this, AdsConfig.interstitialPlacement, AdsConfig.gameId, AdsConfig.testMode);
        // Launch the Start Screen Activity
        Intent openIntent = new Intent(Open.this, Start.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openIntent);
    }

    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAds", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check for exit flag when switching back the activities.
        if (AppState.exitRequested)
            finish();
    }

    @Override
    protected void onDestroy() {
        if (activityHolder.get() == this) activityHolder.remove();
        super.onDestroy();
    }
}
