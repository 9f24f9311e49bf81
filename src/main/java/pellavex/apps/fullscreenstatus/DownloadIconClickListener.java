/*
 * Forwards a tap to the activity's downloadOrOpenVideo, which opens the file if it is already
 * downloaded and otherwise starts a download.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Same action as DownloadOptionClickListener: passes the tapped view to downloadOrOpenVideo.
 */
class DownloadIconClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        DownloadIconClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.downloadOrOpenVideo(view);
        }
    }
