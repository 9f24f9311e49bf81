/*
 * Tells the user how a report submission went with a snackbar on activity.reportOption. A success
 * response whose body is exactly 1 counts as submitted; any other body, and any failed request,
 * shows the failure message. The body is also logged under myRes.
 */
package pellavex.apps.fullscreenstatus;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

class ReportResponseHandler extends TextHttpResponseHandler {
        final VideoDetailsActivity activity;

        ReportResponseHandler(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("myRes", responseString);
            if (responseString.equals("1")) {
                AppUtils.showSnackbar(activity.reportOption, "Report submitted successfully");
            } else {
                AppUtils.showSnackbar(activity.reportOption, "Failed to submit report");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            AppUtils.showSnackbar(activity.reportOption, "Failed to submit report");
        }
    }
