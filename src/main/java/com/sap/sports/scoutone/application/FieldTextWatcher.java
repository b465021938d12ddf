/*
 * Copies the text of one of three edit fields into the model behind it and then saves or refreshes
 * that screen. The three fields are the lineup formation, a category comment and the scouting
 * report comment. Only afterTextChanged writes data. onTextChanged, in the formation mode only,
 * hides the clear button once the field holds text. beforeTextChanged does nothing in any mode.
 * mode and target are fixed at construction, so one instance serves exactly one field for its
 * whole life.
 */
package com.sap.sports.scoutone.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;


import app.report.list.ItemViewHolder;
import app.report.list.MultiTypeAdapter;

import com.sap.sports.scoutone.application.fragment.CategoryFragment;
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter;
import com.sap.sports.scoutone.configuration.Category;

/**
 * One watcher class serves several edit fields, and mode picks which one. 0 is the lineup
 * formation field, 1 is a category comment in an item holder, 2 is the report comment, and any
 * other value is ignored (a SearchView watches its own field). target must be of the matching type, or the casts below
 * throw.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public FieldTextWatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                EditLineUpActivity editLineUpActivity = (EditLineUpActivity) this.target;
                // The formation is stored on every keystroke, even when the text is empty. Modes 1
                // and 2 instead turn empty text into null.
                editLineUpActivity.lineup.formation = String.valueOf(editable);
                // The clear button is shown again (0 is VISIBLE) whenever the activity reports no
                // formation. This pairs with onTextChanged, which hides the button as soon as text
                // appears.
                if (!editLineUpActivity.hasFormation()) {
                    editLineUpActivity.clearButton.setVisibility(0);
                }
                // The save button state is recomputed after every edit, so it follows the
                // formation just stored.
                editLineUpActivity.updateSaveButton();
                return;
            case 1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                // extra holds the Category bound to this row. When it is null, the edit is dropped
                // and nothing is saved.
                Category category = (Category) itemViewHolder.extra;
                if (category != null) {
                    // The text is read from the holder's label view, not from the Editable passed
                    // in.
                    String obj = ((EditText) itemViewHolder.label).getText().toString();
                    // Empty text becomes null, so clearing the field removes the comment rather
                    // than storing "". The CategoryFragment, reached through the adapter's source,
                    // then saves the report on every keystroke.
                    category.comment = obj.length() == 0 ? null : obj;
                    ((CategoryFragment) ((MultiTypeAdapter) itemViewHolder.owner).source).onSaveReport();
                    return;
                }
                return;
            case 2:
                ReportDetailViewHolder reportDetailViewHolder = (ReportDetailViewHolder) this.target;
                // This uses the same empty-to-null rule as mode 1. The value goes onto the
                // scouting report of the ReportSectionAdapter's owner, which is saved on every
                // change.
                String obj2 = ((EditText) reportDetailViewHolder.commentView).getText().toString();
                ((ReportSectionAdapter) reportDetailViewHolder.owner).owner.scoutingReport.comment = obj2.length() != 0 ? obj2 : null;
                ((ReportSectionAdapter) reportDetailViewHolder.owner).owner.onSaveReport();
                return;
            default:
                return;
        }
    }

    private final void beforeLineupTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void afterSearchTextChanged(Editable editable) {
    }

    private final void beforeCategoryTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onCategoryTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeCommentTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onCommentTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeSearchTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Nothing is done before a change in any mode. The switch only mirrors the other two
        // callbacks.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // Only non-empty text hides the button here. Showing it again after the field is
                // cleared is left to afterTextChanged.
                if (charSequence.length() > 0) {
                    EditLineUpActivity editLineUpActivity = (EditLineUpActivity) this.target;
                    // 0 is VISIBLE and 8 is GONE. Because of this check, the button is switched
                    // off only when it is currently shown.
                    if (editLineUpActivity.clearButton.getVisibility() == 0) {
                        editLineUpActivity.clearButton.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
