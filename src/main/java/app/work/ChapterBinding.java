package app.work;

import androidx.cardview.widget.CardView;

import app.binding.MatchItemBinding;

/** View binding of R.layout.match_list_item: a card with the info line and the match row. */
public final class ChapterBinding {
    public final CardView root;
    public final CardView card;
    public final HeaderBinding attribute;
    /** The info line again, under the name the match rows use. */
    public final HeaderBinding info;
    public final MatchItemBinding match;

    public ChapterBinding(CardView card, HeaderBinding attribute, MatchItemBinding match) {
        this.root = card;
        this.card = card;
        this.attribute = attribute;
        this.info = attribute;
        this.match = match;
    }
}
