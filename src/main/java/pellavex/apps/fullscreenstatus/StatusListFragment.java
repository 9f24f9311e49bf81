/*
 * Loads one category of statuses into a single-column RecyclerView with pull-to-refresh. loadList
 * picks the URL from the category argument and runs a StatusListTask. That task passes the body to
 * parseStatuses and drives the retry count and the snackbars kept here. parseStatuses rebuilds
 * items, inserts empty items and sets a new VideoListAdapter.
 */
package pellavex.apps.fullscreenstatus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private int category = 0;
    /**
     * Static, so one snackbar reference is shared by every instance and by StatusListTask.
     */
    public static Snackbar snackbar;
    FloatingActionButton scrollTopButton;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    List<StatusItem> items;
    VideoListAdapter adapter;
    /**
     * Positions in items that hold the inserted empty items; the set is passed to the adapter.
     */
    private TreeSet headerPositions = new TreeSet();
    int retryCount;
    private GridLayoutManager layoutManager;

    public static StatusListFragment newInstance(int category) {
        StatusListFragment fragment = new StatusListFragment();
        // In the arguments, which the system hands back when it recreates the fragment
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        retryCount = 0;
        if (getArguments() != null) {
            category = getArguments().getInt("category");
        }
        scrollTopButton = (FloatingActionButton) rootView.findViewById(R.id.fabGoToTopList);
        scrollTopButton.hide();
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        scrollTopButton.setOnClickListener(new ScrollToTopListener(this));
        recyclerView.addOnScrollListener(new StatusScrollListener(this));
        items = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        // Posted rather than called directly, because loadList and the task use getView(), which
        // stays null until onCreateView returns.
        swipeRefresh.post(new StatusRefreshRunnable(this));

        return rootView;
    }

    @Override
    public void onRefresh() {
        loadList();
    }

    final void loadList() {
        swipeRefresh.setRefreshing(true);
        // When offline, no task runs: the spinner stops and the RETRY action calls loadList again.
        if (AppUtils.isNetworkConnected(getActivity())) {
            String url = "";
            // Category 1 requests catid 102; every other value, the default 0 included, requests
            // 101.
            if (category != 1) {
                url = AppController.getInstance().getBaseUrl()+"landscapevideolist.php?catid=101";
            }
            else {
                url = AppController.getInstance().getBaseUrl()+"landscapevideolist.php?catid=102";
            }

            new StatusListTask(this, url).execute(new Void[0]);
        } else {
            swipeRefresh.setRefreshing(false);
            snackbar = Snackbar.make(getView(), "No internet connection!", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new StatusReloadListener(this));
            snackbar.setActionTextColor(Color.YELLOW);
            AppUtils.setMargins(snackbar.getView(), 20, 0, 20, 20);
            snackbar.show();
        }
    }

    /**
     * Throws JSONException on a body that isn't an array of objects with these string fields, and
     * StatusListTask treats that as a failed try.
     */
    void parseStatuses(String str) throws JSONException {
        JSONArray jsonArray = new JSONArray(str);
        // Cleared so that a refresh replaces the old entries instead of appending to them.
        items.clear();
        int i = 0;
        while (i < jsonArray.length()) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Downloads and views arrive as strings and are parsed to int; the URL is the media
            // base URL followed by statusurl.
            items.add(new StatusItem(jsonObject.getString("statusid"), jsonObject.getString("statusname"), AppController.getInstance().getMediaBaseUrl()+jsonObject.getString("statusurl"),
                    Integer.parseInt(jsonObject.getString("downloads")), Integer.parseInt(jsonObject.getString("views")),
                    jsonObject.getString("catname"), "landscape"));
            i++;
            // After every fourth status, unless it is the last one, insert an empty item and remember its position
            if (i % 4 == 0 && i < jsonArray.length()) {
                items.add(new StatusItem());
                this.headerPositions.add(items.size() - 1);
            }
        }
        // A new adapter is made on each parse and given the same items list and position set.
        adapter = new VideoListAdapter(getContext(), items, headerPositions);
        recyclerView.setAdapter(adapter);
    }
}
