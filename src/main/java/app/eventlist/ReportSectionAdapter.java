/*
 * One RecyclerView adapter class serves five unrelated lists, chosen by the constructor: an event
 * group's matches or events, a scouting report display, an error log, a match-report list and a
 * template picker. Each constructor fixes viewType and host and, in some modes, the items
 * container. Every override then switches on viewType and casts host and items to the types that
 * mode stored. Rows in modes 0, 1 and 3 are filled by their holder's bind, while error and
 * template rows are filled here directly.
 */
package app.eventlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.adapter.ClickHandler;
import app.binding.MatchItemBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.interop.ViewUtils;
import app.lineup.ItemViewHolder;
import app.list.BaseViewHolder;
import ui.ErrorAdapter;
import app.util.DateTimeUtil;
import app.view.EventListBinding;

import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.ChapterItemViewHolder;
import com.sap.sports.scoutone.application.DisplayReportActivity;
import com.sap.sports.scoutone.application.ErrorListActivity;
import com.sap.sports.scoutone.application.ErrorViewHolder;
import com.sap.sports.scoutone.application.ReportDetailViewHolder;
import com.sap.sports.scoutone.application.ReportHeaderViewHolder;
import com.sap.sports.scoutone.application.fragment.GradeViewHolder2;
import com.sap.sports.scoutone.application.fragment.MatchReportFragment2;
import com.sap.sports.scoutone.application.fragment.MatchReportViewHolder;
import com.sap.sports.scoutone.application.fragment.ReportPositionFragment;
import com.sap.sports.scoutone.configuration.Template;
import com.sap.sports.scoutone.matchreport.MatchReport;
import com.sap.sports.scoutone.util.IconManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ReportSectionAdapter extends RecyclerView.Adapter
{
    /**
     * Mode that every override follows: 0 event group, 1 report display, 2 error log, 3 match
     * reports. Any other value, here 4, is the template picker handled by the default branches.
     */
    public final int viewType;
    /**
     * Owner the mode reads its data from. Its runtime type is the one its constructor received,
     * and each branch casts to that type.
     */
    public final Object host;
    /**
     * Row data whose type depends on the mode. Mode 0 expects an EventGroup and mode 2 a
     * LinkedList of errors, both assigned outside these constructors. Modes 1 and 3 use an
     * ArrayList, and mode 4 stores the owning Dialog, which no override here reads.
     */
    public Object items;

    /**
     * Error-log mode. Stable ids come from each error's hash code in getItemId.
     */
    public ReportSectionAdapter(ErrorListActivity activity)
    {
        viewType = 2;
        host = activity;
        setHasStableIds(true);
    }

    /**
     * Report-display mode. It starts with an empty row list, which getItemCount counts as minus
     * one row.
     */
    public ReportSectionAdapter(DisplayReportActivity activity)
    {
        viewType = 1;
        host = activity;
        items = new ArrayList<>();

    }

    /**
     * Returns the long layout-id array when the report has a rating system, else the short one.
     * Only valid in mode 1, since host is cast to DisplayReportActivity.
     */
    public int[] getSectionIds()
    {
        return ((DisplayReportActivity) host).ratingSystem != null ?
            DisplayReportActivity.layoutIdsLong : DisplayReportActivity.layoutIdsShort;
    }

    /**
     * Event-list mode. items stays null until an EventGroup is assigned, and getItemCount cannot
     * run before that.
     */
    public ReportSectionAdapter(EventListAdapter eventListAdapter)
    {
        viewType = 0;
        host = eventListAdapter;
    }

    /**
     * Match-report mode. Stable ids are the hash of each report's id, or -1 for the empty
     * placeholder row.
     */
    public ReportSectionAdapter(MatchReportFragment2 fragment)
    {
        viewType = 3;
        host = fragment;
        items = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Template-picker mode. Rows come from the parent's owner templates, and the dialog is only
     * kept in items.
     */
    public ReportSectionAdapter(com.sap.sports.scoutone.application.fragment.ReportSectionAdapter parent, Dialog owner)
    {
        viewType = 4;
        host = parent;
        items = owner;
    }

    @Override
    public final int getItemCount()
    {
        switch (viewType)
        {
            case 0:
                // A group with a competition id lists its matches, otherwise its events. A null
                // list counts as zero rows.
                EventGroup group = (EventGroup) items;
                if (group.competitionId != null)
                {
                    return group.matches != null ? group.matches.size() : 0;
                }
                else
                {
                    return group.events != null ? group.events.size() : 0;
                }

            case 1:
                DisplayReportActivity activity = (DisplayReportActivity) host;
                if (activity.scoutingReport != null)
                {
                    ArrayList list = (ArrayList) items;
                    // The rows are the section layouts, then the list rows, then pairs for the age
                    // group and the tags. An empty list gives y = -1, dropping the row that
                    // getItemViewType places at base for a non-empty list. Example: 5 sections, 3
                    // items, age and tags present gives 5 + 3 + 2 + 2 = 12 rows. No items and only
                    // an age group gives 5 - 1 + 2 = 6.
                    int y = !list.isEmpty() ? list.size() : -1;
                    int z = activity.scoutingReport.scoutingReportAge != null ? 2 : 0;
                    if (activity.scoutingReport.tagAssignments != null && !activity.scoutingReport.tagAssignments.isEmpty())
                    {
                        z += 2;
                    }
                    return getSectionIds().length + y + z;
                }
                // With no scouting report loaded, the display shows no rows at all, through the
                // final return 0.
                break;

            case 2:
                return ((LinkedList) items).size();

            case 3:
                ArrayList list = (ArrayList) items;
                // An empty match-report list still yields one row, the placeholder layout chosen
                // in getItemViewType.
                return list.isEmpty() ? 1 : list.size();


            default:
                com.sap.sports.scoutone.application.fragment.ReportSectionAdapter fragmentAdapter =
                    (com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) host;
                // A null template list yields no rows.
                return fragmentAdapter.owner.templates == null ? 0 :
                    fragmentAdapter.owner.templates.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int i)
    {
        // Modes 0, 1 and 4 use the base implementation, which returns RecyclerView.NO_ID.
        switch (viewType)
        {
            default:
                return super.getItemId(i);

            case 2:
                return ((com.sap.sports.mobile.android.sync.Error) ((List) items).get(i)).hashCode();

            case 3:
                // The lone placeholder row of an empty list gets -1, the same value as
                // RecyclerView.NO_ID.
                return ((ArrayList) items).isEmpty() ? -1 : ((MatchReport) ((List) items).get(i)).matchReportId.hashCode();
        }
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Every value returned is a layout resource id that onCreateViewHolder inflates as
        // viewType2.
        switch (viewType)
        {
            case 0:
                // All rows of one group share one layout, picked by the same competition-id test
                // that getItemCount uses.
                return ((EventGroup) items).competitionId != null ? 2131492961 : 2131492960;

            case 1:
                if (position < getSectionIds().length)
                {
                    return getSectionIds()[position];
                }
                else
                {
                    // rows after the section rows and the list rows
                    ArrayList list = (ArrayList) items;
                    // Example with 5 section ids and 3 items: base is 8, so positions 5 to 7 reach
                    // the final return. Position 8 is the row at base, 9 the age-or-tag row, and
                    // 10 and 11 the second pair. With an empty list, e is 0, so the age-or-tag row
                    // falls on base itself.
                    int e = !list.isEmpty() ? 1 : 0;
                    int base = getSectionIds().length + list.size();
                    if (!list.isEmpty() && position == base)
                    {
                        return 2131492906;
                    }
                    if (position == base + e)
                    {
                        // Without an age group the tag chips follow the heading at once.
                        return ((DisplayReportActivity) host).scoutingReport.scoutingReportAge != null ? 2131493101 : 2131493130;
                    }
                    if (position == base + e + 1)
                    {
                        return 2131492906;
                    }
                    return position == base + e + 2 ? 2131493130 : 2131492911;
                }

            case 2:
                return 2131492956;

            case 3:
                // The placeholder layout is used only while the list is empty, which matches the
                // single row counted for it.
                return ((ArrayList) items).isEmpty() ? 2131492953 : 2131493002;

            default:
                return 2131493139;
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType2)
    {
        View v;
        // The field viewType picks the mode, while viewType2 is the layout id from
        // getItemViewType.
        switch (viewType)
        {
            case 0:
                // Match and event layouts get view-binding holders; any other id gets a plain
                // BaseViewHolder.
                if (viewType2 == 2131492961)
                {
                    MatchItemBinding binding = MatchItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131492961, parent, false));
                    return new MultiTypeViewHolder(this, binding);
                }
                else if (viewType2 == 2131492960)
                {
                    EventListBinding binding = EventListBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131492960, parent, false));
                    return new ReportItemHolder(this, binding);
                }
                else
                {
                    v = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType2, parent, false);
                    return new BaseViewHolder(v);
                }

            case 1:
                // Layouts without a dedicated holder fall back to BaseViewHolder. The trailing int
                // given to ReportItemHolder (10, 9 or 11) distinguishes its three uses here.
                v = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType2, parent, false);

                if (viewType2 == 2131492946)
                {
                    return new ItemViewHolder(this, v);
                }
                else if (viewType2 == 2131492906)
                {
                    return new ReportItemHolder(this, v, 10);
                }
                else if (viewType2 == 2131493069)
                {
                    return new ReportDetailViewHolder(this, v);
                }
                else if (viewType2 == 2131493084)
                {
                    return new ReportItemHolder(this, v, 9);
                }
                else if (viewType2 == 2131492911)
                {
                    return new ChapterItemViewHolder(this, v);

                }
                else if (viewType2 == 2131493101)
                {
                    return new ReportHeaderViewHolder(this, v);

                }
                else if (viewType2 == 2131493130)
                {
                    return new ReportItemHolder(this, v, 11);
                }
                else
                {
                    return new BaseViewHolder(v);
                }

            case 2:
                // Inflated with a null parent, so the row's root layout parameters come from no
                // container.
                v = ((ErrorListActivity) host).getLayoutInflater().inflate(viewType2, null);
                // The holder reaches the error list through an ErrorAdapter on the same activity.
                return new ErrorViewHolder(new ErrorAdapter((ErrorListActivity) host), v);

            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(viewType2, parent, false);
                // The char overload gives the empty row (kind 12), its host a PersonLinkFragment.
                return (viewType2 == 2131492953) ? new ReportItemHolder(this, v, '\0') :
                    new MatchReportViewHolder(this, v);

            default:
                // Every template row uses the same holder type.
                v = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType2, parent, false);
                return new GradeViewHolder2(v);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position)
    {
        // Modes 0, 1 and 3 hand the row to the holder's bind; error and template rows are filled
        // in below.
        switch (viewType)
        {
            case 0:
                ((BaseViewHolder) baseViewHolder).bind(position);
                return;

            case 1:
                ((BaseViewHolder) baseViewHolder).bind(position);
                return;

            case 2:
            {
                ErrorViewHolder holder = (ErrorViewHolder) baseViewHolder;
                ReportSectionAdapter adapter = this;
                // The holder keeps the current error in its field and is later registered as the
                // row's long-click listener.
                holder.error = (com.sap.sports.mobile.android.sync.Error) ((LinkedList) adapter.items).get(position);
                String timestamp = DateTimeUtil.formatTimestamp(holder.error.timestamp);
                holder.timeView.setText(timestamp);
                // The badge reads as the tenant name followed by the user in parentheses, for
                // example "Tenant (user)".
                String tenant = holder.error.tenantName + " (" + holder.error.username + ")";
                holder.badgeView.setText(tenant);
                Context context = AppController.context;
                com.sap.sports.mobile.android.sync.Error error = holder.error;
                // Masking with 3 keeps the index in 0..3, so resIds needs four
                // entries.
                int operation = error.operation & 3;
                // Example: operation 6 masks to 2, picking the third string resource, formatted
                // with the object type name.
                String operationText = context.getString(holder.resIds[operation], error.objectTypeName);
                holder.subtitleView.setText(operationText);
                String objectName = holder.error.objectName;
                TextView objectNameText = holder.titleView;
                objectNameText.setText(objectName);
                // 8 is View.GONE and 0 is View.VISIBLE, so a row without an object name hides its
                // title.
                objectNameText.setVisibility(holder.error.objectName == null ? 8 : 0);
                holder.detailView.setText(holder.error.message);
                // the last row has no divider
                holder.moreView.setVisibility(position != ((LinkedList) adapter.items).size() - 1 ? 0 : 8);
                // The tenant picture comes from the shared cache; a miss shows the tenant
                // placeholder icon instead.
                Bitmap bitmap = (Bitmap) AppController.tenantCache.get(holder.error.tenantPictureId);
                holder.iconView.setImageBitmap(bitmap == null ? ViewUtils.getIconBitmap(IconManager.ICON.TENANT_PH) : bitmap);
                holder.itemView.setOnLongClickListener(holder);
                return;
            }

            case 3:
                ((BaseViewHolder) baseViewHolder).bind(position);
                return;

            default:
            {
                GradeViewHolder2 holder = (GradeViewHolder2) baseViewHolder;
                com.sap.sports.scoutone.application.fragment.ReportSectionAdapter parent =
                    (com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) host;
                // The position indexes the same template list that getItemCount counts.
                Template template = (Template) parent.owner.templates.get(position);
                ReportPositionFragment owner = parent.owner;
                String templateId = owner.scoutingReport.templateId;
                // A null template id on the report leaves every row unselected.
                boolean selected = templateId != null && templateId.equals(template.templateId);
                holder.titleView.setText(template.name);
                holder.dividerView.setVisibility(selected ? 0 : 8);
                // The footer shows on every row but the last. For example, with 3 templates only
                // positions 0 and 1 show it.
                holder.footerView.setVisibility(position < owner.templates.size() - 1 ? 0 : 8);
                // the selected template cannot be picked again
                ClickHandler clickHandler = selected ? null : new ClickHandler(this, template, 1);
                // A null listener removes any click handler left on a recycled row.
                holder.itemView.setOnClickListener(clickHandler);
                return;
            }
        }
    }
}
