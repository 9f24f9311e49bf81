package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Toggles scrollTopButton on each scroll-state change. It calls show() when the layout manager's
 * findFirstVisibleItemPosition() exceeds 3 and hide() otherwise, so exactly 3 picks hide().
 */
class StatusScrollListener extends RecyclerView.OnScrollListener {
    final StatusListFragment fragment;

    StatusScrollListener(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 3) {
            this.fragment.scrollTopButton.show();
        } else {
            this.fragment.scrollTopButton.hide();
        }
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
