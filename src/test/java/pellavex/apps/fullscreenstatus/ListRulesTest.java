package pellavex.apps.fullscreenstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.Snackbar;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the list screens share: no network, failed fetches, empty lists, filler rows. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    static VideoDetailsActivity details() {
        return Host.details(new StatusItem("16", "Wedding Dance", AppController.getInstance().getMediaBaseUrl() + "l16.mp4", 175, 450, "Love", "landscape"));
    }

    @Test
    public void withoutNetworkListsShowNoInternetWithRetry() throws Exception {
        Host.connect(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment latest = Host.hosted(VideoListFragment.newInstance(0));
        StatusListFragment landscape = Host.hosted(StatusListFragment.newInstance(0));
        FSVideoListActivity portraitCategory = Host.category(FSVideoListActivity.class, "1");
        LandscapeVideoList landscapeCategory = Host.category(LandscapeVideoList.class, "3");
        shadowOf(Looper.getMainLooper()).idle();
        for (Snackbar snackbar : Arrays.asList(MainActivity.snackbar, VideoListFragment.snackbar, StatusListFragment.snackbar,
                FSVideoListActivity.snackbar, LandscapeVideoList.snackbar)) {
            assertEquals("No internet connection!", Host.text(snackbar));
            Host.connect(true);
            Host.clickAction(snackbar);
            Host.connect(false);
        }
        Host.waitFor(() -> main.items.size() == 2 && latest.videos.size() == 11 && landscape.items.size() == 7
                && portraitCategory.videos.size() == 9 && landscapeCategory.videos.size() == 6);
        assertFalse(latest.swipeRefresh.isRefreshing());
    }

    /** Three requests, then the error; its RETRY makes three more, then the error again. */
    void retriedTwiceThenError(AtomicInteger requests, Callable<?> screen, Supplier<Snackbar> snackbar) throws Exception {
        requests.set(0);
        screen.call();
        errorAfter(3, requests, snackbar, null);
        Snackbar first = snackbar.get();
        Host.clickAction(first);
        errorAfter(6, requests, snackbar, first);
    }

    void errorAfter(int count, AtomicInteger requests, Supplier<Snackbar> snackbar, Snackbar before) throws Exception {
        Host.waitFor(() -> snackbar.get() != before && "Something went wrong please try again later".equals(Host.text(snackbar.get())));
        assertEquals(count, requests.get());
    }

    @Test
    public void failedOrUnreadableFetchesAreRetriedTwiceThenShowAnErrorWithRetry() throws Exception {
        for (int status : new int[] {500, 200}) {
            Host.start();
            AtomicInteger requests = Host.fakeBackend(status, "<html>");
            retriedTwiceThenError(requests, () -> Host.hosted(VideoListFragment.newInstance(0)), () -> VideoListFragment.snackbar);
            retriedTwiceThenError(requests, () -> Host.hosted(StatusListFragment.newInstance(0)), () -> StatusListFragment.snackbar);
            retriedTwiceThenError(requests, () -> Host.category(FSVideoListActivity.class, "1"), () -> FSVideoListActivity.snackbar);
            retriedTwiceThenError(requests, () -> Host.category(LandscapeVideoList.class, "3"), () -> LandscapeVideoList.snackbar);
            retriedTwiceThenError(requests, ListRulesTest::details, () -> VideoDetailsActivity.snackbar);
        }
    }

    @Test
    public void emptyListsShowNoDataWithRetry() throws Exception {
        AtomicInteger requests = Host.fakeBackend(200, "[]");
        Host.launch(MainActivity.class, null);
        Host.hosted(StatusListFragment.newInstance(0));
        Host.category(FSVideoListActivity.class, "1");
        Host.category(LandscapeVideoList.class, "3");
        details();
        Supplier<Snackbar>[] snackbars = new Supplier[] {() -> MainActivity.snackbar, () -> VideoListFragment.snackbar,
                () -> StatusListFragment.snackbar, () -> FSVideoListActivity.snackbar, () -> LandscapeVideoList.snackbar,
                () -> VideoDetailsActivity.snackbar};
        for (Supplier<Snackbar> snackbar : snackbars) {
            Host.waitFor(() -> "No Data".equals(Host.text(snackbar.get())));
            int before = requests.get();
            Host.clickAction(snackbar.get());
            Host.waitFor(() -> requests.get() > before);
        }
    }

    static String videos(int count, String titleKey) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 1; i <= count; i++) {
            array.put(new JSONObject().put("statusid", "" + i).put(titleKey, "Video " + i).put("statusurl", i + ".mp4")
                    .put("downloads", "" + i).put("views", "" + i).put("catname", "Love"));
        }
        return array.toString();
    }

    @Test
    public void fillerRowsFollowEverySixthOrFourthVideoButTheLastAndSpanTheRow() throws Exception {
        VideoListFragment latest = Host.hosted(VideoListFragment.newInstance(0));
        StatusListFragment landscape = Host.hosted(StatusListFragment.newInstance(0));
        FSVideoListActivity category = Host.category(FSVideoListActivity.class, "1");
        Host.waitFor(() -> latest.videos.size() == 11 && landscape.items.size() == 7 && category.videos.size() == 9);
        latest.headerPositions.clear();
        latest.parseVideos(videos(13, "statustitle"));
        assertEquals("[6, 13]", latest.headerPositions.toString());
        assertEquals(15, latest.videos.size());
        latest.headerPositions.clear();
        latest.parseVideos(videos(12, "statustitle"));
        assertEquals("[6]", latest.headerPositions.toString());
        landscape.parseStatuses(videos(9, "statusname"));
        assertEquals(11, landscape.items.size());
        assertEquals("Video 9", landscape.items.get(10).getTitle());
        assertEquals(1, landscape.recyclerView.getAdapter().getItemViewType(9));
        category.headerPositions.clear();
        category.parseVideos(videos(12, "statustitle"));
        assertEquals("[6]", category.headerPositions.toString());

        VideoListFragmentSpanLookup fragmentSpans = new VideoListFragmentSpanLookup(latest);
        VideoListActivitySpanLookup categorySpans = new VideoListActivitySpanLookup(category);
        assertEquals(2, fragmentSpans.getSpanSize(6));
        assertEquals(1, fragmentSpans.getSpanSize(7));
        assertEquals(2, categorySpans.getSpanSize(6));
        assertEquals(1, categorySpans.getSpanSize(5));
        latest.headerPositions = null;
        category.headerPositions = null;
        assertEquals(0, fragmentSpans.getSpanSize(6));
        assertEquals(0, categorySpans.getSpanSize(6));
    }
}
