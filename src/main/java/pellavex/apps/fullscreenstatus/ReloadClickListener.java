/*
 * Reloads the related-video list through loadRelatedVideos, the same call FetchDataTask makes when
 * it retries.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
        final VideoDetailsActivity activity;

        ReloadClickListener(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //RELOAD RELATED
            activity.loadRelatedVideos();
        }
    }
