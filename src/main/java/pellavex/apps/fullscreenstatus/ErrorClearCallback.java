/*
 * Clears the error on the report text input whenever the bottom sheet becomes hidden, so a
 * Required error from a rejected submit does not reappear when the sheet opens again; sliding is
 * ignored.
 */
package pellavex.apps.fullscreenstatus;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class ErrorClearCallback extends BottomSheetBehavior.BottomSheetCallback {
        final VideoDetailsActivity activity;

        ErrorClearCallback(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                activity.reportInput.setError(null);
            }
        }
    }
