/*
 * On a tap that is not blocked, sets shareTarget to 2 and sets shareBlocked, starts the download
 * and queues ClickDebounceReset 2000 ms later. shareTarget is set first because startDownload
 * checks shareTarget + 1, here 3.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * shareBlocked blocks repeat taps until it is cleared. This button records 2 in shareTarget and passes 2
 * to startDownload.
 */
class FacebookShareListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        FacebookShareListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.shareBlocked) {
                activity.shareTarget = 2;
                activity.shareBlocked = true;
                activity.startDownload(2);
                activity.postDelayedLoad(2000);
            }
        }
    }
