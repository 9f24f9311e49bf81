/*
 * Routes a tap on the download option to downloadOrOpenVideo, the same open-or-download choice the
 * download icon makes.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Same action as DownloadIconClickListener: passes the tapped view to downloadOrOpenVideo.
 */
class DownloadOptionClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        DownloadOptionClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.downloadOrOpenVideo(view);
        }
    }
