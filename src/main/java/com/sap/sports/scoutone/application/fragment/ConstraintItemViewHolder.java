/*
 * Wraps a CompetitionBinding as a RecyclerView row holder: the binding's root, cast to
 * ConstraintLayout, becomes the item view, and the binding is kept for later access.
 */
package com.sap.sports.scoutone.application.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.CompetitionBinding;

public final class ConstraintItemViewHolder extends RecyclerView.ViewHolder
{
    public final CompetitionBinding binding;

    public ConstraintItemViewHolder(CompetitionBinding binding)
    {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
