/*
 * Media-scanner callback that writes each indexed file path to the log under the tag
 * ScanCompleted; the content URI is not used.
 */
package pellavex.apps.fullscreenstatus;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each path the media scanner has indexed.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ScanCompleted", path);
    }
}
