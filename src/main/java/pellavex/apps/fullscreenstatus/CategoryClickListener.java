/*
 * Opens a category's video list when a tile is tapped: AppController.orientation picks the
 * portrait or landscape list screen, the view's tag locates the item, and its id and name go out
 * as the catid and catname extras. Every third opened category resets the shared counter and calls
 * onClickThresholdReached.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
        final CategoryAdapter adapter;

        CategoryClickListener(CategoryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            if (AppController.orientation.equals("portrait")) {
                intent = new Intent(adapter.context, FSVideoListActivity.class);
            } else {
                intent = new Intent(adapter.context, LandscapeVideoList.class);
            }
            if (intent != null) {
                // The tag must hold the item's adapter position as a string, or parseInt throws.
                int itemPosition = Integer.parseInt(view.getTag().toString());
                StatusItem item = adapter.items.get(itemPosition);
                intent.putExtra("catid", item.getCategoryId());
                intent.putExtra("catname", item.getCategoryName());
                adapter.context.startActivity(intent);
                AppController.categoryClickCount++;
                if (AppController.categoryClickCount >= 3) {
                    AppController.categoryClickCount = 0;
                    AppController.getInstance().onClickThresholdReached();
                }
            }
        }
    }
