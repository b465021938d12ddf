package widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Holds the image view of an avatar or logo. Where the view is a container, its picture and its
 * fallback icon are two image views inside it; refresh shows the picture when it has an image and
 * the fallback otherwise.
 */
public class IconViewHolder {
    public View view;
    public View picture;
    public View fallback;

    public IconViewHolder(View view) {
        this.view = view;
        if (view instanceof ViewGroup) {
            this.fallback = view.findViewById(2131296634);
            this.picture = view.findViewById(2131296635);
            // In a container the icon that callers set through view is the fallback image.
            if (this.fallback instanceof ImageView) {
                this.view = this.fallback;
            }
        } else {
            this.picture = view;
        }
    }

    public void refresh() {
        if (picture instanceof ImageView && fallback != null && picture != fallback) {
            Drawable drawable = ((ImageView) picture).getDrawable();
            picture.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
            fallback.setVisibility(drawable != null ? View.GONE : View.VISIBLE);
        } else if (view != null) {
            view.invalidate();
        }
    }

    public void update() {
        refresh();
    }

    /** Shows the picture view and hides the fallback. */
    public void showPicture() {
        if (picture != null) {
            picture.setVisibility(View.VISIBLE);
        }
        if (fallback != null && fallback != picture) {
            fallback.setVisibility(View.GONE);
        }
    }
}
