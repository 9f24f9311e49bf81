/*
 * Holds the process-wide state: a static self-reference set in onCreate, static counters, the
 * current orientation, the preferences object and one interstitial ad. Other classes reach it
 * through getInstance, which returns null until onCreate has run. The URL helpers build every
 * backend address from the base_url string. Each show of the interstitial is followed by a fresh
 * load, so the next show has one ready.
 */
package pellavex.apps.fullscreenstatus;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The Application: app-wide state (orientation, click and download counters), preferences, the
 * backend's addresses and the interstitial ad.
 */
public class AppController extends Application {
    private static AppController instance;
    /** "portrait" or "landscape": which videos the home screen and category screens list. */
    public static String orientation = "portrait";
    public static int categoryClickCount;
    public static int clickCount;
    public static int downloadCount;
    private AppPreferences preferences;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new AppPreferences(this);
        // The download notifications are built on the "default" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; on older versions the check skips creation, and
            // notifications there need no channel.
            NotificationChannel channel = new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        interstitialAd = new InterstitialAd(this);
        // Loading at startup means an ad can already be ready at the first showInterstitialAd
        // call.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static AppController getInstance() {
        return instance;
    }

    public AppPreferences getPreferences() {
        return preferences;
    }

    public String getBaseUrl() {
        // Names are appended with no separator, so base_url must end with its own slash.
        return getString(R.string.base_url);
    }

    /** Portrait video files and their thumbnails. */
    public String getVideoBaseUrl() {
        return getBaseUrl() + "portrait/";
    }

    /** Landscape video files and their thumbnails. */
    public String getMediaBaseUrl() {
        return getBaseUrl() + "landscape/";
    }

    /** Shows the interstitial when one is loaded, then loads the next. */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void onClickThresholdReached() {
        showInterstitialAd();
    }

    public void onDownloadsMilestone() {
        showInterstitialAd();
    }
}
