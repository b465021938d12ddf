/*
 * Report row for tag assignments that opens a tag selection dialog. bind makes the row clickable
 * only when the tag board view model has items; otherwise it clears the text, shows a hint and
 * removes the click listener. onClick copies the report's current tag assignments into the view
 * model's selection and shows a TabbedDialogFragment tied to the report fragment.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.list.BaseViewHolder;
import app.tagging.TagSelectionViewModel;

import com.sap.sports.scoutone.tagging.TagAssignment;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class TagAssignmentViewHolder extends BaseViewHolder implements View.OnClickListener
{
    public final ReportSectionAdapter owner;
    public final TextView label;

    public TagAssignmentViewHolder(ReportSectionAdapter owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
        TextView labelView = (TextView)itemView.findViewById(2131296429);
        labelView.setText(2131886567);
        this.label = (TextView)itemView.findViewById(2131297102);
    }

    @Override
    public final void onClick(View view)
    {
        ReportSectionAdapter adapter = this.owner;
        ReportPositionFragment fragment = adapter.owner;

        TagSelectionViewModel tagSelectionViewModel = fragment.tagBoardViewModel;
        List<TagAssignment> tagAssignments = fragment.scoutingReport.tagAssignments;

        HashSet selectedAssignments = tagSelectionViewModel.selectedAssignments;
        // The set and the ordered list are cleared first so a previous dialog's selection doesn't
        // carry over. When the report has no assignments, the dialog starts with nothing selected.
        selectedAssignments.clear();

        LinkedList selectionOrder = tagSelectionViewModel.selectionOrder;
        selectionOrder.clear();

        if (tagAssignments != null) {
            selectedAssignments.addAll(tagAssignments);
            selectionOrder.addAll(tagAssignments);
        }

        AppCompatActivity scoutingIdHolder = fragment.activity;
        TabbedDialogFragment tabbedDialogFragment = new TabbedDialogFragment();
        tabbedDialogFragment.fragmentManager = fragment;
        // Shown through the report fragment's child fragment manager, so the dialog belongs to
        // that fragment.
        tabbedDialogFragment.show(fragment.getChildFragmentManager(), "dialog");
    }

    @Override
    public final void bind(int position) {
        TagSelectionViewModel tagSelectionViewModel = this.owner.owner.tagBoardViewModel;
        List items = tagSelectionViewModel.items;
        if (items == null || items.isEmpty()) {
            TextView labelView = this.label;
            labelView.setText(null);
            TextView hintView = this.label;
            int hint = 2131886565;

            hintView.setHint(hint);
            View itemView = this.itemView;
            // Holders are reused, so the listener is cleared to keep an earlier bind's listener
            // from firing on a row that now has nothing to choose from.
            itemView.setOnClickListener(null);
        } else {
            TextView labelView = this.label;
            labelView.setText(2131886564);
            View itemView = this.itemView;
            itemView.setOnClickListener(this);
        }
    }
}
