package app.list;

import O0.l0_2;

import android.view.View;

/**
 * Holder with no binding; the row shows its inflated view unchanged.
 */
public final class PlaceholderViewHolder extends l0_2 {
	
	public PlaceholderViewHolder(View itemView) {
		super(itemView);
	}
}
