/*
 * RETRY action on the "No Data" snackbar; a click reloads through the fragment the task holds.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class StatusRetryListener implements View.OnClickListener {
    final StatusListTask task;

    StatusRetryListener(StatusListTask statusListTask) {
        this.task = statusListTask;
    }

    @Override
    public void onClick(View view) {
        this.task.fragment.loadList();
    }
}
