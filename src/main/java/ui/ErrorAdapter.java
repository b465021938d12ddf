package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.eventlist.ReportSectionAdapter;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ErrorListActivity;
import com.sap.sports.scoutone.application.ErrorViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * The rows of the sync error list: one ErrorViewHolder per error in items. host replaces items
 * and tells the adapter.
 */
public final class ErrorAdapter extends RecyclerView.Adapter<ErrorViewHolder> {
    public final ErrorListActivity host;
    public List items = new LinkedList();
    /** Binds the rows as its error kind does. */
    public final ReportSectionAdapter rows;

    public ErrorAdapter(ErrorListActivity host) {
        this.host = host;
        this.rows = new ReportSectionAdapter(host);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_list, parent, false);
        return new ErrorViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ErrorViewHolder holder, int position) {
        rows.items = items;
        rows.onBindViewHolder(holder, position);
    }
}
