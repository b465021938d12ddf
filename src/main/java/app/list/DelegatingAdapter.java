/*
 * Presents one slice of an owner ItemListAdapter as a list of its own. Mode 0 shows the owner's
 * header rows and builds their holders through the owner. Any other mode lists the owner's items
 * as action rows. Both modes bind by casting to BaseViewHolder, so every holder created must
 * extend it.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DelegatingAdapter extends RecyclerView.Adapter {

	public final int viewType;
    public final ItemListAdapter owner;

	public DelegatingAdapter(ItemListAdapter owner, int viewType) {
		super();
		this.viewType = viewType;
        this.owner = owner;
	}

	@Override
	public final int getItemCount() {
		switch (viewType) {
			case 0:
				final ItemListAdapter adapter = owner;
				return adapter.getHeaderCount();
			default:
				final ItemListAdapter adp = owner;
				return adp.items.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		switch (viewType) {
			case 0:
				final ItemListAdapter adapter = owner;
				// Every header row shares one view type, and onCreateViewHolder inflates that
				// value as a layout resource, so it must name a layout.
				return adapter.getHeaderViewType();
			default:
				return super.getItemViewType(position);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The field, not the viewType parameter that shadows it, picks the mode.
		switch (this.viewType) {
			case 0:
				final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				final View view = inflater.inflate(viewType, parent, false);
				final ItemListAdapter adapter = owner;
				return adapter.createItemViewHolder(view, viewType);
			default:
				final View itemView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_action, parent, false);
				final ItemListAdapter adp = owner;
				return new ActionItemViewHolder(adp, itemView);
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
			case 0:
				((BaseViewHolder) holder).bind(position);
				return;
			default:
				((BaseViewHolder) holder).bind(position);
		}
	}
}
