/*
 * On a tap that is not blocked, sets shareTarget to 1 and sets shareBlocked, starts the download
 * and queues ClickDebounceReset 2000 ms later. shareTarget is set first because startDownload
 * checks shareTarget + 1, here 2.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * shareBlocked blocks repeat taps until it is cleared. This button records 1 in shareTarget and passes 1
 * to startDownload.
 */
class InstagramShareListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        InstagramShareListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.shareBlocked) {
                activity.shareTarget = 1;
                activity.shareBlocked = true;
                activity.startDownload(1);
                activity.postDelayedLoad(2000);
            }
        }
    }
