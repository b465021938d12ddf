/*
 * An image button that records the last visibility set as a user choice. Because setVisibility
 * routes through setVisibilityAndRecord with fromUser true, only direct calls that pass false
 * change the view without updating the record.
 */
package ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class ToggleVisibilityButton extends ImageButton {
    /**
     * Starts at 0, which is View.VISIBLE, until a recorded change replaces it.
     */
    public int userSetVisibility;

    public ToggleVisibilityButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setVisibilityAndRecord(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            userSetVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityAndRecord(visibility, true);
    }
}
