/*
 * Hierarchy listener on a CoordinatorLayout that passes child additions and removals on to the
 * layout's own mOnHierarchyChangeListener, when one is set. On removal it first calls
 * onChildViewsChanged(2) on the layout, so that call runs before the outer listener hears of the
 * removal.
 */
package app.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener
{
    public final CoordinatorLayout parent;

    public HierarchyChangeForwarder(CoordinatorLayout coordinatorLayout)
    {
        this.parent = coordinatorLayout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child)
    {
        // Additions are only forwarded; the layout itself is not notified.
        ViewGroup.OnHierarchyChangeListener listener = this.parent.mOnHierarchyChangeListener;
        if (listener != null)
        {
            listener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child)
    {
        CoordinatorLayout coordinatorLayout = this.parent;
        coordinatorLayout.onChildViewsChanged(2);
        ViewGroup.OnHierarchyChangeListener listener = coordinatorLayout.mOnHierarchyChangeListener;
        if (listener != null)
        {
            listener.onChildViewRemoved(parent, child);
        }
    }
}
