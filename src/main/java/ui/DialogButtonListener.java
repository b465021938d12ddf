package ui;

import android.content.DialogInterface;

import com.sap.sports.mobile.android.sync.Error;
import com.sap.sports.scoutone.application.ErrorListActivity;
import com.sap.sports.scoutone.application.ErrorViewHolder;

/**
 * Positive button of the error list dialogs. kind 2: target is the ErrorListActivity, and every
 * listed error is removed. kind 3: target is the ErrorViewHolder whose error is removed.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            ErrorListActivity activity = (ErrorListActivity) target;
            while (!activity.errorAdapter.items.isEmpty()) {
                activity.removeError(0, (Error) activity.errorAdapter.items.get(0));
            }
        } else {
            ErrorViewHolder holder = (ErrorViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            // A row that has left the list in the meantime is ignored.
            if (position != -1) {
                holder.adapter.host.removeError(position, holder.error);
            }
        }
    }
}
