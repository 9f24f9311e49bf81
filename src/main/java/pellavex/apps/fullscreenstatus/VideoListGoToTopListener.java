/*
 * Scrolls the activity's list to its first item and hides the go-to-top button until
 * VideoListScrollListener shows it again.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class VideoListGoToTopListener implements View.OnClickListener {

    final FSVideoListActivity activity;

    VideoListGoToTopListener(FSVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.recyclerView.scrollToPosition(0);
        activity.goToTopButton.hide();
    }
}
