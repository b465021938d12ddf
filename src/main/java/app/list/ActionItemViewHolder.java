/*
 * Binds one row of an ItemListAdapter's action list. The title comes from the Pair stored in items
 * at the row's position. The row then shows either an icon from iconResIds or the Pair's subtitle
 * text, never both.
 */
package app.list;

import androidx.core.util.Pair;

import com.sap.sports.scoutone.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActionItemViewHolder extends BaseViewHolder
		implements View.OnClickListener {

	public final ItemListAdapter adapter;

	public final TextView titleView;
	public final TextView subtitleView;
	public final View dividerView;
	public final ImageView iconView;

	public ActionItemViewHolder(ItemListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		titleView = itemView.findViewById(R.id.title);
		subtitleView = itemView.findViewById(R.id.secondary_text);
		dividerView = itemView.findViewById(R.id.item_divider);
		iconView = itemView.findViewById(R.id.icon);
	}

	@Override
	public final void bind(int position) {
		final ItemListAdapter adapter = this.adapter;
		// Positions past the end, or any position while items is empty, leave the row as it was
		// last bound instead of throwing.
		if (adapter.items.isEmpty() || adapter.items.size() <= position) {
			return;
		}

		// A missing map entry yields null, which selects the subtitle branch below.
		final Integer iconResId = (Integer) adapter.iconResIds.get(position);
		final Pair item = (Pair) adapter.items.get(position);
		titleView.setText((Integer) item.first);

		final ImageView iconView = this.iconView;
		final TextView subtitleView = this.subtitleView;
		if (iconResId != null) {
			subtitleView.setVisibility(View.GONE);
			iconView.setBackgroundResource(iconResId);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText((CharSequence) item.second);
		}

		// Only the last row hides its divider: with 3 items, position 2 gets GONE and positions 0
		// and 1 get VISIBLE.
		dividerView.setVisibility(position == adapter.items.size() - 1 ? View.GONE : View.VISIBLE);
		itemView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {}
}
