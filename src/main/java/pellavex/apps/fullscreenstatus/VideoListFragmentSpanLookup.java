/*
 * Sizes the cells of VideoListFragment's two-column grid. Positions in headerPositions take both
 * columns and other positions take one, while a null headerPositions gives 0.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;

class VideoListFragmentSpanLookup  extends GridLayoutManager.SpanSizeLookup{

    final VideoListFragment fragment;

    VideoListFragmentSpanLookup(VideoListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {

        if (fragment.headerPositions != null) {
            if (fragment.headerPositions.contains(position)) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }
}
