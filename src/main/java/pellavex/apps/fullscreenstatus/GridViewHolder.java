/*
 * Holds the views of one grid cell for VideoListAdapter and sizes the cell's image from the
 * display width once, when the holder is created.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class GridViewHolder extends RecyclerView.ViewHolder {
    /**
     * Its context is used to reach the window service for the display size.
     */
    final VideoListAdapter adapter;
    TextView titleText;
    TextView categoryText;
    public ImageView imageView;
    int imageWidth;

    public GridViewHolder(VideoListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        //Get image width from device dimensions
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)adapter.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        imageWidth = displayMetrics.widthPixels;
        // Integer division trims a fifth: on a 1080-pixel-wide screen, 1080 / 5 is 216, which
        // leaves 864.
        imageWidth -= imageWidth / 5;

        imageView = (ImageView) view.findViewById(R.id.grid_image);
        // Only the height is set here; the width comes from the layout.
        imageView.getLayoutParams().height = imageWidth;  //Height is four fifths of the screen width

        titleText = (TextView) view.findViewById(R.id.grid_text);
        categoryText = (TextView) view.findViewById(R.id.grid_text_cat);
    }

}
