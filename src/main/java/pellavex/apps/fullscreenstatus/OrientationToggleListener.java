/*
 * Switches the app-wide orientation string in AppController between "portrait" and "landscape" and
 * rotates the orientation button to match. It then reloads the main list and rebuilds each tab's
 * custom view for the new mode.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class OrientationToggleListener implements View.OnClickListener {
    final MainActivity activity;

    OrientationToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        int mode = 0;
        // Any value other than "portrait" counts as landscape, so it switches back to portrait
        // with mode 0.
        if (AppController.orientation.equals("portrait")) {
            this.activity.orientationButton.animate().rotation(90.0f).setDuration(200).start();
            AppController.orientation = "landscape";
            mode = 1;
        } else {
            this.activity.orientationButton.animate().rotation(0.0f).setDuration(200).start();
            AppController.orientation = "portrait";
        }
        this.activity.loadMainList();
        // Set before the loop so each createTabView call runs with the new mode already in place.
        this.activity.tabsAdapter.setMode(mode);
        for (int i = 0; i < this.activity.tabLayout.getTabCount(); i++) {
            // Cleared first: the tab removes its old custom view only when it is given none.
            this.activity.tabLayout.getTabAt(i).setCustomView(null);
            this.activity.tabLayout.getTabAt(i).setCustomView(this.activity.tabsAdapter.createTabView(i));
        }
        this.activity.tabsAdapter.notifyDataSetChanged();
    }
}
