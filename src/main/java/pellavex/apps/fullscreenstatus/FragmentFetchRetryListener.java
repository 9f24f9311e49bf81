/*
 * Retry action for the No Data snackbar, which appears when a fetch parses to an empty list; it
 * reloads the task's fragment.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class FragmentFetchRetryListener implements View.OnClickListener {

    final VideoListFragmentFetchTask task;

    FragmentFetchRetryListener(VideoListFragmentFetchTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.fragment.loadVideos();

    }
}
