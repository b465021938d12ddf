package app.work;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.tagging.TagCheckedChangeListener;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.tagging.TagAssignment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tag assignments of a row as chips in the row's ChipGroup. The adapter is the list
 * that shows the row; it is refreshed when a selection or an assignment changes.
 */
public final class TagController {
    public final Object adapter;
    public final ChipGroup chipGroup;
    public final ArrayList assignments = new ArrayList();
    /** The selection of tags (a TagSelectionViewModel) where chips can be checked; else null. */
    public Object selectionViewModel;
    /** The list given to update: the assignments of the report or the selection shown. */
    public List<TagAssignment> source;

    /** The same list as assignments. */
    public final ArrayList items = assignments;

    public TagController(View view, Object adapter) {
        this.adapter = adapter;
        this.chipGroup = view instanceof ChipGroup ? (ChipGroup) view : (ChipGroup) view.findViewById(R.id.tag_chip_group);
    }

    /** Replaces the assignments and removes every chip; the caller adds the chips again. */
    @SuppressWarnings("unchecked")
    public void update(List<TagAssignment> tagAssignments) {
        source = tagAssignments;
        assignments.clear();
        if (tagAssignments != null) {
            assignments.addAll(tagAssignments);
        }
        chipGroup.removeAllViews();
    }

    /** Adds a chip for a single tag and returns it. */
    public View addTag(LayoutInflater inflater, TagAssignment assignment, boolean isSelected, boolean checkable) {
        Chip chip = (Chip) inflater.inflate(R.layout.tag_chip, chipGroup, false);
        chip.setText(assignment.getTag());
        chip.setCheckable(checkable);
        chip.setChecked(isSelected);
        chip.setSelected(isSelected);
        if (checkable) {
            chip.setOnCheckedChangeListener(new TagCheckedChangeListener(this, assignment));
        }
        chipGroup.addView(chip);
        return chip;
    }

    /** The same as update. */
    public void setTags(List<TagAssignment> tagAssignments) {
        update(tagAssignments);
    }

    /** The same as addTag, for callers that need the chip as a CompoundButton. */
    public CompoundButton addChip(LayoutInflater inflater, TagAssignment assignment, boolean isSelected, boolean checkable) {
        return (CompoundButton) addTag(inflater, assignment, isSelected, checkable);
    }

    /** The same as addSeparator. */
    public void addDivider(LayoutInflater inflater) {
        addSeparator(inflater);
    }

    /** Adds the separator shown between two assignments. */
    public void addSeparator(LayoutInflater inflater) {
        chipGroup.addView(inflater.inflate(R.layout.tag_separator, chipGroup, false));
    }

    /**
     * Asks whether the long-pressed assignment is to be removed; on yes it is dropped from the list
     * given to update and the row at position is shown again.
     */
    public void onItemLongClick(View view, Activity activity, TagAssignment assignment, int position) {
        new MaterialAlertDialogBuilder(activity)
                .setMessage(activity.getString(R.string.tag_remove_question, assignment.getTag()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    if (source != null) {
                        source.remove(assignment);
                    }
                    assignments.remove(assignment);
                    ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
                })
                .show();
    }
}
