package app.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.sap.sports.scoutone.application.fragment.TabbedDialogFragment;
import com.sap.sports.scoutone.tagging.TagBoard;

import java.util.List;

/**
 * Page listener. Kind 0: refreshes the fragment lifecycles of a TabMediator; kind 1: shows the
 * name of the selected tag board as the title of a TabbedDialogFragment.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object owner;

    public PageChangeCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (kind == 0) {
            ((TabMediator) owner).refresh(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 0) {
            ((TabMediator) owner).refresh(false);
            return;
        }
        TabbedDialogFragment fragment = (TabbedDialogFragment) owner;
        List items = fragment.viewModel.items;
        if (items != null && position >= 0 && position < items.size()) {
            fragment.titleView.setText(((TagBoard) items.get(position)).name);
        }
    }
}
