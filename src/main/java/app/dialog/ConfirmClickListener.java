package app.dialog;

import android.content.DialogInterface;

import app.account2.CachedAccount;
import app.adapter.ItemViewHolder;
import app.adapter.LongClickHandler;
import app.persistence.sync.PersistenceViewHelper;
import app.report.list.ReportListAdapter;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.application.fragment.MatchReportFragment2;
import com.sap.sports.scoutone.application.fragment.MatchReportViewHolder;

/**
 * Positive button of a delete confirmation: removes the handler's payload. Mode 1 takes the
 * account of a ReportListAdapter row, any other mode the account of a match report row's fragment.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LongClickHandler handler;

    public ConfirmClickListener(int mode, LongClickHandler handler) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CachedAccount account = mode == 1
                ? ((ReportListAdapter) ((ItemViewHolder) handler.holder).adapter).dataSource
                : ((MatchReportFragment2) ((MatchReportViewHolder) handler.holder).adapter.host).account;
        BusinessObject item = (BusinessObject) handler.payload;
        PersistenceViewHelper.remove(account, item.getPersistenceType(), item.getObjectId(), null);
        dialog.dismiss();
    }
}
