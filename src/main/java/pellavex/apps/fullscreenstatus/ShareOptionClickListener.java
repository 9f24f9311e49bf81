/*
 * Opens the share sheet by expanding its behaviour; onCreate starts the sheet hidden, and the
 * share buttons inside it start the share downloads.
 */
package pellavex.apps.fullscreenstatus;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Sends STATE_EXPANDED to the share sheet's behaviour.
 */
class ShareOptionClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ShareOptionClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.shareSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
