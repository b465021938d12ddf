/*
 * Waits for a layout pass in which the page container has a parent. It then removes itself and
 * asks the adapter to bind the page fragment for the holder, so binding happens once, after the
 * container is in the view tree.
 */
package app.tabs;

import android.view.View;
import android.widget.FrameLayout;

import com.sap.sports.scoutone.application.fragment.TagBoardPagerAdapter;

/**
 * Binds the page fragment once the page container has been laid out inside the pager.
 */
public final class FrameLayoutChangeListener implements View.OnLayoutChangeListener {
    public final TagBoardPagerAdapter adapter;
    public final FrameLayout container;
    public final TabViewHolder holder;

    public FrameLayoutChangeListener(TagBoardPagerAdapter adapter, FrameLayout container, TabViewHolder holder) {
        this.adapter = adapter;
        this.container = container;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes that happen while the container has no parent are ignored, and the
        // listener stays registered for the next pass.
        if (container.getParent() != null) {
            container.removeOnLayoutChangeListener(this);
            adapter.bindFragment(holder);
        }
    }
}
