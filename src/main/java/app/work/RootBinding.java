package app.work;

import androidx.cardview.widget.CardView;

import app.view.EventListBinding;

/** View binding of R.layout.event_list_item: a card with the info line and the event row. */
public final class RootBinding {
    public final CardView root;
    public final CardView card;
    public final HeaderBinding attribute;
    public final EventListBinding event;

    public RootBinding(CardView card, HeaderBinding attribute, EventListBinding event, int unused) {
        this.root = card;
        this.card = card;
        this.attribute = attribute;
        this.event = event;
    }
}
