/*
 * Drawable.ConstantState for StateRippleDrawable. Each newDrawable copies the inner
 * StatefulDrawable through its own state, so drawables made from one state do not share that inner
 * drawable.
 */
package app.ui.ripple;

import app.calendar.StatefulDrawable;

import android.graphics.drawable.Drawable;

public final class RippleState extends Drawable.ConstantState {
    public StatefulDrawable drawable;
    public boolean mutated;

    /**
     * Copying requires state.drawable to be set; the no-argument constructor leaves it null.
     */
    public RippleState(RippleState state) {
        StatefulDrawable source = state.drawable;
        this.drawable = (StatefulDrawable) source.drawableState.newDrawable();
        this.mutated = state.mutated;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new StateRippleDrawable(new RippleState(this));
    }

    public RippleState() {}
}
