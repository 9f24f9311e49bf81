/*
 * Posted work that turns on the landscape list's refresh spinner and then starts loading its
 * videos.
 */
package pellavex.apps.fullscreenstatus;

class LandscapeRefreshRunnable implements Runnable {
    final LandscapeVideoList list;

    LandscapeRefreshRunnable(LandscapeVideoList landscapeVideoList) {
        this.list = landscapeVideoList;
    }

    @Override
    public void run() {
        this.list.swipeRefresh.setRefreshing(true);
        this.list.loadVideos();
    }
}
