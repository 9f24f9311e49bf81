/*
 * RETRY action of the No Data snackbar shown when a parsed list is empty; starts a new load
 * through loadRelatedVideos.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class RetryNoDataListener implements View.OnClickListener {
        final FetchDataTask task;

        RetryNoDataListener(FetchDataTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            task.activity.loadRelatedVideos();
        }
    }
