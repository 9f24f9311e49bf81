/*
 * Positions listed in separatorPositions take two spans and all others one, e.g. with separators
 * at 0 and 5, items 0 and 5 get 2 and items 1 to 4 get 1; with no separator list it returns 0.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.GridLayoutManager;

class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        final VideoDetailsActivity activity;

        ItemSpanSizeLookup(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getSpanSize(int i) {
            if (activity.separatorPositions != null) {
                if (activity.separatorPositions.contains(i)) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 0;
            }
        }
    }
