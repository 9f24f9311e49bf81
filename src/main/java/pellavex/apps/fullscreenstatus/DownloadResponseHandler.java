package pellavex.apps.fullscreenstatus;

import a.a.a.a.e_2;

import android.util.Log;

/**
 * Handles the reply to the download report. A success is logged under the tag "myRes", and a
 * failure is ignored.
 */
class DownloadResponseHandler extends com.a.a.a.ae {

    final VideoDownloadTask task;

    DownloadResponseHandler(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString) {
        Log.d("myRes", responseString);
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {

    }
}
