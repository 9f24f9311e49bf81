/*
 * Posted work that shows the fragment's refresh spinner and then starts loading its status list.
 */
package pellavex.apps.fullscreenstatus;

class StatusRefreshRunnable implements Runnable {
    final StatusListFragment fragment;

    StatusRefreshRunnable(StatusListFragment statusListFragment) {
        this.fragment = statusListFragment;
    }

    @Override
    public void run() {
        this.fragment.swipeRefresh.setRefreshing(true);
        this.fragment.loadList();
    }
}
