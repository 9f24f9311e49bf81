package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Calls scrollToPosition(0) on the list, then the same hide() that RecyclerScrollListener uses at or below the
 * threshold.
 */
class ScrollToTopClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ScrollToTopClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.relatedList.scrollToPosition(0);
            activity.goToTopButton.hide();
        }
    }
