package ui.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Version-specific API call helpers.
 */
public abstract class CompatHelper {

    /**
     * Activates the enforcement of navigation bar contrast.
     *
     * @param window reference to the current window
     *
     * @see #disableStatusBarContrast(Window)
     */
    public static void enforceNavigationBarContrast(final Window window) {
        // Window.setNavigationBarContrastEnforced needs API 29 or higher, so callers must check
        // the level first.
        window.setNavigationBarContrastEnforced(true);
    }

    public static RenderNode createEdgeEffectNode() {
        // RenderNode is public API only from level 29.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setNodeSize(final RenderNode renderNode,
                                   final int i,
                                   final int j) {
        // Anchored at the origin, so i and j act as width and height.
        renderNode.setPosition(0, 0, i, j);
    }

    /**
     * Deactivates the enforcement of status bar contrast.
     *
     * @param window reference to the current window
     *
     * @see #enforceNavigationBarContrast(Window)
     */
    public static void disableStatusBarContrast(final Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveStyleableAttributes(final RecyclerView recyclerView,
                                               final Context context,
                                               final int[] styleableAttributes,
                                               final AttributeSet attributeSet,
                                               final TypedArray typedArray,
                                               final int i) {
        // Needs API 29 or higher. The final 0 is the default style resource.
        recyclerView.saveAttributeDataForStyleable(context, styleableAttributes, attributeSet, typedArray, i, 0);
    }

    public static int getRecommendedTimeoutCompat(final AccessibilityManager accessibilityManager,
                                                  final int i) {
        // 3 is FLAG_CONTENT_ICONS | FLAG_CONTENT_TEXT (1 | 2).
        return accessibilityManager.getRecommendedTimeoutMillis(i, 3);
    }

    public static int getTextRunCursorBefore(final int contextEnd, final int offset, final TextPaint textPaint, final CharSequence charSequence) {
        // Option 2 is Paint.CURSOR_BEFORE. The run is treated as left-to-right, starting at index
        // 0.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }

    public static int getTextRunCursorAfter(final int contextEnd, final int offset, final TextPaint textPaint, final CharSequence charSequence) {
        // Option 0 is Paint.CURSOR_AFTER, with the same left-to-right context from index 0.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }
}
