package app.work;

import android.view.View;
import android.widget.TextView;

import com.sap.sports.scoutone.R;

/**
 * View binding of the info line above an event or match card (R.layout.list_item_info): a value
 * (the day or the competition) and its label.
 */
public final class HeaderBinding {
    public final View root;
    public final TextView valueText;
    public final TextView labelText;
    /** Names of the same two views in a match card: the day and the competition. */
    public final TextView date;
    public final TextView competition;

    public HeaderBinding(View root, TextView valueText, TextView labelText) {
        this.root = root;
        this.valueText = valueText;
        this.labelText = labelText;
        this.date = valueText;
        this.competition = labelText;
    }

    public static HeaderBinding bind(View view) {
        return new HeaderBinding(view, view.findViewById(R.id.info_value), view.findViewById(R.id.info_label));
    }
}
