/*
 * Lists one category's landscape videos in a single column, using the same load cycle as the
 * portrait list. The first load is posted from onCreate; loadVideos then starts LandscapeListTask
 * or shows a retry snackbar, and parseVideos rebuilds the adapter. The activity is its own click
 * listener, used only by the go-to-top button, which scrolls to the first row and hides itself.
 */
package pellavex.apps.fullscreenstatus;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * The landscape videos of one category (extras "catid" and "catname") in one column. Its go-to-top
 * button is handled by the activity itself.
 */
public class LandscapeVideoList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this screen.
     */
    public static Snackbar snackbar;
    SwipeRefreshLayout swipeRefresh;
    List<StatusItem> videos = new ArrayList<>();
    int retryCount;
    FloatingActionButton scrollTopButton;
    RecyclerView recyclerView;
    private TreeSet headerPositions = new TreeSet();
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
        categoryId = getIntent().getStringExtra("catid");
        setTitle(getIntent().getStringExtra("catname"));

        scrollTopButton = (FloatingActionButton) findViewById(R.id.fabGoToTopList);
        scrollTopButton.hide();
        scrollTopButton.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // One span per row, and with no span lookup every item, filler or video, takes the full
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addOnScrollListener(new LandscapeScrollListener(this));

        swipeRefresh.post(new LandscapeRefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        loadVideos();
    }

    @Override
    public void onClick(View view) {
        // Jumps straight to the first row without a smooth scroll.
        recyclerView.scrollToPosition(0);
        scrollTopButton.hide();
    }

    void loadVideos() {
        swipeRefresh.setRefreshing(true);
        if (AppUtils.isNetworkConnected(this)) {
            // A missing catid extra puts the text null into the query.
            new LandscapeListTask(this, AppController.getInstance().getBaseUrl() + "landscapevideolist.php?catid=" + categoryId).execute(new Void[0]);
        } else {
            // Stopped here because no task will run to end the refresh.
            swipeRefresh.setRefreshing(false);
            snackbar = AppUtils.showRetrySnackbar(recyclerView, "No internet connection!", new LandscapeReloadListener(this));
        }
    }

    /** A filler row after every fourth video, as on the home screen's landscape pages. */
    void parseVideos(String response) throws JSONException {
        // Same parsing as the portrait list, but titles come from statusname and URLs from the
        // landscape folder.
        StatusItem.parseList(response, "landscape", 4, videos, headerPositions);
        recyclerView.setAdapter(new VideoListAdapter(this, videos, headerPositions));
    }
}
