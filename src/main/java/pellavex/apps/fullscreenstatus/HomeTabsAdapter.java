/*
 * Feeds a two-page pager and builds its custom tabs. getItem returns VideoListFragment pages when
 * mode is 0 and StatusListFragment pages otherwise. Page 0 reuses one instance of each kind, while
 * page 1 is created new on each call. Because getItemPosition answers POSITION_NONE, calling
 * notifyDataSetChanged after setMode makes the pager request every page again in the new mode.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class HomeTabsAdapter extends FragmentStatePagerAdapter {
    private int mode;
    private Context context;
    /**
     * Built once together with the adapter, so getItem(0) hands back this same instance each time.
     */
    private VideoListFragment latestFragment = VideoListFragment.newInstance(0);
    private StatusListFragment landscapeLatestFragment = StatusListFragment.newInstance(0);

    public HomeTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                if (mode == 0) {
                    return latestFragment;
                } else {
                    return landscapeLatestFragment;
                }

            case 1:
                if (mode == 0) {
                    return VideoListFragment.newInstance(1);
                } else {
                    return StatusListFragment.newInstance(1);
                }

            // Not reached while getCount is 2; these fragments get no arguments.
            default:
                if (mode == 0) {
                    return new VideoListFragment();
                } else {
                    return new StatusListFragment();
                }
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles are given; the labels exist only in the views that createTabView builds.
        return null;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Inflates the tab layout without a parent and labels it. Position 0 gets Latest with its
     * active icon and colour, position 1 gets Popular with its own icon and colour, and any other
     * position gets the unlabelled layout.
     */
    public View createTabView(final int position) {
        View tab = LayoutInflater.from(context).inflate(R.layout.custom_tab_txt, null);
        TextView textView;

        switch (position) {
            case 0:
                textView = (TextView) tab.findViewById(R.id.tab);
                textView.setText("Latest");
                textView.setTextColor(Color.parseColor("#007aff"));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_latest_active_tab, 0, 0);
                break;


            case 1:
                textView = (TextView) tab.findViewById(R.id.tab);
                textView.setText("Popular");
                textView.setTextColor(Color.parseColor("#bdc3c7"));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_popular_tab, 0, 0);
                break;
        }
        return tab;
    }
}
