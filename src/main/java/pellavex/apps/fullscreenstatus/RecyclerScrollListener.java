package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Chooses between the button's show() and hide() calls on each scroll-state change, not on every
 * scrolled pixel.
 */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        final VideoDetailsActivity activity;

        RecyclerScrollListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Calls show() when findFirstVisibleItemPosition() is above 3, otherwise hide(). The layout
            // manager must be a GridLayoutManager or the cast throws.
            if (((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 3) {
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
