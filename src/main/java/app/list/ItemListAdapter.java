/*
 * Base adapter for card-style lists: subclasses supply row types, a data count and holders. A row
 * whose type is -1 becomes a card built here from list_item_card. Each view type is also the
 * layout resource inflated for it, so subclass types must be layout IDs. items and iconResIds are
 * per-row data that ActionItemViewHolder and DelegatingAdapter read by position.
 */
package app.list;


import app.account2.AccountManager2;
import app.eventlist.ReportItemHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sap.sports.scoutone.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ItemListAdapter extends RecyclerView.Adapter {

    /**
     * Row entries; ActionItemViewHolder casts each one to a Pair of a title string resource and a
     * subtitle.
     */
    public final ArrayList items;

    /**
     * Maps a row position to an Integer drawable resource; an absent key means that row shows its
     * subtitle.
     */
    public final HashMap iconResIds;

    public ItemListAdapter() {
        super();
        items = new ArrayList();
        iconResIds = new HashMap();
    }

    @Override
    public final int getItemCount() {
        // One extra row is counted while items is non-empty: 2 items and a data count of 3 give 4
        // rows.
        return (items.isEmpty() ? 0 : 1) + getDataCount();
    }

    @Override
    public final int getItemViewType(int position) {
        final int itemType = getItemType(position);
        if (itemType != -1) {
            return itemType;
        }
        // A type of -1 from getItemType marks the card row.
        return R.layout.list_item_card;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.list_item_card) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(
                    R.layout.list_item_card, parent, false);

            // Every required child view must be present, else the missing one is reported
            int missingId = 2131296351;
            final TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131296351);
            if (titleView != null) {
                // missingId advances only after a lookup succeeds, so the exception names the
                // first child that is absent.
                missingId = 2131296679;
                final RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, 2131296679);
                if (listView != null) {
                    missingId = 2131296992;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131296992) != null) {
                        // The root is cast to CardView, so the card layout's root must be one.
                        final AccountManager2 bindings = new AccountManager2((CardView) view, titleView, listView);
                        return new ReportItemHolder((ItemListAdapter) this, bindings);
                    }
                }
            }
            final String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
        final View view = inflater2.inflate(viewType, parent, false);
        // Any other type is inflated as a layout and handed to the subclass.
        return createItemViewHolder(view, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Every holder must extend BaseViewHolder, or this cast throws.
        baseViewHolder.bind(position);
    }

    public abstract void initItems();

    public abstract int getItemType(int position);

    public abstract int getDataCount();

    public abstract BaseViewHolder createItemViewHolder(View itemView, int viewType);

    public int getHeaderCount() {
        return 0;
    }

    public int getHeaderViewType() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public String getSectionTitle(int position) {
        return null;
    }

    /**
     * Position of the card that holds the items (there only while items is non-empty): after the
     * rows counted by getFooterCount, as getItemType places it.
     */
    public int getExpandedPosition() {
        return getFooterCount();
    }

    /** Number of rows shown inside a collapsed section: the header rows. */
    public int getChildCount() {
        return getHeaderCount();
    }
}
