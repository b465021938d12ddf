/*
 * Checked-change listener that records one tag assignment's new state in the controller's
 * selection view model, then makes the controller's adapter rebind all rows. When that view model
 * is null nothing happens, and the adapter is not refreshed either.
 */
package app.tagging;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.CompoundButton;

import app.work.TagController;

import com.sap.sports.scoutone.tagging.TagAssignment;

public final class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final TagController controller;
    public final TagAssignment tagAssignment;

    public TagCheckedChangeListener(TagController controller, TagAssignment tagAssignment)
    {
        this.controller = controller;
        this.tagAssignment = tagAssignment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        TagSelectionViewModel vm = (TagSelectionViewModel) controller.selectionViewModel;
        if (vm != null)
        {
            vm.updateSelection(tagAssignment, isChecked);
            ((RecyclerView.Adapter) controller.adapter).notifyDataSetChanged();
        }
    }
}
