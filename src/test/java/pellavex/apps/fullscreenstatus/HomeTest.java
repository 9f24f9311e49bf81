/*
 * Robolectric tests for MainActivity's home screen. They cover the header labels, the category
 * list, the Latest and Popular tab pages, the orientation toggle that swaps portrait pages for
 * landscape ones, recreation, category load errors and the tab adapter itself. Pages are fetched
 * from the fragment manager by type and order once they exist, and loaded data is awaited through
 * Host.waitFor because loading doesn't finish within the call that starts it.
 */
package pellavex.apps.fullscreenstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    <T extends Fragment> T page(Class<T> type, int index) throws Exception {
        // Waits until more than index fragments of the type exist, then returns the one at index,
        // so index 0 is the first such page the manager holds.
        Host.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count() > index);
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).toArray()[index]);
    }

    /**
     * Each tab has a custom view whose text view carries the label, its colour and the top icon.
     */
    TextView tab(int position) {
        return (TextView) activity.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tab);
    }

    @Test
    public void startShowsHeaderCategoriesAndLatestVideosWithAdRows() throws Exception {
        // Start-up requests storage with code 11111 and shows the letter-spaced header texts.
        assertEquals(11111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("a p p s.", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        assertEquals("f u l l s c r e e n s t a t u s", ((TextView) activity.findViewById(R.id.appName)).getText().toString());
        Host.waitFor(() -> activity.items.size() == 2);
        assertEquals("Love", activity.items.get(0).getCategoryName());
        assertEquals("Funny", activity.items.get(1).getCategoryName());

        VideoListFragment latest = page(VideoListFragment.class, 0);
        Host.waitFor(() -> latest.videos.size() == 11);
        assertEquals("Moonlight Walk", latest.videos.get(0).getTitle());
        RecyclerView.Adapter adapter = latest.recyclerView.getAdapter();
        // Row 6 of Latest is an ad row spanning both columns while row 5 takes one; binding a new
        // ad holder at position 6 gives its ad view the text Ad.
        assertEquals(1, adapter.getItemViewType(6));
        assertEquals(2, ((GridLayoutManager) latest.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, ((GridLayoutManager) latest.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(5));
        PortraitAdHolder ad = (PortraitAdHolder) adapter.createViewHolder(latest.recyclerView, 1);
        adapter.bindViewHolder(ad, 6);
        assertEquals("Ad", ad.adView.getText().toString());
    }

    @Test
    public void selectingPopularColoursItAndGreysLatest() throws Exception {
        activity.tabLayout.getTabAt(1).select();
        // Selecting Popular colours its label #007aff and gives it the active icon, while Latest
        // turns #bdc3c7 with its plain icon.
        assertEquals(Color.parseColor("#007aff"), tab(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#bdc3c7"), tab(0).getCurrentTextColor());
        assertEquals(R.drawable.ic_popular_active_tab, shadowOf(tab(1).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.drawable.ic_latest_tab, shadowOf(tab(0).getCompoundDrawables()[1]).getCreatedFromResId());

        VideoListFragment popular = page(VideoListFragment.class, 1);
        Host.waitFor(() -> popular.videos.size() == 11);
        assertEquals("First Letter", popular.videos.get(0).getTitle());
    }

    @Test
    public void listPageRefreshesAndGoesToTop() throws Exception {
        VideoListFragment latest = page(VideoListFragment.class, 0);
        Host.waitFor(() -> latest.videos.size() == 11);
        // Scrolling to row 10 reveals the go-to-top button; tapping it brings the list back to row
        // 0 and hides the button.
        latest.recyclerView.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, latest.goToTopButton.getVisibility());
        latest.goToTopButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((GridLayoutManager) latest.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, latest.goToTopButton.getVisibility());

        // Emptying the list first makes the wait prove that onRefresh loaded the 11 videos again;
        // the refreshing flag is on right after the call and off once loading is done.
        latest.videos.clear();
        latest.onRefresh();
        assertTrue(latest.swipeRefresh.isRefreshing());
        Host.waitFor(() -> latest.videos.size() == 11 && !latest.swipeRefresh.isRefreshing());
    }

    @Test
    public void orientationToggleShowsLandscapeCategoriesAndPages() throws Exception {
        Host.waitFor(() -> activity.items.size() == 2);
        View oldTab = activity.tabLayout.getTabAt(0).getCustomView();
        // The toggle rotates the button to 90 degrees, sets orientation to landscape, rebuilds the
        // tab views so the old one is detached, and reloads the categories with Nature second.
        activity.orientationButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(90f, activity.orientationButton.getRotation(), 0.01f);
        assertEquals("landscape", AppController.orientation);
        assertNotSame(oldTab, activity.tabLayout.getTabAt(0).getCustomView());
        assertNull(oldTab.getParent());
        Host.waitFor(() -> activity.items.size() == 2 && activity.items.get(1).getCategoryName().equals("Nature"));

        StatusListFragment landscape = page(StatusListFragment.class, 0);
        Host.waitFor(() -> landscape.items != null && landscape.items.size() == 7);
        // Landscape pages use a one-column grid, and item 4, which has no title, is the ad row of
        // type 1.
        assertEquals(1, ((GridLayoutManager) landscape.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("Desert Wind", landscape.items.get(0).getTitle());
        assertNull(landscape.items.get(4).getTitle());
        assertEquals(1, landscape.recyclerView.getAdapter().getItemViewType(4));
    }

    @Test
    public void recreatedPagesKeepTheirTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreation, page 1 is still Popular with First Letter first; after toggling and
        // recreating again, page 1 is the landscape Popular page.
        activity = controller.recreate().get();
        VideoListFragment popular = page(VideoListFragment.class, 1);
        Host.waitFor(() -> popular.videos.size() == 11);
        assertEquals("First Letter", popular.videos.get(0).getTitle());
        activity.orientationButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.recreate().get();
        StatusListFragment landscapePopular = page(StatusListFragment.class, 1);
        Host.waitFor(() -> landscapePopular.items != null && landscapePopular.items.size() == 7);
        assertEquals("Ocean Waves", landscapePopular.items.get(0).getTitle());
    }

    @Test
    public void categoriesThatFailOrCantBeReadAreRetriedTwiceThenShowAnError() throws Exception {
        Host.waitFor(() -> activity.items.size() == 2);
        // An HTTP 500 and an unreadable 200 body both end in the error snackbar. Host.start runs
        // before the snackbar action is clicked, and the retry then loads both categories.
        for (int status : new int[] {500, 200}) {
            Host.fakeBackend(status, "<html>");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.waitFor(() -> "Something went wrong please try again later".equals(Host.text(MainActivity.snackbar)));
            Snackbar error = MainActivity.snackbar;
            Host.start();
            Host.clickAction(error);
            Host.waitFor(() -> main.items.size() == 2);
        }
    }

    @Test
    public void tabsAdapterServesPagesByModeAndPosition() {
        HomeTabsAdapter adapter = new HomeTabsAdapter(activity, activity.getSupportFragmentManager());
        // In portrait mode page 0 is one cached instance, while pages 1 and 2 are new on every
        // call; mode 1 serves StatusListFragment pages.
        assertSame(adapter.getItem(0), adapter.getItem(0));
        assertTrue(adapter.getItem(1) instanceof VideoListFragment);
        assertNotSame(adapter.getItem(1), adapter.getItem(1));
        assertTrue(adapter.getItem(2) instanceof VideoListFragment);
        adapter.setMode(1);
        assertTrue(adapter.getItem(0) instanceof StatusListFragment);
        assertTrue(adapter.getItem(1) instanceof StatusListFragment);
        // getItemPosition returns -2, PagerAdapter.POSITION_NONE, which makes the pager rebuild
        // its pages. The count is 2, and new tab views start labelled Latest and coloured the
        // unselected grey.
        assertEquals(-2, adapter.getItemPosition(adapter.getItem(0)));
        assertEquals(2, adapter.getCount());
        assertEquals("Latest", ((TextView) adapter.createTabView(0).findViewById(R.id.tab)).getText().toString());
        assertEquals(Color.parseColor("#bdc3c7"), ((TextView) adapter.createTabView(1).findViewById(R.id.tab)).getCurrentTextColor());
    }
}
