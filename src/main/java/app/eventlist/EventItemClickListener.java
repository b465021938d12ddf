/*
 * Turns a tap on a list row into an action chosen by clickType: toggling an event group's or a
 * player's selection, picking a category, or opening a dialog of choices for a category. Each
 * branch casts the stored view holder and data to the types its click type expects, so a listener
 * built with a mismatched pair throws ClassCastException on the first tap. After it changes
 * adapter state, it notifies the affected row so the list redraws it.
 */
package app.eventlist;

import app.list.BaseViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.application.ScoutingRequestAdapter;
import com.sap.sports.scoutone.application.ScoutingRequestViewHolder;
import com.sap.sports.scoutone.application.fragment.CategoryFragment;
import com.sap.sports.scoutone.application.fragment.CategoryViewHolder2;
import com.sap.sports.scoutone.application.fragment.ConfigurationListFragment;
import com.sap.sports.scoutone.application.fragment.GradeAdapter;
import com.sap.sports.scoutone.application.fragment.ReportAdapter;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.person.Person;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;

import java.util.HashMap;

public final class EventItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final RecyclerView.ViewHolder target;
    public final Object data;
    public final int position;

    /**
     * position is the adapter row at the time the listener was built; onClick uses this stored
     * value and does not ask the holder.
     */
    public EventItemClickListener(RecyclerView.ViewHolder target, Object data, int position, int clickType) {
        this.clickType = clickType;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (clickType) {
            // Listed first, but Java still takes it only for click types other than 0 to 3; it
            // records the tapped row on the holder's owner before reporting a non-null category.
            default:
                CategoryViewHolder2 b = (CategoryViewHolder2) target;
                b.owner.lastPosition = position;
                Category c = (Category) data;
                if (c != null) {
                    b.owner.owner.onCategoryChanged(c);
                }
                return;
            case 2:
                // Shows a dialog listing the choices for the clicked category
                ReportItemHolder holder = (ReportItemHolder) target;
                CategoryFragment host = (CategoryFragment) ((app.report.list.MultiTypeAdapter) (Object) holder.adapter).source;
                View dialogView = host.getLayoutInflater()
                        .inflate(2131492944, null, false);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(2131296679);
                Context context = host.getContext();
                Dialog dialog = new Dialog(new ContextThemeWrapper(context, 2131951910));
                recyclerView.setAdapter(new GradeAdapter(holder, dialog, position, (Category) data));
                // Android requires the window feature to be requested before setContentView, or it
                // throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return;
            case 1:
                ScoutingRequestViewHolder vh = (ScoutingRequestViewHolder) target;
                ScoutingRequestAdapter ad = vh.adapter;
                Person p = (ScoutingRequestPlayer) data;
                HashMap map = ad.selectionMap;
                // A player missing from selectionMap becomes selected; an existing flag is
                // flipped, so two taps bring it back to false.
                if (map.get(p.personId) != null) {
                    ad.selectionMap.put(p.personId, !((Boolean) ad.selectionMap.get(p.personId)));
                } else {
                    ad.selectionMap.put(p.personId, true);
                }
                ad.notifyItemChanged(position);
                return;
            case 0:
                MultiTypeViewHolder groupHolder = (MultiTypeViewHolder) target;
                EventGroup eventGroup = (EventGroup) data;
                // This flag is what EventListAdapter.getSelections reads to keep selections across
                // reloads.
                eventGroup.selected = !eventGroup.selected;
                ((EventListAdapter) groupHolder.adapter).notifyItemChanged(position);
                return;
            case 3:
                MultiTypeViewHolder vh2 = (MultiTypeViewHolder) target;
                Category c2 = (Category) data;
                if (c2 != null) {
                    ReportAdapter reportAdapter = (ReportAdapter) vh2.adapter;
                    // The tapped row becomes the adapter's selected index before the fragment
                    // learns of the new category.
                    reportAdapter.selectedIndex = position;
                    ((ConfigurationListFragment) reportAdapter.host).onCategoryChanged(c2);
                }
        }
    }

    /**
     * Takes position before data, unlike the first constructor; the holder must still suit the
     * branch that its clickType picks.
     */
    public EventItemClickListener(BaseViewHolder target, int position, Category data, int clickType) {
        this.clickType = clickType;
        this.target = target;
        this.position = position;
        this.data = data;
    }

}
