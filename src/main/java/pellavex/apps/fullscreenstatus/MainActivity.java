/*
 * Builds the home screen: a header whose button toggles orientation, a horizontal category list
 * and a two-tab pager. loadMainList fetches the categories of the static AppController.orientation
 * through MainListTask, or offers a retry snackbar when offline. parseMainList refills items in
 * place, and the adapter already holds that list. The tab views are custom views made by
 * HomeTabsAdapter, and resetTabColors reads them back from tabLayout on each call.
 */
package pellavex.apps.fullscreenstatus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: header with the orientation toggle, the category list of the current orientation
 * and the Latest/Popular tabs.
 */
public class MainActivity extends AppCompatActivity {
    public static Snackbar snackbar;
    List<StatusItem> items = new ArrayList<>();
    View orientationButton;
    HomeTabsAdapter tabsAdapter;
    TabLayout tabLayout;
    TextView latestTab;
    TextView popularTab;
    RecyclerView categoryList;
    int retryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.requestStoragePermission(this);

        ((TextView) findViewById(R.id.label)).setText(AppConstants.label);
        ((TextView) findViewById(R.id.appName)).setText(AppConstants.appName);
        orientationButton = findViewById(R.id.orientationButton);
        orientationButton.setOnClickListener(new OrientationToggleListener(this));

        categoryList = (RecyclerView) findViewById(R.id.categoryList);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter holds items itself, so parseMainList changes that list and notifies the
        // adapter rather than setting a new one.
        categoryList.setAdapter(new CategoryAdapter(this, items));

        // The tabs keep their custom views when the adapter is refreshed, so they are joined to
        // the pager by listeners rather than rebuilt from it.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabsAdapter = new HomeTabsAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(tabsAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // One tab per pager page, each with its custom view; resetTabColors uses the fixed indexes
        // 0 and 1, so the adapter needs at least two pages.
        for (int i = 0; i < tabsAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabsAdapter.createTabView(i)));
        }
        // A two-way link: swiping pages selects the matching tab, and tapping a tab moves the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Added after the pager link, so on a selection it runs after the pager has been moved.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        loadMainList();
    }

    /** Loads the categories of AppController.orientation. */
    void loadMainList() {
        if (AppUtils.isNetworkConnected(this)) {
            // The orientation is read on each call, so a reload after the toggle fetches the other
            // set; for example, landscape gives categorylist.php?type=landscape.
            new MainListTask(this, AppController.getInstance().getBaseUrl() + "categorylist.php?type=" + AppController.orientation).execute(new Void[0]);
        } else {
            snackbar = AppUtils.showRetrySnackbar(categoryList, "No internet connection!", new MainReloadListener(this));
        }
    }

    void parseMainList(String response) throws JSONException {
        // A malformed response throws here, before items is cleared, so the categories already
        // shown stay.
        JSONArray array = new JSONArray(response);
        items.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Only categoryId and categoryName are set; every video field stays null or zero.
            StatusItem item = new StatusItem();
            item.categoryId = obj.getString("catid");
            item.categoryName = obj.getString("catname");
            items.add(item);
        }
        categoryList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Greys both tabs with their inactive icons. The tab views are read from the tabs each time,
     * since the orientation toggle gives the tabs new ones.
     */
    void resetTabColors() {
        latestTab = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab);
        popularTab = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab);
        latestTab.setTextColor(Color.parseColor("#bdc3c7"));
        latestTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_latest_tab, 0, 0);
        popularTab.setTextColor(Color.parseColor("#bdc3c7"));
        popularTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_popular_tab, 0, 0);
    }
}
