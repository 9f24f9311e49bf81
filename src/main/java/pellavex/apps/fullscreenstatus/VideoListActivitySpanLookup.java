/*
 * Sizes the items of FSVideoListActivity's grid. A position in headerPositions spans 2 columns and
 * any other position spans 1, while a null headerPositions gives 0 for every position.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;

class VideoListActivitySpanLookup extends GridLayoutManager.SpanSizeLookup {

    final FSVideoListActivity activity;

    VideoListActivitySpanLookup(FSVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {

        if (activity.headerPositions != null) {
            if (activity.headerPositions.contains(position)) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }
}
