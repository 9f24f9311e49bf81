/*
 * Fades in the activity's disableView when a bottom sheet expands and fades it out when the sheet
 * hides. On hiding, setting GONE at once would cut off the 100 ms fade, so HideViewRunnable does
 * it after the same 100 ms delay. Other states and sliding leave the view alone.
 */
package pellavex.apps.fullscreenstatus;

import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

class FadeSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        final VideoDetailsActivity activity;

        FadeSheetCallback(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // React to state change
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
                fade.setInterpolator(new DecelerateInterpolator());
                fade.setDuration(100);
                activity.disableView.setVisibility(View.VISIBLE);
                activity.disableView.setAnimation(fade);
            } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                fade.setInterpolator(new AccelerateInterpolator());
                fade.setDuration(100);
                activity.disableView.setAnimation(fade);

                // A Handler built with no arguments binds to the calling thread's looper, here the
                // main thread running this callback.
                final Handler handler = new Handler();
                handler.postDelayed(new HideViewRunnable(this), 100);
            }
        }
    }
