/*
 * Static helpers shared by the screens: unit conversion, locating saved videos on external storage
 * and sharing them through a content URI, storage-permission prompts, styled snackbars, and
 * connectivity, installed-package and device-name checks. Most members are static; shareVideo is
 * an instance method reached through the lazily built singleton from getInstance. getCategoryFile
 * and getOrCreateDir decide where a video lives, so shareVideo and scanMedia find the same path
 * for the same item and directory name. showSnackbar keeps the last snackbar it made in the public
 * static field snackbar.
 */
package pellavex.apps.fullscreenstatus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

public class AppUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile AppUtils instance = null;

    public static Snackbar snackbar;

    /**
     * Uses the system display density, so no Context is needed; the cast truncates, e.g. density
     * 1.5 and dp 3 give 4.5, returned as 4.
     */
    public static int dpToPx(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    public AppUtils() {
    }

    /**
     * The file name is the last slash-separated segment of the video URL, e.g. .../videos/clip.mp4
     * gives clip.mp4, placed in the directory from getOrCreateDir; returns null when that
     * directory cannot be created.
     */
    public static File getCategoryFile(StatusItem item, String dirName) {
        String[] urlParts = item.getVideoUrl().split("/");
        String fileName = urlParts[urlParts.length - 1];
        File appDir = AppUtils.getOrCreateDir(dirName);
        return appDir != null ? new File(appDir, fileName) : null;
    }

    public void shareVideo(Context context, StatusItem item, int appBtnClickPos, String dirname) {
        File videoFile = getCategoryFile(item, dirname);
        AppUtils.scanMedia(context, videoFile);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri videoURI = FileProvider.getUriForFile(context, "pellavex.apps.fullscreenstatus.provider", videoFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Videos for WhatsApp status\nhttp://link.example/video-status");
        String packageName = "";
        if (appBtnClickPos == 0) { //whatsapp
            packageName = "com.whatsapp";
        } else if (appBtnClickPos == 1) { //Instagram
            packageName = "com.instagram.android";
        } else if (appBtnClickPos == 2) { //Facebook
            packageName = "com.facebook.katana";
        } else { //More
            context.startActivity(Intent.createChooser(shareIntent, "Share video using"));
            return;
        }
        shareIntent.setPackage(packageName);
        context.startActivity(Intent.createChooser(shareIntent, "Share video using"));
    }

    public static String removeSpaces(String input) {
        return input.replace(" ", "");
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two racing threads from each building one.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) instance = new AppUtils();
            }
        }

        return instance;
    }

    /**
     * Returns true below Android M or when already granted. Otherwise returns false after one of
     * three steps: a rationale dialog whose Grant re-requests, a dialog whose Grant goes to
     * StorageSettingsListener when the preference flag says a request was made before, or a direct
     * request; the outcome arrives later through the activity's permission callback with
     * requestCode.
     */
    public static boolean checkStoragePermission (Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new StoragePermissionGrantListener(activity, requestCode));
                    builder.setNegativeButton("Cancel", new DialogCancelListener());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else if (AppController.getInstance().getPreferences().getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Permission was already requested before
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new StorageSettingsListener(activity));
                    builder.setNegativeButton("Cancel", new PermissionCancelListener());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
                // Written after the branch is chosen, so the branch only sees the flag left by
                // earlier calls.
                AppController.getInstance().getPreferences().setBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            }
            return false;
        } else {
            return true;
        }
    }

    public static void scanMedia (Context context, File file) {
        // Null MIME types let the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener());
    }

    /**
     * Margins are in pixels, not dp. A null view, or one whose layout params carry no margins, is
     * left untouched; requestLayout applies the change.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v != null) {
            if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Short snackbar inset 20 pixels from the sides and bottom, with bg_snack_bar as background;
     * bringToFront keeps it above sibling views.
     */
    public static void showSnackbar(View view, String message) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        AppUtils.setMargins(snackbar.getView(), 20, 0, 20, 20);
        snackbar.getView().setBackground(ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.bg_snack_bar, null));
        snackbar.getView().bringToFront();
        snackbar.show();
    }

    /**
     * An indefinite snackbar whose yellow RETRY action calls retry, as the list screens show.
     */
    public static Snackbar showRetrySnackbar(View view, String message, View.OnClickListener retry) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", retry);
        snackbar.setActionTextColor(Color.YELLOW);
        AppUtils.setMargins(snackbar.getView(), 20, 0, 20, 20);
        snackbar.show();
        return snackbar;
    }

    /**
     * False when there is no active network or it is not yet connected.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Codes 1 to 5 each map to one package; a missing package shows a snackbar and returns false.
     * Any other code, including 0, skips the check and returns true.
     */
    public static boolean checkAppInstalled(Activity activity, int shareMode, View view) {
        if (shareMode == 1) { //WhatsApp
            if (!isPackageInstalled(activity, "com.whatsapp")) {
                showSnackbar(view, "Install WhatsApp first");
                return false;
            }
        } else if (shareMode == 2) { //Instagram
            if (!isPackageInstalled(activity, "com.instagram.android")) {
                showSnackbar(view, "Install Instagram first");
                return false;
            }
        } else if (shareMode == 3) { //Facebook
            if (!isPackageInstalled(activity, "com.facebook.katana")) {
                showSnackbar(view, "Install Facebook first");
                return false;
            }
        } else if (shareMode == 5) { //Facebook Messenger
            if (!isPackageInstalled(activity, "com.facebook.orca")) {
                showSnackbar(view, "Install Facebook Messenger first");
                return false;
            }
        } else if (shareMode == 4) { //Hike
            if (!isPackageInstalled(activity, "com.bsb.hike")) {
                showSnackbar(view, "Install Hike First");
                return false;
            }
        }
        return true;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, turned here
     * into false.
     */
    public static boolean isPackageInstalled(Context c, String targetPackage){
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates DIR_NAME under the external storage root with its parents if needed; returns null
     * only when mkdirs fails, and returns an existing path as is.
     */
    public static File getOrCreateDir(String DIR_NAME) {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + DIR_NAME);
        if (!file.exists() && !file.isDirectory()) {
            if (file.mkdirs()) {
                Log.i("CreateDir", "App dir created");
            } else {
                Log.w("CreateDir", "Unable to create app dir!");
                return null;
            }
        } else {
            Log.i("CreateDir","App dir already exists");
        }

        return file;
    }

    /**
     * The maker is dropped when the model already starts with it, ignoring case: maker acme with
     * model Acme X1 gives Acme X1, with model Z9 gives Acme Z9.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Asks for all four permissions with request code 11111, which the activity's permission
     * callback must match; the version check guards Activity.requestPermissions, present only from
     * Android M.
     */
    public static void requestStoragePermission(Activity activity) {
        String permissions[] = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            activity.requestPermissions( permissions, 11111);
        }
    }

    /**
     * Upper-cases only the first character: x1 gives X1, a capitalized string comes back
     * unchanged, and null or empty gives an empty string.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) return s;
        else return Character.toUpperCase(first) + s.substring(1);
    }
}
