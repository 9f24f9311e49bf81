/*
 * Retry action for the activity's No Data snackbar, shown when a parsed list is empty; it calls
 * loadVideos again.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class VideoListFetchRetryListener implements View.OnClickListener {

    final VideoListFetchTask task;

    VideoListFetchRetryListener(VideoListFetchTask task) {
        this.task = task;

    }

    @Override
    public void onClick(View v) {
        task.activity.loadVideos();
    }
}
