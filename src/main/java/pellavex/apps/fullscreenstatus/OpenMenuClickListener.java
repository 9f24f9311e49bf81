package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Same action as ToggleMenuClickListener: passes the tapped view to downloadOrOpenVideo.
 */
class OpenMenuClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        OpenMenuClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.downloadOrOpenVideo(view);
        }
    }
