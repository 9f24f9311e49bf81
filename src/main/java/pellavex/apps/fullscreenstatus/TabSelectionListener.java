package pellavex.apps.fullscreenstatus;

import android.graphics.Color;
import android.support.design.widget.cm;

/**
 * Colours tabs on selection. All tabs are reset first, then only latestTab (tab.c() of 0) or
 * popularTab (tab.c() of 1) gets the active colour and icon.
 */
class TabSelectionListener implements android.support.design.widget.ch {
    final MainActivity activity;

    TabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(cm tab) {
        this.activity.resetTabColors();
        if (tab != null && tab.c() == 0) {
            // Leaves the reset colours in place when the latest tab view does not exist.
            if (this.activity.latestTab == null) {
                return;
            }
            this.activity.latestTab.setTextColor(Color.parseColor("#007aff"));
            this.activity.latestTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_latest_active_tab, 0, 0);
        } else if (tab.c() == 1 && this.activity.popularTab != null) {
            this.activity.popularTab.setTextColor(Color.parseColor("#007aff"));
            this.activity.popularTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_popular_active_tab, 0, 0);
        }
    }

    @Override
    public void b(cm tab) {
    }

    @Override
    public void c(cm tab) {
    }
}
