/*
 * Retry action for the activity's error snackbar, shown after three failed fetches; it calls
 * loadVideos on the task's activity.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class VideoListErrorRetryListener implements View.OnClickListener {

    final VideoListFetchTask task;

    VideoListErrorRetryListener(VideoListFetchTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.loadVideos();
    }
}
