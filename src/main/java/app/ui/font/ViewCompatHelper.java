/*
 * Holds two unrelated static helpers. One stores a periodic flag under a fixed key in a
 * PersistableBundle; the other makes a node's accessibility traversal follow a view.
 */
package app.ui.font;

import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ViewCompatHelper {

    public static void putPeriodicFlag(final PersistableBundle builder, final boolean isPeriodic) {
        builder.putBoolean("EXTRA_IS_PERIODIC", isPeriodic);
    }

    public static void setTraversalAfter(final View view,
            final AccessibilityNodeInfo accessibilityNodeInfo) {
        // The node is traversed after the given view.
        accessibilityNodeInfo.setTraversalAfter(view);
    }
}
