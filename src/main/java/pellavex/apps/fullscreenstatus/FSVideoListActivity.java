/*
 * Lists one category's portrait videos. onCreate wires the grid, the refresh and go-to-top
 * controls, then posts the first load. loadVideos either starts VideoListFetchTask against the
 * category URL or shows a retry snackbar. parseVideos fills videos and headerPositions, which the
 * span lookup and a new adapter both read. The spinner is switched on at each load, and the
 * offline path switches it off itself.
 */
package pellavex.apps.fullscreenstatus;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * The portrait videos of one category (extras "catid" and "catname") in a two-column grid.
 */
public class FSVideoListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static Snackbar snackbar;
    /**
     * Indexes of the filler rows in videos, shared with the span lookup and the adapter.
     */
    TreeSet headerPositions = new TreeSet();
    RecyclerView recyclerView;
    FloatingActionButton goToTopButton;
    SwipeRefreshLayout swipeRefresh;
    List<StatusItem> videos = new ArrayList<>();
    int retryCount;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
        categoryId = getIntent().getStringExtra("catid");
        setTitle(getIntent().getStringExtra("catname"));

        goToTopButton = (FloatingActionButton) findViewById(R.id.fabGoToTopList);
        goToTopButton.hide();
        goToTopButton.setOnClickListener(new VideoListGoToTopListener(this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new VideoListActivitySpanLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new VideoListScrollListener(this));

        // Posted rather than called, so the first load runs after onCreate returns and the layout
        // is attached.
        swipeRefresh.post(new VideoListRefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        loadVideos();
    }

    void loadVideos() {
        swipeRefresh.setRefreshing(true);
        if (AppUtils.isNetworkConnected(this)) {
            // categoryId is appended as it came from the extra; a missing extra puts the text null
            // into the query.
            new VideoListFetchTask(this, AppController.getInstance().getBaseUrl() + "fullscreenvideolist.php?catid=" + categoryId).execute(new Void[0]);
        } else {
            // No task will run to stop the spinner, so it is stopped here.
            swipeRefresh.setRefreshing(false);
            snackbar = AppUtils.showRetrySnackbar(recyclerView, "No internet connection!", new VideoListReloadListener(this));
        }
    }

    /** A full-width filler row after every sixth video, as on the home screen. */
    void parseVideos(String response) throws JSONException {
        StatusItem.parseList(response, "portrait", 6, videos, headerPositions);
        recyclerView.setAdapter(new VideoListAdapter(this, videos, headerPositions));
    }
}
