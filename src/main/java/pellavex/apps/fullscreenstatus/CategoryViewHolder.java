/*
 * Holds the text view of one category cell in a RecyclerView, along with the adapter that created
 * the holder.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    final CategoryAdapter adapter;
    public TextView categoryText;

    public CategoryViewHolder(CategoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        categoryText = (TextView) view.findViewById(R.id.btnCategory);

    }
}
