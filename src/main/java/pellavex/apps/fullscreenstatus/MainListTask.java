/*
 * Fetches the main category list on a background thread and passes the text to MainActivity on the
 * UI thread. The activity's retryCount is shared by every task: each failure raises it and a
 * parsed body resets it. The error and "No Data" snackbars are both stored in the static
 * MainActivity.snackbar, and their MainRetryListener calls loadMainList again.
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

/**
 * Downloads the main list for MainActivity. Like the other list tasks, it reloads a failed
 * download twice before it shows an error with RETRY.
 */
class MainListTask extends AsyncTask<Object, Object, Object> {
    final MainActivity activity;
    final String url;

    MainListTask(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.url = str;
    }

    /**
     * Joins all response lines with newlines and trims the result. Any exception gives null, such
     * as an HTTP error status thrown from getInputStream.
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
            // A null result starts another load at once, twice; the third shows the error.
            if (str == null) {
                // This is a pre-increment, so from 0 the first two failures yield 1 and 2 and
                // reload; the third yields 3, resets the count and shows the error.
                if (++this.activity.retryCount < 3) {
                    this.activity.loadMainList();
                    return;
                }
                this.activity.retryCount = 0;
                MainActivity.snackbar = AppUtils.showRetrySnackbar(this.activity.categoryList, "Something went wrong please try again later", new MainRetryListener(this));
                return;
            }
            // Parsing comes before the reset, so a JSONException leaves retryCount for the catch
            // path to raise.
            this.activity.parseMainList(str);
            this.activity.retryCount = 0;
            // An empty item list after a good parse is not a failure: retryCount stays 0 and RETRY
            // is offered.
            if (this.activity.items.size() == 0) {
                MainActivity.snackbar = Snackbar.make(this.activity.categoryList, "No Data", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new MainRetryListener(this));
                MainActivity.snackbar.setActionTextColor(Color.YELLOW);
                AppUtils.setMargins(MainActivity.snackbar.getView(), 20, 0, 20, 20);
                MainActivity.snackbar.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that isn't the list counts as one failed download.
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
