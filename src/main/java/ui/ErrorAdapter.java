package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateTimeUtil;

import com.sap.sports.mobile.android.sync.Error;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ErrorListActivity;
import com.sap.sports.scoutone.application.ErrorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the sync error list: one ErrorViewHolder per error in items. host replaces items
 * and tells the adapter.
 */
public final class ErrorAdapter extends RecyclerView.Adapter<ErrorViewHolder> {
    public final ErrorListActivity host;
    public List items = new ArrayList();

    public ErrorAdapter(ErrorListActivity host) {
        this.host = host;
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
        Error error = (Error) items.get(position);
        holder.error = error;
        holder.titleView.setText(error.objectName);
        holder.subtitleView.setText(error.objectTypeName);
        holder.timeView.setText(DateTimeUtil.formatDateTime(error.timestamp));
        holder.detailView.setText(error.message);
        holder.badgeView.setText(error.tenantName);
        // A long press asks whether to remove the error.
        holder.itemView.setOnLongClickListener(holder);
    }
}
