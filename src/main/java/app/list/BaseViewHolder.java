package app.list;

import O0.l0_2;

import android.view.View;

public class BaseViewHolder extends l0_2 {

    /**
     * Default bind does nothing; subclasses fill the row for the given position.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position) {}
}
