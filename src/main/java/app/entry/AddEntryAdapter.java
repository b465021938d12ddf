package app.entry;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that ends with an "add" row. The row is clickable only while addClickListener is set;
 * entrySource is where new entries come from, null when there is none.
 */
public abstract class AddEntryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public View.OnClickListener addClickListener;
    public Object entrySource;

    public AddEntryAdapter(Context context) {
        this.context = context;
    }
}
