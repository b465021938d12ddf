package app.event.ui;

import android.view.View;

import app.list.BaseViewHolder;

/**
 * Base of the app's RecyclerView holders that an app.event.ui.BaseAdapter creates.
 */
public abstract class RecyclerViewHolderBase extends BaseViewHolder {
    public RecyclerViewHolderBase(View itemView) {
        super(itemView);
    }

    /** The holder's position in its adapter, or -1 (NO_POSITION) while it is unbound. */
    public final int position() {
        return getBindingAdapterPosition();
    }
}
