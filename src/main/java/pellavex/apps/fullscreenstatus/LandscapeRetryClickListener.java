/*
 * RETRY action on the landscape list's "No Data" snackbar; a click reloads through the list the
 * task refers to.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class LandscapeRetryClickListener implements View.OnClickListener {
    final LandscapeListTask task;

    LandscapeRetryClickListener(LandscapeListTask landscapeListTask) {
        this.task = landscapeListTask;
    }

    @Override
    public void onClick(View view) {
        this.task.landscapeList.loadVideos();
    }
}
