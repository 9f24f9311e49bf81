/*
 * Fetches one page's video list for a VideoListFragment. fetchContent reads the whole body on the
 * worker thread. handleResponse then runs on the UI thread, hands the body to parseVideos and
 * stops the spinner. Null bodies and JSON errors count against the fragment's retryCount, so
 * loadVideos is retried until the third failure in a row, which shows an error snackbar. An empty
 * parsed list shows No Data, and the snackbars go to the static VideoListFragment.snackbar,
 * attached to the fragment's view.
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

class VideoListFragmentFetchTask extends AsyncTask {

    final VideoListFragment fragment;
    final String url;

    VideoListFragmentFetchTask(VideoListFragment fragment, String url) {
        this.fragment = fragment;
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
                fragment.parseVideos(response);
                fragment.swipeRefresh.setRefreshing(false);
                // A good response restarts the failure count.
                fragment.retryCount = 0;

                // Only an empty array gets here with no videos, since every entry adds at least
                // one item.
                if (fragment.videos.size() == 0) {
                    VideoListFragment.snackbar = Snackbar.make(fragment.getView(),
                            "No Data", Snackbar.LENGTH_INDEFINITE)
                            .setAction("RETRY", new FragmentFetchRetryListener(this));
                    VideoListFragment.snackbar.setActionTextColor(Color.YELLOW);
                    AppUtils.setMargins(VideoListFragment.snackbar.getView(), 20, 0, 20, 20);
                    VideoListFragment.snackbar.show();
                }


            } else {
                fragment.retryCount++;

                // With the count starting at 0, failures 1 and 2 retry at once, and the third
                // resets the count and stops retrying.
                if (fragment.retryCount < 3) {
                    fragment.loadVideos();
                    return;
                }
                fragment.retryCount = 0;
                fragment.swipeRefresh.setRefreshing(false);
                VideoListFragment.snackbar = Snackbar.make(fragment.getView(),
                        "Something went wrong please try again later",
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new FragmentFetchErrorRetryListener(this));
                VideoListFragment.snackbar.setActionTextColor(Color.YELLOW);
                AppUtils.setMargins(VideoListFragment.snackbar.getView(), 20, 0, 20, 20);
                VideoListFragment.snackbar.show();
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
