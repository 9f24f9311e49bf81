/*
 * RETRY action of the error snackbar shown after three failed fetches; starts a new load through
 * loadRelatedVideos.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class RetryErrorListener implements View.OnClickListener {
        final FetchDataTask task;

        RetryErrorListener(FetchDataTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            task.activity.loadRelatedVideos();
        }
    }
