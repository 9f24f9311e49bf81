/*
 * Retry action for the snackbar shown after three failed fetches in a row; it reloads the list of
 * the task's fragment.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class FragmentFetchErrorRetryListener implements View.OnClickListener {

    final VideoListFragmentFetchTask task;

    FragmentFetchErrorRetryListener(VideoListFragmentFetchTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.fragment.loadVideos();
    }
}
