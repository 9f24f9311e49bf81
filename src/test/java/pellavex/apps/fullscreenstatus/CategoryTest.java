/*
 * Robolectric tests for the category list on MainActivity and for the screens it opens. setUp
 * waits until two categories have loaded and been laid out as two rows. tap clicks one row and
 * returns the intent it started. Each test then launches that intent through Host and checks the
 * opened list, its ad rows and its scroll-to-top button.
 */
package pellavex.apps.fullscreenstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    MainActivity main;
    RecyclerView categories;

    @Before
    public void setUp() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        categories = main.findViewById(R.id.categoryList);
        // tap clicks a laid-out child view, so waiting for the items alone would not be enough.
        Host.waitFor(() -> main.items.size() == 2 && categories.getChildCount() == 2);
    }

    Intent tap(int category) {
        categories.getChildAt(category).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void portraitCategoryOpensItsVideosAndEveryThirdTapShowsAnAd() throws Exception {
        Intent intent = tap(0);
        assertEquals("1", intent.getStringExtra("catid"));
        FSVideoListActivity screen = Host.launch(FSVideoListActivity.class, intent);
        assertEquals("Love", screen.getTitle());
        Host.waitFor(() -> screen.videos.size() == 9);
        for (StatusItem video : screen.videos) {
            assertEquals(video == screen.videos.get(6) ? null : "Love", video.getCategoryName());
        }
        assertEquals(2, ((GridLayoutManager) screen.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(1, screen.recyclerView.getAdapter().getItemViewType(6));

        // Counting the tap above, the second category tap leaves no toast and the third is the
        // first to leave the Ad toast.
        tap(1);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(0);
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void landscapeCategoryOpensItsLandscapeVideos() throws Exception {
        // Toggling orientation reloads the categories, and the wait ends once the second one has
        // become Nature. That category opens LandscapeVideoList, whose six items include one at
        // index 4 with no title.
        main.orientationButton.performClick();
        Host.waitFor(() -> main.items.get(1).getCategoryName().equals("Nature") && categories.getChildCount() == 2);
        Intent intent = tap(1);
        assertEquals(LandscapeVideoList.class.getName(), intent.getComponent().getClassName());
        LandscapeVideoList screen = Host.launch(LandscapeVideoList.class, intent);
        Host.waitFor(() -> screen.videos.size() == 6);
        assertEquals("Desert Wind", screen.videos.get(0).getTitle());
        assertNull(screen.videos.get(4).getTitle());
    }

    /**
     * Scrolls to the last row so the button appears, then taps it and expects the list back at row
     * 0 with the button hidden again; the idle times give the smooth scrolls room to finish.
     */
    void goesToTop(RecyclerView list, FloatingActionButton button) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * Runs under the land resource qualifier, so all three screens (two activities opened by
     * category id and one landscape page fragment) are checked in landscape layout.
     */
    @Test
    @Config(qualifiers = "land")
    public void categoryScreensAndLandscapePagesGoToTop() throws Exception {
        FSVideoListActivity portrait = Host.category(FSVideoListActivity.class, "1");
        LandscapeVideoList landscape = Host.category(LandscapeVideoList.class, "3");
        StatusListFragment landscapePage = Host.hosted(StatusListFragment.newInstance(0));
        Host.waitFor(() -> portrait.videos.size() == 9 && landscape.videos.size() == 6 && landscapePage.items.size() == 7);
        goesToTop(portrait.recyclerView, portrait.goToTopButton);
        goesToTop(landscape.findViewById(R.id.recycler_view), landscape.scrollTopButton);
        goesToTop(landscapePage.recyclerView, landscapePage.scrollTopButton);
    }
}
