/*
 * Pins the date header of the group holding the first visible row over the top of the list, unless
 * that row is itself a header. Header views are inflated once per header position and cached in
 * the adapter's holders. On each pass the header is measured to the list width and drawn at the
 * top.
 */
package app.list;


import app.eventlist.EventGroup;
import app.eventlist.EventListAdapter;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.sap.sports.scoutone.R;

import java.util.Objects;

import app.util.DateTimeUtil;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

	public final EventListAdapter adapter;

	public StickyHeaderDecoration(EventListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawOver(Canvas c, RecyclerView parent) {
		// The cast requires a LinearLayoutManager.
		final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
		Objects.requireNonNull(layoutManager);

		int i = layoutManager.findFirstVisibleItemPosition();
		if (i == -1) {
			return;
		}

		final EventListAdapter adapter = this.adapter;
		// A header already at the top is drawn by the list itself.
		if (adapter.isHeaderAt(i)) {
			return;
		}

		// Walk back to the header of the group the first visible item belongs to
		while (true) {
			// Example: a header at 0, events at 1 and 2, first visible 2: the walk tries 2 and 1,
			// then stops at 0. With no header before the row, i ends at -1 and nothing is drawn.
			if (i < 0) {
				i = -1;
				break;
			}
			if (adapter.isHeaderAt(i)) {
				break;
			}
			--i;
		}

		View view;
		if (i == -1) {
			view = null;
		} else {
			SparseArray<View> holders = adapter.holders;
			view = holders.get(i);
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_header, parent, false);
				// The label must exist in the inflated header; without it the exception names its
				// ID.
				final TextView dateLabel = (Chip) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text);
				if (dateLabel == null) {
					final String resourceName = view.getResources().getResourceName(R.id.text);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
				final RelativeLayout layout = (RelativeLayout) view;
				// The item at a header position is read as an EventGroup, and its date fills the
				// label.
				dateLabel.setText(DateTimeUtil.formatDateTime(
						((EventGroup) adapter.items.get(i)).date));
				holders.put(i, layout);
			}
		}

		if (view == null) {
			return;
		}

		final int canvasWidth = View.MeasureSpec.makeMeasureSpec(
				parent.getWidth(), View.MeasureSpec.EXACTLY);
		final int canvasHeight = View.MeasureSpec.makeMeasureSpec(
				parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

		// Width is the list's exact width minus horizontal padding unless the header's layout
		// params say otherwise; the height is left unconstrained for the header to choose.
		final int widthSpec = ViewGroup.getChildMeasureSpec(
				canvasWidth,
				parent.getPaddingLeft() + parent.getPaddingRight(),
				view.getLayoutParams().width);

		final int heightSpec = ViewGroup.getChildMeasureSpec(
				canvasHeight,
				parent.getPaddingTop() + parent.getPaddingBottom(),
				view.getLayoutParams().height);

		view.measure(widthSpec, heightSpec);

		final int top = 0;
		view.layout(0, top, view.getMeasuredWidth(), view.getMeasuredHeight() + top);

		c.save();
		c.translate(0, 0);
		view.draw(c);
		c.restore();
	}
}
