/*
 * Handles taps on one share button by setting the target and the block flag on the owning
 * VideoDetailsActivity, then starting the download and posting a 2000 delay. The flag is set
 * before the download starts, so any further tap is ignored while the flag stays set.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * shareBlocked blocks repeat taps until it is cleared. This button records 0 in shareTarget and passes 0
 * to startDownload.
 */
class WhatsAppShareListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        WhatsAppShareListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.shareBlocked) {
                activity.shareTarget = 0;
                activity.shareBlocked = true;
                activity.startDownload(0);
                activity.postDelayedLoad(2000);
            }
        }
    }
