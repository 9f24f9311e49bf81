/*
 * Shows or hides the fragment's go-to-top button each time the list's scroll state changes, based
 * on the first visible position; onScrolled adds nothing to the default behaviour.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class FragmentScrollListener extends RecyclerView.OnScrollListener {
    final VideoListFragment fragment;

    FragmentScrollListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
        int index = glm.findFirstVisibleItemPosition();

        // Position 4 or later shows the button, which with two columns and no earlier blank items
        // is the third row. NO_POSITION, which is -1, hides it.
        if (index > 3) {
            fragment.goToTopButton.show();
        } else {
            fragment.goToTopButton.hide();
        }

        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
