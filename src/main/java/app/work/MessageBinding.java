/*
 * Inflates the no_events layout and keeps its root LinearLayout and message TextView, so a caller
 * can set the message text.
 */
package app.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.sports.scoutone.R;

/** View binding of R.layout.no_events: a message shown instead of an empty list. */
public final class MessageBinding {
    public final LinearLayout root;
    public final TextView messageText;

    public MessageBinding(LinearLayout root, TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    public static MessageBinding create(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching the view to the caller; parent only supplies its layout
        // params.
        View view = inflater.inflate(R.layout.no_events, parent, false);
        // The cast requires the layout's root to be a LinearLayout.
        return new MessageBinding((LinearLayout) view, view.findViewById(R.id.message_text));
    }
}
