/*
 * Holder that only wraps a view, with no bind logic or state.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
	
	public PlaceholderViewHolder(View itemView) {
		super(itemView);
	}
}
