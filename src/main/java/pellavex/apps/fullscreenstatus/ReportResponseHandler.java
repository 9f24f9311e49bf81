package pellavex.apps.fullscreenstatus;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

/**
 * Shows the outcome of a report submission.
 */
class ReportResponseHandler extends TextHttpResponseHandler {
        final VideoDetailsActivity activity;

        ReportResponseHandler(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            Log.d("myRes", arg2);
            // Only a body of exactly "1" counts as success. Any other body, like a transport
            // failure, shows the failure message.
            if (arg2.equals("1")) {
                AppUtils.showSnackbar(activity.reportOption, "Report submitted successfully");
            } else {
                AppUtils.showSnackbar(activity.reportOption, "Failed to submit report");
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            AppUtils.showSnackbar(activity.reportOption, "Failed to submit report");
        }
    }
