/*
 * Downloads the status list for one StatusListFragment off the UI thread and hands the body back
 * on it. On success it parses into the fragment, stops the spinner and resets retryCount. A failed
 * download or a parse error counts one try and reloads through loadList. The third try shows an
 * error snackbar stored in the static StatusListFragment.snackbar.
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

class StatusListTask extends AsyncTask<Object, Object, Object> {
    final StatusListFragment fragment;
    final String url;

    StatusListTask(StatusListFragment statusListFragment, String str) {
        this.fragment = statusListFragment;
        this.url = str;
    }

    /**
     * Reads every line, adds a newline after each one and then trims. Any exception yields null,
     * including an HTTP error status thrown from getInputStream.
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
                // Parsing runs first, so a JSONException skips the spinner stop and count reset
                // and reaches the catch.
                this.fragment.parseStatuses(str);
                this.fragment.swipeRefresh.setRefreshing(false);
                this.fragment.retryCount = 0;
                // An empty but valid list is not a failure: RETRY is offered and the count stays
                // 0.
                if (this.fragment.items.size() == 0) {
                    StatusListFragment.snackbar = Snackbar.make(this.fragment.getView(), "No Data", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new StatusRetryListener(this));
                    StatusListFragment.snackbar.setActionTextColor(Color.YELLOW);
                    AppUtils.setMargins(StatusListFragment.snackbar.getView(), 20, 0, 20, 20);
                    StatusListFragment.snackbar.show();
                }
                return;
            }
            // Trace from 0: the first two failures give 1 and 2, each below 3, so loadList runs
            // again; the third gives 3, resets the count to 0 and shows the error.
            this.fragment.retryCount++;
            if (this.fragment.retryCount < 3) {
                this.fragment.loadList();
                return;
            }
            this.fragment.retryCount = 0;
            this.fragment.swipeRefresh.setRefreshing(false);
            StatusListFragment.snackbar = Snackbar.make(this.fragment.getView(), "Something went wrong please try again later", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new StatusFailureRetryListener(this));
            StatusListFragment.snackbar.setActionTextColor(Color.YELLOW);
            AppUtils.setMargins(StatusListFragment.snackbar.getView(), 20, 0, 20, 20);
            StatusListFragment.snackbar.show();
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that isn't the list counts as one failed try.
            handleResult(null);
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The cast holds when execute is given a Void array, as loadList does with new Void[0].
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
