/*
 * Decides how the report list's selection mode changes, and whether a single item passes under
 * that mode. resolveSelectionMode maps a one-shot jump-out flag, the all-checked state and the
 * checked and filtered counts to a mode. tryConsumeCount then gates each item, spending a shared
 * RemainingFilterCounter budget when the mode is COLLAPSED.
 */
package app.reportlist;

import androidx.compose.runtime.MutableState;

import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode;

import app.filter.RemainingFilterCounter;

import kotlin.NoWhenBranchMatchedException;

public final class SelectionModeLogic {
    // Leaving selection mode collapses the list; otherwise the restricted mode is adjusted to the counts.
    public static ReportListSelectionMode resolveSelectionMode(
            MutableState selectionModeJumpOut,
            ReportListSelectionMode selectionRestrictedTo,
            boolean allChecked,
            int checkedCount,
            int filteredTotal) {

        // The jump-out flag is consumed: resetting it to false makes the next call take the normal
        // path.
        if (((Boolean) selectionModeJumpOut.getValue()).booleanValue()) {
            selectionModeJumpOut.setValue(false);
            return checkedCount > 0
                    ? ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY
                    : ReportListSelectionMode.SELECTION_MODE_COLLAPSED;
        }

        if (allChecked) return ReportListSelectionMode.SELECTION_MODE_EXPANDED;

        // In selected-only mode, zero checked items or more checked than filtered fall back to
        // COLLAPSED; e.g. 0 of 5 and 7 of 5 both give COLLAPSED, while 3 of 5 keeps the mode.
        if (selectionRestrictedTo == ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY) {
            if (checkedCount != 0 && checkedCount < filteredTotal) {
                selectionRestrictedTo = ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY;
            }
            if (checkedCount == 0 && filteredTotal > 0) {
                selectionRestrictedTo = ReportListSelectionMode.SELECTION_MODE_COLLAPSED;
            }
            if (checkedCount > filteredTotal) {
                selectionRestrictedTo = ReportListSelectionMode.SELECTION_MODE_COLLAPSED;
            }
            if (checkedCount == 0 && filteredTotal == 0) {
                selectionRestrictedTo = ReportListSelectionMode.SELECTION_MODE_COLLAPSED;
            }
        }

        // EXPANDED only gets here when allChecked is false, so it narrows to
        // COLLAPSED_SELECTED_ONLY; a COLLAPSED input passes through unchanged.
        if (selectionRestrictedTo == ReportListSelectionMode.SELECTION_MODE_EXPANDED) {
            selectionRestrictedTo = ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY;
        }

        return selectionRestrictedTo;
    }

    public static boolean tryConsumeCount(boolean checked, ReportListSelectionMode restrictedTo, RemainingFilterCounter c) {
        if (checked) return true;
        // Checked items always pass. In COLLAPSED, each unchecked item spends one unit of the
        // shared counter; e.g. remaining 2 lets the first two through and rejects later ones, so
        // the order of calls decides which items pass.
        switch (restrictedTo) {
            case SELECTION_MODE_COLLAPSED:
                if (c.remaining > 0) {
                    c.remaining--;
                    return true;
                }
                return false;
            case SELECTION_MODE_COLLAPSED_SELECTED_ONLY:
                return false;
            case SELECTION_MODE_EXPANDED:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
