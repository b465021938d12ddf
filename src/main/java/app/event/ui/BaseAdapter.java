package app.event.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerViewHolderBase> {
    /** Redraws the row at this position. */
    public void refresh(int position) {
        notifyItemChanged(position);
    }
}
