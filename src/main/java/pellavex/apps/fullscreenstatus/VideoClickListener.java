/*
 * Opens the details screen for a tapped video and counts taps in a shared static counter to pace
 * interstitial ads.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Intent;
import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    VideoClickListener(VideoListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, VideoDetailsActivity.class);
        //Get the video pos and send intent

        int pos = Integer.parseInt(view.getTag().toString());

        intent.putExtra("video_model", adapter.videos.get(pos));
        adapter.context.startActivity(intent);

        //every fourth click shows an interstitial ad
        AppController.clickCount++;
        // The counter is static on AppController, so every listener adds to it; the ad follows the
        // fourth launch and the count restarts at zero.
        if (AppController.clickCount >= 4) {
            AppController.clickCount = 0;
            AppController.getInstance().showInterstitialAd();
        }

    }
}
