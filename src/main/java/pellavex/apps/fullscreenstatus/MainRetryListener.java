package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Retry action for the "No Data" and error messages. It reloads the main list.
 */
class MainRetryListener implements View.OnClickListener {
    final MainListTask task;

    MainRetryListener(MainListTask mainListTask) {
        this.task = mainListTask;
    }

    @Override
    public void onClick(View view) {
        this.task.activity.loadMainList();
    }
}
