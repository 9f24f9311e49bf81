/*
 * Sets disableView to GONE once the 100 ms fade-out started by FadeSheetCallback has run.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class HideViewRunnable implements Runnable {
        final FadeSheetCallback parent;

        HideViewRunnable(FadeSheetCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.activity.disableView.setVisibility(View.GONE);
        }
    }
