package ui.button;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted work on a view, chosen by kind: 1 opens the soft keyboard for the view.
 */
public final class ButtonRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ButtonRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }
}
