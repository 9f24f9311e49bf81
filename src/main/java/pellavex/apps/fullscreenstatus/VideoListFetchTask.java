/*
 * Fetches a video list for FSVideoListActivity. fetchContent reads the whole body of url on the
 * worker thread. handleResponse then runs on the UI thread, parses the body through the activity
 * and stops its spinner. Failures and bodies that don't parse share the activity's retryCount:
 * loadVideos is retried until the third failure in a row, which shows an error snackbar. An empty
 * list shows a No Data snackbar instead, and both snackbars are stored in the static
 * FSVideoListActivity.snackbar.
 */
package pellavex.apps.fullscreenstatus;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class VideoListFetchTask extends AsyncTask {

    final FSVideoListActivity activity;
    final String url;

    VideoListFetchTask(FSVideoListActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Reads the body line by line, joins the lines with newlines and trims the result. Any
     * exception, such as a failed connection or an error status, returns null.
     */
    protected String fetchContent(Void... params) {

        String response = null;
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            StringBuilder sbResponse = new StringBuilder();
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                sbResponse.append(readLine + "\n");
            }
            response = sbResponse.toString();
            response = response.trim();
            return response;
        } catch (Exception e) {
            // null signals a failed request
        }
        return response;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return this.fetchContent((Void[]) objArr);
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        try {
            if (response != null) {
                activity.parseVideos(response);
                activity.swipeRefresh.setRefreshing(false);
                // A good response restarts the failure count.
                activity.retryCount = 0;

                // A successful but empty parse falls through to the No Data snackbar; any parsed
                // video returns with no message.
                if (activity.videos.size() != 0) {
                    return;
                }
                FSVideoListActivity.snackbar = Snackbar.make(activity.recyclerView,
                        "No Data", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new VideoListFetchRetryListener(this));
                FSVideoListActivity.snackbar.setActionTextColor(Color.YELLOW);
                AppUtils.setMargins(FSVideoListActivity.snackbar.getView(), 20, 0, 20, 20);
                FSVideoListActivity.snackbar.show();

            } else {
                // Counts consecutive failures: failures 1 and 2 call loadVideos again at once, and
                // the third resets the count and shows the error snackbar.
                activity.retryCount++;
                if (activity.retryCount < 3) {
                    activity.loadVideos();
                    return;
                }
                activity.retryCount = 0;
                activity.swipeRefresh.setRefreshing(false);
                FSVideoListActivity.snackbar = Snackbar.make(activity.recyclerView,
                        "Something went wrong please try again later",
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new VideoListErrorRetryListener(this));
                FSVideoListActivity.snackbar.setActionTextColor(Color.YELLOW);
                AppUtils.setMargins(FSVideoListActivity.snackbar.getView(), 20, 0, 20, 20);
                FSVideoListActivity.snackbar.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that isn't the list counts as one failed request.
            handleResponse(null);
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        this.handleResponse((String) obj);
    }
}
