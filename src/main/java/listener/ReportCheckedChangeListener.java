package listener;

import android.widget.CompoundButton;

import com.sap.sports.scoutone.application.ReportDetailViewHolder;
import com.sap.sports.scoutone.application.fragment.ReportPositionFragment;
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter;

/**
 * Checked change of a switch in a report row. Kind 3 (the header of the report being edited) sets
 * the report's extraordinary flag and passes the change on through onSaveReport.
 */
public final class ReportCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public ReportCheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            default: {
                ReportDetailViewHolder holder = (ReportDetailViewHolder) target;
                ReportPositionFragment fragment = ((ReportSectionAdapter) holder.owner).owner;
                fragment.scoutingReport.extraordinary = isChecked;
                fragment.onSaveReport();
            }
        }
    }
}
