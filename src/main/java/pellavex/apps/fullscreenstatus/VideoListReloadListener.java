/*
 * Calls the activity's loadVideos each time the view this listener is set on is clicked.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class VideoListReloadListener implements View.OnClickListener {

    final FSVideoListActivity activity;

    VideoListReloadListener(FSVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadVideos();
    }
}
