/*
 * Turns the activity's refresh spinner on and then calls its loadVideos, for callers that post
 * this runnable to start a load.
 */
package pellavex.apps.fullscreenstatus;

class VideoListRefreshRunnable implements Runnable {

    final FSVideoListActivity activity;

    VideoListRefreshRunnable(FSVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        activity.loadVideos();
    }
}
