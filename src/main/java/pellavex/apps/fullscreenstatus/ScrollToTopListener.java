package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Jumps to position 0 and calls the button's b(), the same call the scroll listener makes near the
 * top.
 */
class ScrollToTopListener implements View.OnClickListener {
    final StatusListFragment fragment;

    ScrollToTopListener(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.recyclerView.c(0);
        this.fragment.scrollTopButton.b();
    }
}
