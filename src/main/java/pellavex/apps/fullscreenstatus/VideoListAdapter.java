/*
 * Fills a RecyclerView grid from a list of StatusItem in which some positions are banner ads
 * instead of videos. getItemViewType checks each position against the ad set, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either fills a video row with its title,
 * category and thumbnail or loads an ad into an ad row. Ad rows still take a slot in the videos
 * list, because the row count is simply the list's size. Each video row carries its position as a
 * view tag, which is how the one click listener class finds the tapped item.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.TreeSet;

/**
 * Rows are either videos or banner ads. View type 1 marks an ad row and 0 marks a video row.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * These fields are shared by all rows and overwritten on every video bind, so they only ever
     * hold the URLs of the last bound row.
     */
    String videoUrl, thumbnailUrl;
    List<StatusItem> videos;
    /**
     * Raw set of row positions that show an ad. The constructor replaces it with its argument,
     * which may be null.
     */
    private TreeSet adPositions = new TreeSet();

    public VideoListAdapter(Context context, List<StatusItem> videos, TreeSet adPositions) {
        this.context=context;
        this.videos=videos;
        this.adPositions = adPositions;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        int result = 0;
        if (videos != null) {
            result = videos.size();
        }
        return result;
    }
    @Override
    public int getItemViewType(int position) {
        // A null ad set makes every row a video row.
        if (adPositions != null) {
            // The position is boxed to Integer, so the set must hold Integers for a match.
            if (adPositions.contains(position)){
                return 1;
            }
            else {
                return 0;
            }
        }
        else {
            return 0;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch(viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
                // The listener is attached once, when the view is created, so a recycled view
                // keeps it and only its tag changes between binds.
                view.setOnClickListener(new VideoClickListener(this));
                viewHolder = new GridViewHolder(this,view);
                return viewHolder;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_listitem, parent, false);
                viewHolder = new PortraitAdHolder(this, view);
                return viewHolder;
            default:
                return null;

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The switch uses the holder's own type, which came from getItemViewType when the holder
        // was created, so each cast below matches the layout inflated for it.
        switch (holder.getItemViewType()) {
            case 0:{
                GridViewHolder gridHolder = (GridViewHolder) holder;
                // The click listener reads this tag to find which video was tapped.
                gridHolder.itemView.setTag(position);

                // Here the position indexes videos directly, and only video positions reach this
                // branch.
                StatusItem currentItem = videos.get(position);

                videoUrl = currentItem.getVideoUrl();
                // The thumbnail is expected beside the video with a .png extension, so "a.mp4"
                // becomes "a.png". Every ".mp4" in the URL is replaced.
                thumbnailUrl = videoUrl.replace(".mp4",".png");

                gridHolder.titleText.setText(currentItem.getTitle());
                gridHolder.categoryText.setText(currentItem.getCategoryName());

                // The placeholder drawable shows until the thumbnail arrives, and centerCrop fills
                // the image view by trimming whatever overflows.
                Glide.with(context).load(thumbnailUrl).apply(new RequestOptions().placeholder(R.drawable.image_loading_bg).centerCrop()).into(gridHolder.imageView);
                break;
            }
            case 1: {
                PortraitAdHolder adHolder = (PortraitAdHolder) holder;
                // A fresh ad request is loaded each time an ad row is bound, including rebinds
                // while scrolling.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("9FE6F03D36EEF593F5EF7BA2C2FA4B71")
                        .addTestDevice("FA409421AF493840A9957DAAD564A2EC")
                        .build();
                adHolder.adView.loadAd(adRequest);
                break;
            }

        }

    }

}
