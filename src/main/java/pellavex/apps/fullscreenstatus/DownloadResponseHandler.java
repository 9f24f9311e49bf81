/*
 * Receives the reply to the request that handleResult posts after a finished download; a success
 * only logs the body under the tag myRes, and a failure is ignored.
 */
package pellavex.apps.fullscreenstatus;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

class DownloadResponseHandler extends TextHttpResponseHandler {

    final VideoDownloadTask task;

    DownloadResponseHandler(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("myRes", responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }
}
