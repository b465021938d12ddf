package app.dialog;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.loading_dialog: the root holds a guideline, a progress bar and a text. */
public final class LoadingDialogBinding {
    public final ConstraintLayout root;

    public LoadingDialogBinding(ConstraintLayout root) {
        this.root = root;
    }
}
