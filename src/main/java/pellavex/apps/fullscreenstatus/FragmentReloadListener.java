/*
 * Retry action for the no-internet snackbar in VideoListFragment.loadVideos; it calls loadVideos
 * again, which checks the network again.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class FragmentReloadListener implements View.OnClickListener {

    final VideoListFragment fragment;

    FragmentReloadListener(VideoListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadVideos();
    }
}
