/*
 * Keeps the activity's two tab text views in step with the TabLayout selection.
 */
package pellavex.apps.fullscreenstatus;

import android.graphics.Color;
import android.support.design.widget.TabLayout;

/**
 * Colours tabs on selection. All tabs are reset first, then only latestTab (tab.getPosition() of 0) or
 * popularTab (tab.getPosition() of 1) gets the active colour and icon.
 */
class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The reset comes first so the tab that was selected before loses its active look before
        // the new one gets it.
        this.activity.resetTabColors();
        if (tab != null && tab.getPosition() == 0) {
            // If the latest tab view isn't built yet, no tab gets coloured.
            if (this.activity.latestTab == null) {
                return;
            }
            this.activity.latestTab.setTextColor(Color.parseColor("#007aff"));
            // The icon goes in the top slot, above the tab text.
            this.activity.latestTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_latest_active_tab, 0, 0);
        } else if (tab.getPosition() == 1 && this.activity.popularTab != null) {
            this.activity.popularTab.setTextColor(Color.parseColor("#007aff"));
            this.activity.popularTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_popular_active_tab, 0, 0);
        }
    }

    /**
     * Nothing to do here, because the reset in onTabSelected already clears the tab that lost
     * selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
