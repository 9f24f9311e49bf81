/*
 * Shows one category of videos in a two-column grid with pull-to-refresh and a go-to-top button.
 * onCreateView wires the views and posts the first load. loadVideos starts a
 * VideoListFragmentFetchTask, which calls parseVideos and manages retryCount, swipeRefresh and the
 * snackbar. parseVideos rebuilds videos with blank full-width items, whose positions go into
 * headerPositions for the span lookup. loadVideos needs the views that onCreateView creates.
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

public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set from the arguments in onCreateView; 1 loads catid=102 and any other value loads
     * catid=101.
     */
    private int category = 0;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    FloatingActionButton goToTopButton;

    /**
     * Static, so it holds the last snackbar shown by any instance of this fragment or by its fetch
     * task.
     */
    public static Snackbar snackbar;
    int retryCount;
    List<StatusItem> videos;
    private GridLayoutManager gridLayoutManager;
    VideoListAdapter adapter;
    /**
     * Positions of the blank full-width items; parseVideos fills it and the span lookup reads it.
     */
    TreeSet headerPositions = new TreeSet();

    public VideoListFragment() {
    }

    /**
     * For Sliding Tabs
     *
     * @param category 0 For Latest, 1 For Popular
     */
    public static VideoListFragment newInstance(int category) {
        VideoListFragment fragment = new VideoListFragment();
        // In the arguments, which the system hands back when it recreates the fragment
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        loadVideos();
    }

    /**
     * Turns the spinner on, then starts a fetch for the category's URL. With no network it turns
     * the spinner off instead and shows an indefinite snackbar whose Retry calls this method
     * again. The fetch task also calls this method for its retries.
     */
    final void loadVideos() {

        swipeRefresh.setRefreshing(true);

        if (AppUtils.isNetworkConnected(getActivity())) {
            String url;
            if (category != 1) {
                url = AppController.getInstance().getBaseUrl() + "fullscreenvideolist.php?catid=101";
            } else {
                url = AppController.getInstance().getBaseUrl() + "fullscreenvideolist.php?catid=102";
            }
            new VideoListFragmentFetchTask(this, url).execute(new Void[0]);
        } else {
            swipeRefresh.setRefreshing(false);
            snackbar = Snackbar.make(getView(),
                    "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new FragmentReloadListener(this));
            snackbar.setActionTextColor(Color.YELLOW);
            AppUtils.setMargins(snackbar.getView(), 20, 0, 20, 20);
            snackbar.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);

        retryCount = 0;
        if (getArguments() != null) {
            category = getArguments().getInt("category");
        }

        goToTopButton = (FloatingActionButton) view.findViewById(R.id.fabGoToTopList);
        goToTopButton.hide();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new VideoListFragmentSpanLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);

        goToTopButton.setOnClickListener(new FragmentGoToTopListener(this));
        recyclerView.addOnScrollListener(new FragmentScrollListener(this));

        videos = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);

        // Posting runs the first load after onCreateView returns, when getView() can give the
        // snackbars a parent.
        swipeRefresh.post(new FragmentRefreshRunnable(this));
        return view;
    }

    /**
     * Reads a JSON array whose objects carry the string fields statusid, statustitle, statusurl,
     * downloads, views and catname. statusurl gets the video base URL as a prefix, and the two
     * counts are parsed as ints. A missing field throws JSONException after part of the list has
     * been rebuilt.
     */
    void parseVideos(String response) throws JSONException {

        JSONArray array = new JSONArray(response);
        // Cleared only after the array parses, so a body that isn't an array keeps the previous
        // list.
        videos.clear();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            videos.add(new StatusItem(
                    obj.getString("statusid"),
                    obj.getString("statustitle"),
                    AppController.getInstance().getVideoBaseUrl() + obj.getString("statusurl"),
                    Integer.parseInt(obj.getString("downloads")),
                    Integer.parseInt(obj.getString("views")),
                    obj.getString("catname"),
                    "portrait"
            ));

            // This is the 1-based count of videos so far. For example, 13 videos get blank items
            // at positions 6 and 13, while exactly 12 get one only at position 6.
            int position = i + 1;

            // a full-width extra item after every sixth video, except after the last one
            if (position % 6 == 0 && i < array.length() - 1) {
                videos.add(new StatusItem());
                headerPositions.add(videos.size() - 1);
            }
        }
        adapter = new VideoListAdapter(getContext(), videos, headerPositions);
        recyclerView.setAdapter(adapter);
    }
}
