/*
 * Holds the ad placement settings and wraps the UnityAds calls for one interstitial placement.
 * initialize stores that placement and starts the service. loadAds and showAd both use the stored
 * placement, so initialize has to run first. Loading and showing report back through two shared
 * listeners. After every show, whether it completes or fails, the show listener asks for the next
 * ad, so a later showAd has one to play.
 */
package common;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * The Unity Ads settings that Open fills in, and the calls that initialize the service and load
 * and show the interstitial ad.
 */
public final class AdsConfig {
    public static String gameId;
    public static boolean testMode;
    public static String interstitialPlacement;
    public static String bannerPlacement;

    /**
     * Only logs load outcomes; nothing here retries a failed load, so a new request waits for the
     * next show callback or an explicit loadAds.
     */
    private static final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.d("UnityAds", "Ad loaded: " + placementId);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.d("UnityAds", "Ad failed to load: [" + error + "] " + message);
        }
    };

    private static final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.d("UnityAds", "Ad not shown: [" + error + "] " + message);
            // A failed show still requests a fresh ad, so the next showAd has a chance to succeed.
            loadAds();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId) {
            // A finished ad is replaced straight away by loading the same placement again.
            loadAds();
        }
    };

    /**
     * Starts the service; an activity that is an initialization listener hears the outcome.
     */
    public static void initialize(Activity activity, String placement, String gameId, boolean testMode) {
        // loadAds and showAd read this field, so they must not be called before initialize.
        interstitialPlacement = placement;
        // An activity that does not implement the listener interface passes null, and the
        // initialization outcome is then not reported anywhere.
        IUnityAdsInitializationListener listener = activity instanceof IUnityAdsInitializationListener
                ? (IUnityAdsInitializationListener) activity : null;
        // The application context is passed rather than the activity.
        UnityAds.initialize(activity.getApplicationContext(), gameId, testMode, listener);
    }

    public static void loadAds() {
        UnityAds.load(interstitialPlacement, loadListener);
    }

    public static void showAd(Activity activity) {
        UnityAds.show(activity, interstitialPlacement, showListener);
    }
}
