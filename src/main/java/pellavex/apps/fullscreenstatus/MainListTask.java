package pellavex.apps.fullscreenstatus;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Downloads the main list for MainActivity. Unlike the other list tasks, it keeps no retry count.
 */
class MainListTask extends AsyncTask<Object, Object, Object> {
    final MainActivity activity;
    final String url;

    MainListTask(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.url = str;
    }

    /**
     * Reads the whole response into one string, joined with \n and trimmed. Any exception yields
     * null.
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
            // A null result starts another load at once. No counter limits these repeats and no
            // message is shown.
            if (str == null) {
                this.activity.loadMainList();
                return;
            }
            this.activity.parseMainList(str);
            // Only an empty parsed list shows the retry message. The refresh state is not touched
            // here.
            if (this.activity.items.size() == 0) {
                MainActivity.snackbar = Snackbar.make(this.activity.getCurrentFocus(), "No Data", -2).setAction("RETRY", new MainRetryListener(this));
                MainActivity.snackbar.setActionTextColor(-256);
                AppUtils.setMargins2(MainActivity.snackbar.getView(), 20, 0, 20, 20);
                MainActivity.snackbar.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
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
