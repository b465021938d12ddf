package widgets;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sap.sports.scoutone.application.fragment.TabbedDialogFragment;
import com.sap.sports.scoutone.tagging.TagBoard;

/**
 * Tab strategy of a TabLayoutMediator. Kind 19: each tab of the tag board dialog (owner) shows its
 * tag board's name, as the dialog's title does for the selected board.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object owner;

    public TabConfigurator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The pager has a page for each board of the list, so each position has its board.
        tab.setText(((TagBoard) ((TabbedDialogFragment) owner).viewModel.items.get(position)).name);
    }
}
