/*
 * Jumps the fragment's list to its first item and hides the go-to-top button, which
 * FragmentScrollListener shows again once the list is scrolled down.
 */
package pellavex.apps.fullscreenstatus;

import android.view.View;

class FragmentGoToTopListener implements View.OnClickListener {

    final VideoListFragment fragment;

    FragmentGoToTopListener(VideoListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recyclerView.scrollToPosition(0);
        fragment.goToTopButton.hide();
    }
}
