/*
 * Async HTTP response handler that only logs the response body under the myRes tag on success and
 * ignores failures; unlike ReportResponseHandler it shows the user nothing.
 */
package pellavex.apps.fullscreenstatus;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

class ReportLogHandler extends TextHttpResponseHandler {
        final VideoDetailsActivity activity;

        ReportLogHandler(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("myRes", responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
    }
