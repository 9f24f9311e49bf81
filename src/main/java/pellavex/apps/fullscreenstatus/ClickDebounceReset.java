package pellavex.apps.fullscreenstatus;

/**
 * Clears adLoaded so the rating buttons accept taps again.
 */
class ClickDebounceReset implements Runnable {
        final VideoDetailsActivity activity;

        ClickDebounceReset(VideoDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.adLoaded = false;
        }
    }
