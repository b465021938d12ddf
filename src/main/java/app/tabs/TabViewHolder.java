package app.tabs;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Page holder of a TagBoardPagerAdapter: an empty container that gets the page fragment's view.
 */
public final class TabViewHolder extends RecyclerView.ViewHolder {
    public TabViewHolder(FrameLayout container) {
        super(container);
    }
}
