package app.eventlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * The two icons of the date info group of an event card, looked up once.
 */
public final class DateInfoBinding {
    public final RelativeLayout rootView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;

    private DateInfoBinding(RelativeLayout rootView, ImageView firstIcon, ImageView secondIcon) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    /** Both icons must be present; the first missing one is named in the exception. */
    public static DateInfoBinding bindViews(View view) {
        int id = 2131296634;
        ImageView first = (ImageView) ViewBindings.findChildViewById(view, id);
        if (first != null) {
            id = 2131296635;
            ImageView second = (ImageView) ViewBindings.findChildViewById(view, id);
            if (second != null) {
                return new DateInfoBinding((RelativeLayout) view, first, second);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
