/*
 * Posted to the swipe layout from onCreateView to start the first load, turning the refresh
 * spinner on before calling loadVideos.
 */
package pellavex.apps.fullscreenstatus;

class FragmentRefreshRunnable implements Runnable {

    final VideoListFragment fragment;

    FragmentRefreshRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
        fragment.loadVideos();
    }
}
