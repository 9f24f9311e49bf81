/*
 * RETRY action on the landscape list's error snackbar; a click starts a fresh load through the
 * list that the task holds.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class LandscapeFailureRetryListener implements View.OnClickListener {
    final LandscapeListTask task;

    LandscapeFailureRetryListener(LandscapeListTask landscapeListTask) {
        this.task = landscapeListTask;
    }

    @Override
    public void onClick(View view) {
        this.task.landscapeList.loadVideos();
    }
}
