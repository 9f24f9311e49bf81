package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Toggles scrollTopButton on each scroll-state change. It calls a() when the layout manager's o()
 * exceeds 3 and b() otherwise, so exactly 3 picks b().
 */
class StatusScrollListener extends RecyclerView.OnScrollListener {
    final StatusListFragment fragment;

    StatusScrollListener(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (((GridLayoutManager) recyclerView.getLayoutManager()).o() > 3) {
            this.fragment.scrollTopButton.a();
        } else {
            this.fragment.scrollTopButton.b();
        }
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
