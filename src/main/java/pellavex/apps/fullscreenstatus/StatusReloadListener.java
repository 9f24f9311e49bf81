/*
 * RETRY action on the offline snackbar; a click calls loadList, which checks the network again.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class StatusReloadListener implements View.OnClickListener {
    final StatusListFragment fragment;

    StatusReloadListener(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadList();
    }
}
