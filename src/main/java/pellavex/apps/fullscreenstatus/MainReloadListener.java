/*
 * Click handler that reloads the main list by calling loadMainList on the activity it was built
 * with.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class MainReloadListener implements View.OnClickListener {
    final MainActivity activity;

    MainReloadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadMainList();
    }
}
