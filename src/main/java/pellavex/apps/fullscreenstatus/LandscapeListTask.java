/*
 * Downloads the landscape video list on a background thread and hands the text to
 * LandscapeVideoList on the UI thread. A good body is parsed into the list's videos and stops the
 * swipe spinner. A null body, or one that fails to parse, raises the list's shared retryCount and
 * reloads until the third failure, which shows a persistent error snackbar. That snackbar is kept
 * in the static LandscapeVideoList.snackbar.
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

class LandscapeListTask extends AsyncTask<Object, Object, Object> {
    final LandscapeVideoList landscapeList;
    final String url;

    LandscapeListTask(LandscapeVideoList landscapeVideoList, String str) {
        this.landscapeList = landscapeVideoList;
        this.url = str;
    }

    /**
     * Reads the whole response line by line, adds a newline after each line and trims the ends.
     * Any exception returns null, including an HTTP error status that makes getInputStream throw,
     * and handleResult treats null as a failed try.
     */
    protected String download(Void... voidArr) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuilder.append(readLine + "\n");
                } else {
                    return stringBuilder.toString().trim();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    protected void handleResult(String str) {
        super.onPostExecute(str);
        try {
            if (str != null) {
                // Parsing comes first, so a JSONException skips the spinner and count reset and
                // goes down the failure path.
                this.landscapeList.parseVideos(str);
                this.landscapeList.swipeRefresh.setRefreshing(false);
                this.landscapeList.retryCount = 0;
                if (this.landscapeList.videos.size() == 0) {
                    LandscapeVideoList.snackbar = Snackbar.make(this.landscapeList.recyclerView, "No Data", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new LandscapeRetryClickListener(this));
                    LandscapeVideoList.snackbar.setActionTextColor(Color.YELLOW);
                    AppUtils.setMargins(LandscapeVideoList.snackbar.getView(), 20, 0, 20, 20);
                    LandscapeVideoList.snackbar.show();
                }
                return;
            }
            // Trace from 0: the first two failures give 1 and 2, both below 3, so each one
            // reloads; the third gives 3, resets the count to 0 and shows the error.
            this.landscapeList.retryCount++;
            if (this.landscapeList.retryCount < 3) {
                this.landscapeList.loadVideos();
                return;
            }
            this.landscapeList.retryCount = 0;
            this.landscapeList.swipeRefresh.setRefreshing(false);
            LandscapeVideoList.snackbar = Snackbar.make(this.landscapeList.recyclerView, "Something went wrong please try again later", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new LandscapeFailureRetryListener(this));
            LandscapeVideoList.snackbar.setActionTextColor(Color.YELLOW);
            AppUtils.setMargins(LandscapeVideoList.snackbar.getView(), 20, 0, 20, 20);
            LandscapeVideoList.snackbar.show();
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that isn't the list counts as one failed try.
            handleResult(null);
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The cast holds when execute is given a Void array.
        return download((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
