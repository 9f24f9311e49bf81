/*
 * Handles the Retry action on the failed-download Snackbar by passing the clicked view to
 * startDownload on the task's activity.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class DownloadRetryListener implements View.OnClickListener {

    final VideoDownloadTask task;

    DownloadRetryListener(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.startDownload(v);
    }
}
