package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Jumps to position 0 and calls the button's hide(), the same call the scroll listener makes near the
 * top.
 */
class ScrollToTopListener implements View.OnClickListener {
    final StatusListFragment fragment;

    ScrollToTopListener(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.recyclerView.scrollToPosition(0);
        this.fragment.scrollTopButton.hide();
    }
}
