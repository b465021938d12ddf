package widgets;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sap.sports.scoutone.application.fragment.TabbedDialogFragment;
import com.sap.sports.scoutone.tagging.TagBoard;

import java.util.List;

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
        List items = ((TabbedDialogFragment) owner).viewModel.items;
        if (items != null && position < items.size()) {
            tab.setText(((TagBoard) items.get(position)).name);
        }
    }
}
