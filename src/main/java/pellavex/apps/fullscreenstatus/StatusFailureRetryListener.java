/*
 * RETRY action on the status list's error snackbar; a click calls loadList on the fragment held by
 * the task.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class StatusFailureRetryListener implements View.OnClickListener {
    final StatusListTask task;

    StatusFailureRetryListener(StatusListTask statusListTask) {
        this.task = statusListTask;
    }

    @Override
    public void onClick(View view) {
        this.task.fragment.loadList();
    }
}
