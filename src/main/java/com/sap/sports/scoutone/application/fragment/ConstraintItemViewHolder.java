package com.sap.sports.scoutone.application.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.competition.CompetitionBinding;
import app.event.ui.RecyclerViewHolderBase;

/**
 * The binding's root must be a ConstraintLayout. The binding is kept for access to its views.
 */
public final class ConstraintItemViewHolder extends RecyclerViewHolderBase
{
    public final CompetitionBinding binding;

    public ConstraintItemViewHolder(CompetitionBinding binding)
    {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
