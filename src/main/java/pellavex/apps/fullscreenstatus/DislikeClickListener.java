package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * adLoaded blocks repeat taps until it is cleared. This button records -1 in maxIndex and passes
 * -1 to startDownload.
 */
class DislikeClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        DislikeClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.adLoaded) {
                activity.maxIndex = -1;
                activity.adLoaded = true;
                activity.startDownload(-1);
                activity.postDelayedLoad(2000);
            }
        }
    }
