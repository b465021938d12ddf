/*
 * Binds a category row made of a title and an attachment button that is shown only when the
 * category has attachment info. The view type fixed at construction picks the source: type 0 uses
 * the owning fragment's selected category, and any other type uses the category the adapter holds
 * at the bound position. The button gets a click listener only when the attachment has a web shell
 * navigation path; otherwise the listener is set to null, so a recycled row keeps no old one.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.eventlist.ActionClickListener;
import app.eventlist.ClickDispatcher;
import app.list.BaseViewHolder;
import app.report.list.MultiTypeAdapter;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.configuration.Category;

public final class CategoryViewHolder extends BaseViewHolder {
    public final int viewType;
    public final MultiTypeAdapter adapter;
    public final TextView title;
    public final ImageButton action;

    public CategoryViewHolder(final MultiTypeAdapter adapter, final View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // Both branches keep the adapter and look up the same two views, so the view type only
        // matters in bind.
        switch (viewType) {
            case 1: {
                this.adapter = adapter;
                title  = itemView.findViewById(R.id.categoryName);
                action = itemView.findViewById(R.id.viewAttachmentButton);
                break;
            }

            default:
                this.adapter = adapter;
                title  = itemView.findViewById(R.id.categoryName);
                action = itemView.findViewById(R.id.viewAttachmentButton);
        }
    }

    @Override
    public final void bind(final int position) {
        switch (viewType) {
            case 0: {
                // the selected category of the owning fragment
                final CategoryFragment fragment = (CategoryFragment)this.adapter.source;
                // Needs the adapter's source to be a CategoryFragment with a non-null category, or
                // this line throws.
                title.setText(fragment.category.name);

                action.setVisibility(fragment.category.attachmentInfo != null ? View.VISIBLE : View.GONE);
                final AttachmentInfo attachmentInfo = fragment.category.attachmentInfo;
                // The button can be visible while having no listener, when attachment info exists
                // but has no navigation path.
                action.setOnClickListener(attachmentInfo != null && attachmentInfo.getWebShellNavigationPath() != null ? new ClickDispatcher(18, this) : null);
                break;
            }
            default:
                // Each row resolves its own category from the adapter by position rather than from
                // the fragment's selection.
                Category category = MultiTypeAdapter.categoryAt(this.adapter, position);
                title.setText(category.name);

                action.setVisibility(category.attachmentInfo != null ? View.VISIBLE : View.GONE);
                // The row's category travels with the click, so the listener receives this row's
                // category and not the fragment's.
                action.setOnClickListener(category.attachmentInfo != null && category.attachmentInfo.getWebShellNavigationPath() != null ? new ActionClickListener(this, 10, category) : null);
        }
    }
}
