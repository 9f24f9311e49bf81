package pellavex.apps.fullscreenstatus;

/**
 * Clears shareBlocked so the share buttons accept taps again.
 */
class ClickDebounceReset implements Runnable {
        final VideoDetailsActivity activity;

        ClickDebounceReset(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.shareBlocked = false;
        }
    }
