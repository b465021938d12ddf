/*
 * One layout-change listener whose behaviour is chosen by type, with target holding the object it
 * adjusts. For type 1, when the anchor of a PopupOverlayView is visible, its arrow drawable is
 * resized to the anchor's drawing rectangle and attached to the anchor. For any type other than 0
 * and 1, the listener resizes and offsets a SearchView's suggestion dropdown to fit searchView.B.
 * It accounts for the dropdown background's padding, the left padding of searchView.v and an extra
 * frame allowance.
 */
package app.ui.popup;

import app.ui.widget.PopupOverlayView;
import app.util.CompatFlags;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    /**
     * Must be a PopupOverlayView for type 1 and a SearchView for the other handled types, because
     * it is cast to that class without a check.
     */
    public final Object target;

    public PopupLayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (type) {
            case 0:
                throw null;
            case 1: {
                PopupOverlayView popupOverlayView = (PopupOverlayView) target;
                View view = popupOverlayView.anchorView;
                // Nothing changes when the anchor is hidden or no arrow drawable is set.
                if (view.getVisibility() == android.view.View.VISIBLE && popupOverlayView.arrowDrawable != null) {
                    Rect bounds = new Rect();
                    view.getDrawingRect(bounds);
                    popupOverlayView.arrowDrawable.setBounds(bounds);
                    popupOverlayView.arrowDrawable.attachTo(view, null);
                    return;
                }
                return;
            }
            default: {
                SearchView searchView = (SearchView) target;
                AutoCompleteTextView autoCompleteTextView = searchView.t;
                View view = searchView.B;
                // When searchView.B is 1 px wide or less, the dropdown is left unchanged.
                if (view.getWidth() > 1) {
                    Resources context = searchView.getContext().getResources();
                    int paddingLeft = searchView.v.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean compatFlag = CompatFlags.enabled;
                    // 1 is View.LAYOUT_DIRECTION_RTL.
                    boolean isRtl = 1 == searchView.getLayoutDirection();
                    // When searchView.R is true, the allowance is the sum of two dimension
                    // resources; otherwise it is 0.
                    int frameDrawable = searchView.R ? (context.getDimensionPixelSize(2131165225)) + ((context.getDimensionPixelSize(2131165226))) : 0;
                    Drawable background = autoCompleteTextView.getDropDownBackground();
                    background.getPadding(rect);
                    // In right-to-left layouts the offset is only the negated left padding of the
                    // background. For example, in left-to-right layouts paddingLeft 16, rect.left
                    // 8 and allowance 0 give an offset of 8.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : (paddingLeft - (rect.left + frameDrawable)));
                    // For example, a width of 300 with 8 px of background padding on each side,
                    // allowance 0 and paddingLeft 16 gives 300.
                    autoCompleteTextView.setDropDownWidth(((view.getWidth() + rect.left) + rect.right + frameDrawable) - paddingLeft);
                }
                return;
            }
        }
    }
}
