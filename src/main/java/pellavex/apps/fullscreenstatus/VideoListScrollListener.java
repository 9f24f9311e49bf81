package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fn;

class VideoListScrollListener extends fn {
    final FSVideoListActivity activity;

    VideoListScrollListener(FSVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {

        GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
        int index = glm.o();

        if (index > 3) {
            activity.goToTopButton.a();
        } else {
            activity.goToTopButton.b();
        }

        super.a(recyclerView, newState);
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
    }
}
