/*
 * Shows or hides the activity's go-to-top button each time the list's scroll state changes, based
 * on the first visible position; onScrolled adds nothing to the default behaviour.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class VideoListScrollListener extends RecyclerView.OnScrollListener {
    final FSVideoListActivity activity;

    VideoListScrollListener(FSVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
        int index = glm.findFirstVisibleItemPosition();

        // Position 4 or later shows the button; NO_POSITION, which is -1 and is returned when
        // nothing is visible, hides it like the first four positions do.
        if (index > 3) {
            activity.goToTopButton.show();
        } else {
            activity.goToTopButton.hide();
        }

        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
