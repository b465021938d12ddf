/*
 * Lists scouting requests under a two-tab TabLayout and a SearchView filter. updateRequest either
 * patches a single row in place (a "Request" broadcast with an objectId) or reloads everything
 * from RequestCache. A full reload sorts the requests in reverse, builds the myItems subset and
 * reapplies the current query. A request id passed in the arguments opens its dialog once that
 * request shows up in a reload. refreshVisibility moves updateTask between the bottom and the
 * primary action depending on where the selected row sits relative to the visible rows.
 * onDestroyView saves the tab so initActivity can select it again.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eventlist.ClickDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import app.lineup.RequestCache;
import app.lineup.RequestListAdapter;
import app.list.MiscUtils;
import app.persistence.sync.PersistenceViewHelper;
import app.persistence.sync.SyncScheduler;
import tabs.TabSelectionListener;
import app.event.ui.ScrollListener;
import app.util.BitmapUtil;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.util.PrefetchLayoutManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ScoutingFragment extends ListenerForwardingFragment {

    public TabLayout tabLayout;
    /**
     * Null until the first onDestroyView. It is boxed so that null can mean "nothing saved", and
     * initActivity selects the saved tab again when the view is rebuilt.
     */
    public Integer selectedTabPosition;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Read in onCreate and cleared once updateRequest has opened its dialog.
     */
    public String requestId;
    public RequestListAdapter adapter;

    public ScoutingFragment() {
        selectedTabPosition = null;
    }

    public final ClickDispatcher updateTask = new ClickDispatcher(13, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        requestId = args == null ? null : args.getString("requestId");
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        rootView = inflater.inflate(2131492971, container, false);
        return rootView;
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        setProgress(2131886667);
        setImage(null);
        tabLayout = rootView.findViewById(2131297072);
        searchView = rootView.findViewById(2131296980);
        recyclerView = rootView.findViewById(2131296679);
        // refreshVisibility casts the layout manager to LinearLayoutManager, so it relies on this
        // type being one.
        recyclerView.setLayoutManager(new PrefetchLayoutManager(1));
        adapter = new RequestListAdapter(account, activity, this);
        recyclerView.setAdapter(adapter);
        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tabItem = tabLayout.newTab();
        tabItem.setText(2131886662);
        tabLayout.addTab(tabItem);
        TabLayout tabLayout1 = this.tabLayout;
        TabLayout.Tab tabItem1 = tabLayout1.newTab();
        tabItem1.setText(2131886661);
        tabLayout1.addTab(tabItem1);
        // The tabs are added in order, so position 0 is the first tab and position 1 the second;
        // the saved position refers to this order.
        this.tabLayout.setTabGravity(0);
        this.tabLayout.setTabMode(1);
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(3, this));
        Integer selectedTabPosition = this.selectedTabPosition;
        // select() runs after the listener is registered, so the listener sees the restored tab.
        if (selectedTabPosition != null) {
            this.tabLayout.getTabAt(selectedTabPosition).select();
        }
        SearchView searchView = this.searchView;

        SearchViewApplicator filter = new SearchViewApplicator(0, this);
        searchView.setOnQueryTextListener(filter);

        AppCompatActivity activity = this.activity;
        Collator collator = MiscUtils.collator;

        View view = searchView.findViewById(2131296989);
        // The view is looked up inside the SearchView and is only coloured when it is present.
        if (view != null) {
            view.setBackgroundColor(BitmapUtil.getColor(activity, 2131100531));
        }
        final ScrollListener listener = new ScrollListener(1, this);
        recyclerView.addOnScrollListener(listener);
    }

    // Picks the action to show depending on whether the selected request is scrolled out of view
    public static void refreshVisibility(ScoutingFragment fragment) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
        int count = layoutManager.getChildCount() - 1;

        View view1 = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
        // -1 when no row is fully visible; then any selected row at or after the first visible row
        // counts as below the view.
        int lastItemPosition = view1 == null ? -1 : layoutManager.getPosition(view1);

        int selectedIndex = fragment.adapter.selectedIndex;
        if (selectedIndex == -1 || selectedIndex >= firstItemIndex) {
            if (selectedIndex > lastItemPosition) {
                fragment.setBottomAction(fragment.updateTask);
                return;
            }
            fragment.setPrimaryAction(fragment.updateTask);
        } else {
            fragment.setBottomAction(fragment.updateTask);
        }
    }

    @Override
    public final HashSet<String> createActions() {
        HashSet<String> protocolActions = new HashSet<String>();
        protocolActions.add("Request");
        return protocolActions;
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Only "Request" broadcasts for this account whose reason passes mask 231 are handled; the
        // objectId may be null, which forces a full reload.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent) && "Request".equals(intent.getAction())) {
            String requestId = intent.getStringExtra("objectId");
            updateRequest(requestId);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A null id always takes the full-reload path.
        updateRequest(null);
    }

    @Override
    public final void onPause() {
        CharSequence query = searchView.getQuery();
        String query2 = query.toString();
        // Clears the query without submitting it (false), so no search is started on the way out.
        if (!query2.isEmpty()) {
            CharSequence query3 = "";
            SearchView searchView = this.searchView;
            searchView.setQuery(query3, false);
        }
        SearchView searchView = this.searchView;
        searchView.clearFocus();
        // A sync is scheduled on every pause, and the primary action is restored.
        SyncScheduler.schedule(account, 2);
        ClickDispatcher updateTask = this.updateTask;
        setPrimaryAction(updateTask);
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Saved here because the TabLayout is rebuilt with the view, and initActivity reads the
        // field to select the tab again.
        this.selectedTabPosition = tabLayout.getSelectedTabPosition();
        super.onDestroyView();
    }

    /**
     * A known id that is found in the adapter's current list is patched in place and returns. An
     * id that is not found, or a null id, falls through to the full reload.
     */
    public final void updateRequest(String entityId) {
        String entityTypeName = null;
        if (entityId != null) {
            ScoutingRequest scoutingRequest = RequestCache.fromDatabase(account).findRequestById(entityId);
            RequestListAdapter watcher = adapter;
            List requests = watcher.getCurrentList();
            for (int i = 0; i < requests.size(); ++i) {
                ScoutingRequest item = (ScoutingRequest) requests.get(i);
                if (entityId.equals(item.entityId)) {
                    // A null lookup result means the database no longer has the request, so the
                    // row is removed and not updated.
                    if (scoutingRequest == null) {
                        // the request no longer exists
                        requests.remove(i);
                        watcher.notifyItemRemoved(i);
                    } else {
                        requests.set(i, scoutingRequest);
                        watcher.notifyItemChanged(i);
                    }
                    // Returning here also skips the pending requestId check below.
                    return;
                }
            }
        }

        // reload all requests
        List requestList = (List) RequestCache.fromDatabase(account).getItems();
        RequestListAdapter adapter = this.adapter;

        // The query is read before the lists are rebuilt so that applyFilter can apply it again to
        // the new data.
        CharSequence query = searchView.getQuery();

        ArrayList allItems = adapter.allItems;
        allItems.clear();
        if (requestList != null) {
            allItems.addAll(requestList);
            // Sorted in reverse of ScoutingRequest's natural order. myItems below keeps that
            // order.
            Collections.sort(allItems, Collections.reverseOrder());
            ArrayList myItems = adapter.myItems;
            myItems.clear();

            for (Object object : allItems) {
                ScoutingRequest item = (ScoutingRequest) object;
                // Only requests for which isForMe holds go into myItems.
                boolean result = item.isForMe(adapter.database);
                if (result) {
                    myItems.add(item);
                }
            }
        }
        // applyFilter runs after both allItems and myItems have been rebuilt.
        adapter.applyFilter(query);
        this.adapter.notifyDataSetChanged();

        // open the request passed in the arguments once it has been loaded
        String requestId = this.requestId;
        // The unsorted requestList is searched; the request's entityType is needed for showDialog.
        if (requestList != null && requestId != null) {
            for (Object object : requestList) {
                ScoutingRequest request = (ScoutingRequest) object;
                if (requestId.equals(request.entityId)) {
                    entityTypeName = request.entityType;
                    break;
                }
            }
        }

        // requestId is cleared only after a match, so a request that has not arrived yet stays
        // pending for later reloads.
        if (entityTypeName != null) {
            showDialog(this.requestId, entityTypeName);
            this.requestId = null;
        }
    }

}
