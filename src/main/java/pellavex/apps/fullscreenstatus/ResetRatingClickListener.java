package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * adLoaded blocks repeat taps until it is cleared. This button records 0 in maxIndex and passes 0
 * to startDownload.
 */
class ResetRatingClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ResetRatingClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.adLoaded) {
                activity.maxIndex = 0;
                activity.adLoaded = true;
                activity.startDownload(0);
                activity.postDelayedLoad(2000);
            }
        }
    }
