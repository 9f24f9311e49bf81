package pellavex.apps.fullscreenstatus;

import android.view.View;

/**
 * Same action as OpenMenuClickListener: passes the tapped view to downloadOrOpenVideo.
 */
class ToggleMenuClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ToggleMenuClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.downloadOrOpenVideo(view);
        }
    }
