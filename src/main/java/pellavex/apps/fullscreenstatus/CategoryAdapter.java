/*
 * Shows a list of StatusItem categories in a RecyclerView, with one item_category row per entry
 * and the category name as its text. Each inflated row gets its own click listener built with this
 * adapter. The row's position and the category id are stored as view tags.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy; getItemCount reads its size on every call.
     */
    List<StatusItem> items;
    Context context;

    public CategoryAdapter(Context context, List<StatusItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCategoryViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from createCategoryViewHolder.
        bindCategoryViewHolder((CategoryViewHolder) viewHolder, i);
    }

    public void bindCategoryViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        StatusItem statusItem = this.items.get(i);
        categoryViewHolder.itemView.setTag(i);
        categoryViewHolder.categoryText.setText(statusItem.getCategoryName());
        categoryViewHolder.categoryText.setTag(statusItem.getCategoryId());
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        inflate.setOnClickListener(new CategoryClickListener(this));
        return new CategoryViewHolder(this, inflate);
    }
}
