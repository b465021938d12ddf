/*
 * Builds a RecyclerView list of day headers and groups by merging free events and match items.
 * setEventList rebuilds items from scratch, records which header is today's and which is the first
 * upcoming one, and carries over selected groups by day and competition id. View types are layout
 * ids: a single hint row while empty is set, a header layout for groups with no lists, and a card
 * for all other groups. refreshRequests tracks scouting request ids across calls and redraws the
 * rows whose day gained or lost a request.
 */
package app.eventlist;

import app.account2.CachedAccount;
import competition.CompetitionBinding;
import app.list.BaseViewHolder;
import app.list.MiscUtils;

import androidx.viewbinding.ViewBindings;
import app.work.LogWriter;
import app.work.MultiTypeHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.competition.Competition;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.eventList.EventList;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class EventListAdapter extends RecyclerView.Adapter {

    /**
     * Index in items of the header whose day is today, or -1; addDateSection sets it and
     * setEventList resets it.
     */
    public int currentIndex = -1;
    /**
     * Index of the first header, other than today's, whose start lies after now; setEventList
     * falls back to the last row when there is none.
     */
    public int upcomingIndex = -1;
    public int lastIndex = -1;

    public final CachedAccount listener;
    public final Context context;
    /**
     * Called with a match item; the second constructor makes it open that match through the host's
     * showItem.
     */
    public final kotlin.jvm.functions.Function1<MatchItem, kotlin.Unit> liveData;
    public ReportFragmentListener fragment;
    /** The list fragment showing this adapter. */
    public Object listFragment;

    public final ArrayList<EventGroup> items = new ArrayList<>();

    /** The date and competition groups shown; the same as items. */
    public final ArrayList<EventGroup> getGroups() {
        return items;
    }
    public final HashMap<String, Competition> cache = new HashMap<>();
    /**
     * Ids seen by earlier refreshRequests calls; pendingDates maps each of them to the day of its
     * start time.
     */
    public final HashSet<String> requestIds = new HashSet<>();
    public final HashMap<String, Long> pendingDates = new HashMap<>();

    public boolean empty = false;
    public boolean loading = false;

    public final TypedValue selectableBackground = new TypedValue();
    public final SparseArray holders = new SparseArray<>();
    public Drawable background = null;

    public EventListAdapter(CachedAccount listener, Context context, kotlin.jvm.functions.Function1<MatchItem, kotlin.Unit> liveData) {
        this.listener = listener;
        this.context = context;
        this.liveData = liveData;

        // fragment stays null unless the context itself implements ReportFragmentListener.
        if (context instanceof ReportFragmentListener)
            this.fragment = (ReportFragmentListener) context;

        // Resolves the theme's selectable item background into selectableBackground once; this is
        // skipped for a null context.
        if (this.context != null)
            this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableBackground, true);
    }

    /**
     * For a screen of the host: its actions open the tapped match. The host must be the activity,
     * which gives the context.
     */
    public EventListAdapter(CachedAccount listener, ReportFragmentListener actions) {
        // The cast throws ClassCastException if actions is not a Context.
        this(listener, (Context) actions, item -> {
            actions.showItem(item, "MATCH", item.matchId);
            return kotlin.Unit.INSTANCE;
        });
    }

    public final HashMap<String, Competition> getCompetitionCache() {
        return cache;
    }

    /** Same as getCompetitionCache. */
    public final HashMap<String, Competition> getCompetitions() {
        return cache;
    }

    /** The heading of the list, e.g. the name of the player or team whose events it holds. */
    public String title;

    public final void setTitle(String title) {
        this.title = title;
    }

    /** The rows as (day, group) pairs, in list order. */
    public final List<kotlin.Pair<Long, EventGroup>> getDateEntries() {
        // Builds a new list on each call, so changing it leaves items untouched.
        ArrayList<kotlin.Pair<Long, EventGroup>> entries = new ArrayList<>();
        for (EventGroup group : items) {
            entries.add(new kotlin.Pair<>(group.date, group));
        }
        return entries;
    }

    /** Same as refreshRequests. */
    public final void setRequests(List<ScoutingRequest> requests) {
        refreshRequests(requests);
    }

    /**
     * The hint row shows in place of the events while empty is set.
     */
    public final boolean getShowsHint() {
        return empty;
    }

    public final void setShowsHint(boolean showsHint) {
        empty = showsHint;
    }

    @Override public final int getItemCount() {
        if (empty) return 1;
        return items.size();
    }

    @Override public final int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can test them directly.
        if (empty) return R.layout.list_row_empty_result;
        if (position > items.size()) {
            return -1;
        } else {
            final EventGroup group = items.get(position);
            // Only the one-argument EventGroup constructor leaves all three fields null, so such a
            // group is a day header.
            if ((group.competitionId == null) && (group.matches == null) && (group.events == null)) {
                return R.layout.list_row_header_footer;
            } else {
                return R.layout.simple_card_view;
            }
        }
    }

    /**
     * Requires each holder to be a BaseViewHolder; the holder does its own binding.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (empty) {
            return new ReportItemHolder(this, MultiTypeHolder.create(LayoutInflater.from(parent.getContext()), parent));
        }
        if (viewType == R.layout.list_row_header_footer) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_header_footer, parent, false);
            // A header layout without its emptyView text view fails at once with a
            // NullPointerException that names the missing id.
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.emptyView);
            if (textView == null) {
                String missingId = view.getResources().getResourceName(R.id.emptyView);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            return new ReportItemHolder(this, new LogWriter((RelativeLayout) view, 5, textView));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_card_view, parent, false);
        // Holds the id of the first required view that is missing
        int id_header = R.id.dateInfoGroup;
        // Checks the card's child views in layout order; the first missing one sets id_header, and
        // control falls through to the throw below.
        View id_icon = ViewBindings.findChildViewById(view, R.id.dateInfoGroup);
        if (id_icon != null) {
            DateInfoBinding.bindViews(id_icon);
            LinearLayout id_content = (LinearLayout) ViewBindings.findChildViewById(view, R.id.eventGroupHeader);
            if (id_content != null) {
                TextView id_title = (TextView) ViewBindings.findChildViewById(view, R.id.eventGroupTitle);
                if (id_title != null) {
                    View id_avatar = ViewBindings.findChildViewById(view, R.id.separatorBar);
                    if (id_avatar != null) {
                        ImageView id_headline = (ImageView) ViewBindings.findChildViewById(view, R.id.eventsGroupIcon);
                        if (id_headline != null) {
                            RecyclerView id_subhead = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (id_subhead != null) {
                                LinearLayout id_options = (LinearLayout) ViewBindings.findChildViewById(view, R.id.statsSelection);
                                if (id_options != null) {
                                    // Only the card, header, title, icon and nested RecyclerView
                                    // go into the binding; the other views only have to exist.
                                    CompetitionBinding binding = new CompetitionBinding((CardView) view, id_content, id_title, id_headline, id_subhead);
                                    return new MultiTypeViewHolder(this, binding);
                                } else {
                                    id_header = R.id.statsSelection;
                                }
                            } else {
                                id_header = R.id.recyclerView;
                            }
                        } else {
                            id_header = R.id.eventsGroupIcon;
                        }
                    } else {
                        id_header = R.id.separatorBar;
                    }
                } else {
                    id_header = R.id.eventGroupTitle;
                }
            } else {
                id_header = R.id.eventGroupHeader;
            }
        }

        String missingId = view.getResources().getResourceName(id_header);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Appends a header for dateTime unless the last row already has that day. date is today's
     * truncated day and startDateTime is the item's start; these two decide currentIndex and
     * upcomingIndex.
     */
    public final void addDateSection(long date, long dateTime, long startDateTime) {
        // Compares against the last row of any kind, since groups carry their day as well, so
        // consecutive items of one day share one header.
        if (items.isEmpty() || !Long.valueOf(((EventGroup) items.get(items.size() - 1)).date).equals(dateTime)) {
            items.add(new EventGroup(dateTime));
            lastIndex = items.size() - 1;

            int k = items.size() - 1;
            // The today check runs first, so today's header never becomes upcomingIndex; each
            // index is set only while it is still -1.
            if ((currentIndex == -1) && (date == dateTime)) {
                currentIndex = k;
            } else if ((upcomingIndex == -1) && (startDateTime > System.currentTimeMillis())) {
                upcomingIndex = k;
            }
        }
    }

    /**
     * Marks a group when its day maps to a set that holds its competition id; it only sets flags,
     * because freshly built groups start unselected.
     */
    public final void markSelectedItems(HashMap<Long, HashSet<String>> selected) {
        for (EventGroup group : items) {
            if (selected.containsKey(group.date) && selected.get(group.date).contains(group.competitionId)) {
                group.selected = true;
            }
        }
    }

    /**
     * Maps each day to the competition ids of its selected groups, with null standing for
     * free-event groups and headers.
     */
    public final HashMap<Long, HashSet<String>> getSelections() {
        HashMap<Long, HashSet<String>> selection = new HashMap<>();
        for (final EventGroup group : items) {
            if (group.selected) {
                if (!selection.containsKey(group.date)) {
                    selection.put(group.date, new HashSet<>());
                }
                selection.get(group.date).add(group.competitionId);
            }
        }
        return selection;
    }

    public final void setEventList(EventList eventList) {
        upcomingIndex = -1;
        currentIndex = -1;
        // Selections are captured before items is cleared and reapplied at the end, so a reload
        // keeps groups selected by day and competition.
        final HashMap<Long, HashSet<String>> selected = getSelections();

        items.clear();

        final long today = MiscUtils.truncateToDay(System.currentTimeMillis());

        // Counts the items still to place; each pass of the loop places exactly one event or one
        // match.
        int matchSize = (eventList.events != null ? eventList.events.size() : 0) + (eventList.matches != null ? eventList.matches.size() : 0);
        int i = 0; // match
        int k = 0;

        FreeEventItem event;
        MatchItem match;

        // Merge events and matches by date, grouping per day and per competition
        while ((matchSize > 0)) {
            match = null;
            // k and i are cursors into events and matches; a cursor past the end of its list
            // yields null.
            event = (eventList.events != null && k < eventList.events.size()) ? eventList.events.get(k) : null;
            if (eventList.matches != null && i < eventList.matches.size()) {
                match = eventList.matches.get(i);
            }

            long dateTime2 = (match != null) ? MiscUtils.truncateToDay(match.startDateTime) : 0L;
            long date = (event != null) ? MiscUtils.truncateToDay(event.displayDateTime) : 0L;
            // An event goes first only when no match is left, or when it starts earlier on a
            // different day; on a shared day the matches are placed before the events.
            if ((event != null) && ((match == null) || ((event.displayDateTime < match.startDateTime) && (!Long.valueOf(date).equals(dateTime2))))) {
                addDateSection(today, date, event.startDateTime);

                // The last row is a header or a match group, so a new free-event group is opened
                // for this day.
                if (Objects.equals(((EventGroup) items.get(items.size() - 1)).events, null)) {
                    items.add(new EventGroup(null, date));
                }
                ((EventGroup) items.get(items.size() - 1)).events.add(event);
                k++;
                matchSize--;
            } else {
                addDateSection(today, dateTime2, match.startDateTime);

                // A new group starts whenever the competition id differs from the last row's. For
                // example, M1 and M2 of competition A on day D1, an event E on D1 earlier than M1,
                // and M3 of B on D2 give: header D1, A{M1, M2}, events{E}, header D2, B{M3}.
                if (!Objects.equals(((EventGroup) items.get(items.size() - 1)).competitionId, match.competitionId)) {
                    items.add(new EventGroup(match.competitionId, dateTime2));
                }
                int splitIndex = i + 1;
                ((EventGroup) items.get(items.size() - 1)).matches.add(match);
                matchSize--;
                i = splitIndex;
            }
        }
        // With no future header found, this points at the last row, or stays -1 for an empty list.
        if (upcomingIndex == -1) {
            upcomingIndex = items.size() - 1;
        }
        if (!selected.isEmpty()) {
            markSelectedItems(selected);
        }
    }

    public final boolean isHeaderAt(int position) {
        // True for day headers; a position past the end gives false and does not throw.
        return (position < items.size() && items.get(position).events == null
                && items.get(position).matches == null);
    }

    /**
     * Diffs requests against the ids seen before, and both new and vanished ids add their day to
     * the set of days to redraw; a null list changes nothing. For example, with r1 on day D1
     * stored and a call holding only r2 on D2, r2 is added, r1 is dropped, and every row dated D1
     * or D2 is redrawn.
     */
    public final void refreshRequests(List<ScoutingRequest> requests) {
        HashSet<Long> list = new HashSet<>();
        HashSet<String> requestIDs2 = new HashSet<>();

        if (requests != null) {
            for (ScoutingRequest request: requests) {
                if (!requestIds.contains(request.entityId)) {
                    list.add(MiscUtils.truncateToDay(request.startTime));
                    requestIds.add(request.entityId);
                    pendingDates.put(request.entityId, MiscUtils.truncateToDay(request.startTime));
                }
                requestIDs2.add(request.entityId);
            }

            // Vanished ids are collected first and removed afterwards, because removing from
            // requestIds while iterating it would throw ConcurrentModificationException.
            ArrayList<String> list2 = new ArrayList<>();
            for (String requestsID : requestIds) {
                if (!requestIDs2.contains(requestsID)) {
                    list2.add(requestsID);
                    if (pendingDates.containsKey(requestsID)) {
                        list.add(pendingDates.get(requestsID));
                        pendingDates.remove(requestsID);
                    }
                }
            }

            for (String id : list2) {
                requestIds.remove(id);
            }
        }

        if (!list.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                // Group dates are truncated to the day, like the request start times, so a day's
                // header and all its groups redraw together.
                if (list.contains(items.get(i).date)) {
                    notifyItemChanged(i);
                }
            }
        }
    }
}
