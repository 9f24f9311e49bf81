/*
 * Loads the related-video list for VideoDetailsActivity: doInBackground reads the whole HTTP
 * response off the main thread, and onPostExecute passes it to handleResult on the main thread.
 * parseVideoList fills activity.videos; an empty list shows a No Data snackbar, while a failed
 * fetch or unparseable body retries through loadRelatedVideos until activity.retryCount reaches 3.
 * Both snackbars are stored in VideoDetailsActivity.snackbar and their RETRY actions start a new
 * load.
 */
package pellavex.apps.fullscreenstatus;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class FetchDataTask extends AsyncTask<Void, Void, String> {
        final VideoDetailsActivity activity;
        final String url;

        FetchDataTask(VideoDetailsActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        /**
         * Joins the lines with newlines and trims the result; any exception, from a malformed URL
         * to a failed read, gives null, which handleResult treats as a failed fetch. An HTTP error
         * status lands there too, since getInputStream throws for it.
         */
        protected String fetchResponse(Void... voids) {
            String response;
            /* Forming Connection */
            URL url;
            HttpURLConnection conn;
            try {
                url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String input;
                while ((input = br.readLine()) != null) {
                    sb.append(input + "\n");
                }

                // Appending all data
                response = sb.toString().trim();
            } catch (Exception e) {
                return null;
            }

            return response;
        }

        protected void handleResult(String result) {
            super.onPostExecute(result);
            // Parsing Response

            try {
                if (result != null) {
                    // parseVideoList may throw JSONException, caught below; the progress bar and
                    // retry count change only after parsing succeeds.
                    activity.parseVideoList(result);
                    activity.relatedProgress.setVisibility(View.GONE);
                    // A successful parse resets the count so later failures get their full retries
                    // again.
                    activity.retryCount = 0;
                    // Size 0 after a successful parse means the server returned no videos, handled
                    // apart from a failure.
                    if (activity.videos.size() == 0) {
                        VideoDetailsActivity.snackbar = Snackbar.make(activity.relatedList, "No Data", Snackbar.LENGTH_INDEFINITE)
                                .setAction("RETRY", new RetryNoDataListener(this));
                        VideoDetailsActivity.snackbar.setActionTextColor(Color.YELLOW);
                        AppUtils.setMargins(VideoDetailsActivity.snackbar.getView(), 20, 0, 20, 20);
                        VideoDetailsActivity.snackbar.show();
                    }
                } else {
                    // retryCount counts failed fetches. Starting from 0, the failures make it 1 and
                    // 2, which both retry; the third makes it 3, resets it to 0 and shows the
                    // error snackbar.
                    activity.retryCount++;
                    if (activity.retryCount < 3) {
                        activity.loadRelatedVideos();
                    } else {
                        activity.retryCount = 0;
                        activity.relatedProgress.setVisibility(View.GONE);
                        VideoDetailsActivity.snackbar = Snackbar.make(activity.relatedList, "Something went wrong please try again later", Snackbar.LENGTH_INDEFINITE)
                                .setAction("RETRY", new RetryErrorListener(this));
                        VideoDetailsActivity.snackbar.setActionTextColor(Color.YELLOW);
                        AppUtils.setMargins(VideoDetailsActivity.snackbar.getView(), 20, 0, 20, 20);
                        VideoDetailsActivity.snackbar.show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that isn't the list counts as one failed fetch.
                handleResult(null);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            return fetchResponse(voids);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
