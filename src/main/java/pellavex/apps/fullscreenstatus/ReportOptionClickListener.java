/*
 * Opens the report sheet by expanding its behaviour; onCreate starts the sheet hidden, so a tap on
 * the report option is what shows it.
 */
package pellavex.apps.fullscreenstatus;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Sends STATE_EXPANDED to the report sheet's behaviour.
 */
class ReportOptionClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ReportOptionClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.reportSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
