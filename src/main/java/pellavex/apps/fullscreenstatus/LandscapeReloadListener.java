/*
 * Click handler that starts a new load of the landscape video list and changes no other state.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class LandscapeReloadListener implements View.OnClickListener {
    final LandscapeVideoList list;

    LandscapeReloadListener(LandscapeVideoList landscapeVideoList) {
        this.list = landscapeVideoList;
    }

    @Override
    public void onClick(View view) {
        this.list.loadVideos();
    }
}
