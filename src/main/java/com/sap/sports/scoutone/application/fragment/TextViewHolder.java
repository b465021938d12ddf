/*
 * Holds a heading row's text view; type 0 clears the text when bound, and any other type shows the
 * catalog item hint.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import app.list.BaseViewHolder;

import com.sap.sports.scoutone.R;

public final class TextViewHolder extends BaseViewHolder {

    public final TextView textView;
    public final int type;

    public TextViewHolder(View view, int type) {
        super(view);
        this.type = type;
        // Both cases look up textView1, and default falls through into case 0, so every type binds
        // the same view.
        switch (type) {
            default:
            case 0:
                textView = (TextView) view.findViewById(R.id.textView1);
                break;
            case 1:
                textView = (TextView) view.findViewById(R.id.textView1);
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void bind(int position) {
        switch (type) {
            case 0:
                // Clearing the text on bind keeps a recycled view from showing earlier text.
                textView.setText(null);
                break;
            default:
                textView.setText(R.string.catalog_item_hint);
                break;
        }
    }

}
