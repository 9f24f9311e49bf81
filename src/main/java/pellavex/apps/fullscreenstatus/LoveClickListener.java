package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * adLoaded blocks repeat taps until it is cleared. This button records 2 in maxIndex and passes 2
 * to startDownload.
 */
class LoveClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        LoveClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.adLoaded) {
                activity.maxIndex = 2;
                activity.adLoaded = true;
                activity.startDownload(2);
                activity.postDelayedLoad(2000);
            }
        }
    }
