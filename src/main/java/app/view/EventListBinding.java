/*
 * Holds the child views of one event row. bind casts the row's root view to ConstraintLayout and
 * looks up each child by its id, and the constructor stores them. root and container are the same
 * view under two names.
 */
package app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.sports.scoutone.R;

/** View binding of the free-event row (R.layout.list_item_event). */
public final class EventListBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView nameText;
    public final TextView typeText;
    public final ImageView requestCreatedIcon;
    public final RelativeLayout createRequestButton;
    public final TextView periodText;

    public EventListBinding(ConstraintLayout root, View divider, TextView nameText, TextView typeText,
                            ImageView requestCreatedIcon, RelativeLayout createRequestButton, TextView periodText) {
        this.root = root;
        // container is the root itself, not a separate child, so code using either name gets the
        // same layout.
        this.container = root;
        this.divider = divider;
        this.nameText = nameText;
        this.typeText = typeText;
        this.requestCreatedIcon = requestCreatedIcon;
        this.createRequestButton = createRequestButton;
        this.periodText = periodText;
    }

    public static EventListBinding bind(View view) {
        // A root that is not a ConstraintLayout throws a ClassCastException here. findViewById
        // returns null for an id missing from the row, so any child field can be null. A view
        // whose type differs from the parameter's type fails with a ClassCastException.
        return new EventListBinding((ConstraintLayout) view, view.findViewById(R.id.event_divider),
                view.findViewById(R.id.event_name), view.findViewById(R.id.event_type),
                view.findViewById(R.id.event_request_created), view.findViewById(R.id.event_create_request),
                view.findViewById(R.id.event_period));
    }
}
