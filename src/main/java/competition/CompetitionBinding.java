package competition;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of R.layout.simple_card_view: the card of one competition on one day, with a
 * header (logo, title, arrow) and the nested list of its matches.
 */
public final class CompetitionBinding {
    public final CardView card;
    public final LinearLayout header;
    public final TextView title;
    public final ImageView arrow;
    public final RecyclerView matches;

    public CompetitionBinding(CardView card, LinearLayout header, TextView title, ImageView arrow, RecyclerView matches) {
        this.card = card;
        this.header = header;
        this.title = title;
        this.arrow = arrow;
        this.matches = matches;
    }
}
