/*
 * Applies a stored sheet state when performed, settling the sheet's view directly, after a pending
 * layout, or through the behavior when no view is held.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import app.action.ViewAction;
import app.compose.ComposeLayoutHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * Moves the sheet to a fixed state when performed.
 */
public final class StateChangeAction implements ViewAction {

  public final int state;

  public final SideSheetBehavior sideSheet;

  public StateChangeAction(SideSheetBehavior sideSheet, int state) {
    this.sideSheet = sideSheet;
    this.state = state;
  }

  @Override
  public final boolean setStateOnView(View child) {
    // States 1 and 2 are rejected with an IllegalArgumentException before anything else happens.
    final int state = this.state;
    // Dragging and settling are transient states.
    if (state == 1 || state == 2) {
      throw new IllegalArgumentException(ComposeLayoutHelper.appendAndBuild(new StringBuilder("STATE_"),
          state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
    }
    // With no view in the reference, the state goes to the behavior's s method instead.
    final Reference<?> viewRef = sideSheet.p;
    if (viewRef != null && viewRef.get() != null) {
      final View sheetView = (View) sideSheet.p.get();
      final DispatchRunnable settle = new DispatchRunnable(sideSheet, state, 0);
      final ViewParent parent = sheetView.getParent();
      // Settle after a pending layout pass.
      if (parent != null && parent.isLayoutRequested()) {
        // Posting happens only for an attached view; a detached view with a pending layout settles
        // at once.
        if (sheetView.isAttachedToWindow()) {
          sheetView.post(settle);
          return true;
        }
      }
      settle.run();
      return true;
    }
    sideSheet.s(state);
    return true;
  }
}
