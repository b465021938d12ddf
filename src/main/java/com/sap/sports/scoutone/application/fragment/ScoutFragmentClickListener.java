/*
 * Carries out three actions of a CreateRequestFragment, chosen by actionId. Action 0 hides the
 * fragment's actions, finds the match or free event behind the view model's entityId and saves a
 * new ScoutingRequest built from it. Action 1 hands the entityId and eventType to the fragment's
 * listener, and any other id toggles the actions of an editable view model. Action 0 and the
 * default both maintain the fragment's reloadPending flag, which records whether the actions are
 * hidden.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.account2.CachedAccount;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.request.ScoutingRequest;
import app.persistence.sync.PersistenceViewHelper;
import app.minolor.FreeEventCacheKey;
import app.sync.match.MatchKey;

import java.util.Objects;

public final class ScoutFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final CreateRequestFragment owner;

    public ScoutFragmentClickListener(CreateRequestFragment createRequestFragment, int i) {
        this.actionId = i;
        this.owner = createRequestFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object entity;
        int i = this.actionId;
        CreateRequestFragment createRequestFragment = this.owner;
        switch (i) {
            // Hides the actions and sets reloadPending before the entity lookup, so the toggle in
            // the default branch treats the actions as hidden even when no entity is found.
            case 0:
                createRequestFragment.hideActions(createRequestFragment.actions);
                createRequestFragment.reloadPending = true;
                // The fragment's current request click action is set again.
                createRequestFragment.setRequestClickAction(createRequestFragment.onRequestClickAction);
                // Free events and matches come from separate sources; for both, a value already
                // loaded in the view model is used first, and the cache lookup by entityId is the
                // fallback.
                if (createRequestFragment.viewModel.isFreeEvent()) {
                    if (createRequestFragment.viewModel.freeEvent.getValue() == null) {
                        CachedAccount cachedAccount = createRequestFragment.account;
                        String freeEventId = createRequestFragment.viewModel.entityId;
                        // A null entityId throws NullPointerException here, before any lookup.
                        Objects.requireNonNull(freeEventId);
                        entity = FreeEventCacheKey.loadOrCreate(cachedAccount, freeEventId).get();
                    } else {
                        entity = createRequestFragment.viewModel.freeEvent.getValue();
                    }
                } else if (createRequestFragment.viewModel.match.getValue() == null) {
                    CachedAccount cachedAccount2 = createRequestFragment.account;
                    String matchId = createRequestFragment.viewModel.entityId;
                    Objects.requireNonNull(matchId);
                    entity = MatchKey.find(cachedAccount2, matchId).get();
                } else {
                    entity = createRequestFragment.viewModel.match.getValue();
                }
                // When no entity is found, no request is saved.
                if (entity != null) {
                    ScoutingRequest request = ScoutingRequest.fromEntity(createRequestFragment.account, entity);
                    PersistenceViewHelper.saveObject(createRequestFragment.account, request);
                }
                return;
            case 1:
                ReportFragmentListener accountListener = createRequestFragment.listener;
                String entityId = createRequestFragment.viewModel.entityId;
                // Both values must be non-null, otherwise requireNonNull throws before the
                // listener is called.
                Objects.requireNonNull(entityId);
                String message = createRequestFragment.viewModel.eventType;
                Objects.requireNonNull(message);
                accountListener.showMessage(entityId, message);
                return;
            default:
                // Only editable view models toggle. reloadPending is true while the actions are
                // hidden and false while they are shown.
                if (createRequestFragment.viewModel.isEditable()) {
                    if (createRequestFragment.reloadPending) {
                        createRequestFragment.showActions(createRequestFragment.actions);
                        createRequestFragment.reloadPending = false;
                    } else {
                        createRequestFragment.hideActions(createRequestFragment.actions);
                        createRequestFragment.reloadPending = true;
                    }
                }
                return;
        }
    }
}
