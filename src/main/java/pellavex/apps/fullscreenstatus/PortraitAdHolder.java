/*
 * Wraps one ad row for VideoListAdapter: the constructor finds the AdView once so each binding can
 * reuse it, and keeps the adapter that created the holder.
 */
package pellavex.apps.fullscreenstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Holds one banner-ad row of an admob_listitem view.
 */
public class PortraitAdHolder extends RecyclerView.ViewHolder {
    final VideoListAdapter adapter;
    AdView adView;

    public PortraitAdHolder(VideoListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        adView = (AdView) view.findViewById(R.id.adView);
    }
}
