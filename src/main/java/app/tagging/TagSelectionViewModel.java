package app.tagging;

import androidx.lifecycle.ViewModel;

import com.sap.sports.scoutone.tagging.TagAssignment;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Selection state of tag assignments; the list keeps the order in which they were selected.
 */
public class TagSelectionViewModel extends ViewModel
{
    public List items;
    public final HashSet selectedAssignments = new HashSet();
    public final LinkedList selectionOrder = new LinkedList();

    /** The selected tag assignments, in the order they were selected. */
    public final List<TagAssignment> getSelectedTags()
    {
        return selectionOrder;
    }

    public final void updateSelection(TagAssignment assignment, boolean isChecked)
    {
        boolean alreadySelected = selectedAssignments.contains(assignment);
        // A repeated check or uncheck does nothing, which keeps the order list free of duplicates
        // and in step with the set.
        if ((isChecked && alreadySelected) || (!isChecked && !alreadySelected))
        {
            return;
        }

        if (isChecked)
        {
            selectionOrder.add(assignment);
            selectedAssignments.add(assignment);
        }
        else
        {
            // LinkedList.remove scans from the head and drops the first equal entry.
            selectionOrder.remove(assignment);
            selectedAssignments.remove(assignment);
        }
    }
}
