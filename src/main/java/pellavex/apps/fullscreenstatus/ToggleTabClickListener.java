package pellavex.apps.fullscreenstatus;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * When reportSheet.getState() returns STATE_EXPANDED, the report sheet gets STATE_HIDDEN. Otherwise the
 * share sheet does.
 */
class ToggleTabClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ToggleTabClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            /* Check Bottom Sheet State */
            (activity.reportSheet.getState() == BottomSheetBehavior.STATE_EXPANDED ? activity.reportSheet : activity.shareSheet)
                    .setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
