/*
 * Shows the category currently picked for a report as a RecyclerView list whose holders read that
 * category back from this fragment. onCreateView must inflate the root before initActivity casts
 * it to the list and creates the adapter. onCategorySelected stores the pick and redraws the list,
 * and onResume jumps to the top unless the same category was picked again. Configuration
 * broadcasts, subscribed through createActions, redraw the list.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.persistence.sync.PersistenceViewHelper;
import app.report.list.MultiTypeAdapter;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ReportForwardingFragment;
import com.sap.sports.scoutone.configuration.Category;

import java.util.HashSet;

/** Shows the selected category of a report. */
public class CategoryFragment extends ReportForwardingFragment {

    /** The list itself. */
    public RecyclerView recyclerView;

    /** The adapter to use. */
    public MultiTypeAdapter adapter;

    /** The current selected category. */
    public Category category;

    /** Indicates if the last selected category equals the previous one. */
    public boolean sameCategory = false;

    /** {@inheritDoc} */
    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        // The root of fragment_category must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView)rootView;

        // This fragment becomes the adapter's source, which CategoryViewHolder and GradeAdapter
        // cast back to CategoryFragment to read the category and the rating system.
        adapter = new MultiTypeAdapter(1, this);
        recyclerView.setAdapter(adapter);
    }

    /** {@inheritDoc} */
    @Override
    public final void onBroadcast(final Intent intent) {
        super.onBroadcast(intent);

        // Broadcasts for other accounts, or whose reason fails the mask, are ignored.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("Configuration".equals(intent.getAction())) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final HashSet<String> createActions() {
        HashSet<String> actions = new HashSet<>();
        actions.add("Configuration");
        return actions;
    }

    // region Listener methods

    /** {@inheritDoc} */
    @Override
    public final void onCategorySelected(final Category category) {
        // selecting the same category again keeps the scroll position
        this.sameCategory = this.category != null && this.category.equals(category);

        this.category = category;
        // A selection can arrive before initActivity has created the adapter; the category is
        // still stored, so the first bind shows it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // endregion

    // region Lifecycle methods

    /** {@inheritDoc} */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!sameCategory) {
            // sameCategory comes from the last selection: picking A then B scrolls back to the
            // top, while A then A keeps the position. The first resume always scrolls, since the
            // flag starts false.
            recyclerView.scrollToPosition(0);
        }
    }

    // endregion
}
