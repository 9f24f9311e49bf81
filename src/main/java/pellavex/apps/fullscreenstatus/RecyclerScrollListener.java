package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Chooses between the button's a() and b() calls on each scroll-state change, not on every
 * scrolled pixel.
 */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        final VideoDetailsActivity activity;

        RecyclerScrollListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Calls a() when o() is above 3, otherwise b(). The layout manager must be a
            // GridLayoutManager or the cast throws.
            if (((GridLayoutManager) recyclerView.getLayoutManager()).o() > 3) {
                activity.goToTopButton.a();
            } else {
                activity.goToTopButton.b();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
