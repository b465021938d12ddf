/*
 * Animator listener that serves several unrelated targets: the type code given at construction
 * chooses the behaviour, and target is cast to the matching class. Types 0, 1, 2, 4 and 5 react
 * only to end, type 3 to start and end, type 6 to cancel and end, and type 7 to start, cancel and
 * end. On start and cancel, unhandled codes fall back to the adapter's empty defaults. On end,
 * every code other than 0 to 6 is treated as an AnimationCallback.
 */
package app.ui.animation;

import widgets.AnimatedWidget;

import graphics.TintAnimatedDrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import indicator.LoopingAnimation;

import app.work.RootBinding;

import java.util.ArrayList;

import compat.AnimationCallback;

import tint.TintEntry;
import tint.TintState;

public final class ListenerCallback extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public ListenerCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator.cancel reports onAnimationCancel before onAnimationEnd, so type 6 runs the same
        // reset twice and an AnimationCallback sees onCancel followed by onEnd.
        switch (this.type) {
            case 6:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
                layout.A = null;
                layout.n = false;
                return;
            case 7:
                ((AnimationCallback) this.target).onCancel();
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                ((HideBottomViewOnScrollBehavior) this.target).h = null;
                return;
            case 1:
                RootBinding rootBinding = (RootBinding) this.target;
                // Clears runningAnimator only if it is still the animator that ended, so a newer
                // animator stored in the meantime is kept.
                if (((ValueAnimator) rootBinding.runningAnimator) == animation) {
                    rootBinding.runningAnimator = null;
                    return;
                }
                return;
            case 2:
                ((AnimatedWidget) this.target).finishAnimation();
                // Removing the listener means a restarted animator no longer reaches this widget.
                animation.removeListener(this);
                return;
            case 3:
                TintAnimatedDrawable drawable = (TintAnimatedDrawable) this.target;
                // Works on a copy of tintEntries, so the loop bound stays fixed even if the list
                // changes while tints are applied; each non-null tint list is applied in turn, so
                // the last one stays.
                ArrayList<TintEntry> animations = new ArrayList(drawable.tintEntries);
                int size = animations.size();
                for (int i = 0; i < size; i++) {
                    ColorStateList colorFilter = ((TintEntry) animations.get(i)).state.tintList;
                    if (colorFilter != null) {
                        drawable.setTintList(colorFilter);
                    }
                }
                return;
            case 4:
                LoopingAnimation looping = (LoopingAnimation) this.target;
                looping.reset();
                // Restarting from onAnimationEnd repeats the animation each time it finishes.
                looping.animator.start();
                return;
            case 5:
                ((ExpandableTransformationBehavior) this.target).b = null;
                return;
            case 6:
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) this.target;
                layout.A = null;
                layout.n = false;
                return;
            default:
                ((AnimationCallback) this.target).onEnd();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.type) {
            case 3:
                TintAnimatedDrawable drawable = (TintAnimatedDrawable) this.target;
                ArrayList<TintEntry> callbacks = new ArrayList(drawable.tintEntries);
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    TintState state = ((TintEntry) callbacks.get(i)).state;
                    ColorStateList colorStateList = state.tintList;
                    if (colorStateList != null) {
                        int[] stateSet = state.stateSet;
                        // Each entry with a tint list applies its colour for the entry's state
                        // set, falling back to the list's default colour when no state matches.
                        drawable.setTint(colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor()));
                    }
                }
                return;
            case 7:
                ((AnimationCallback) this.target).onStart();
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

    /**
     * Fixes the type to 7, which routes start, cancel and end to the given AnimationCallback.
     */
    public ListenerCallback(AnimationCallback callback, View view) {
        this.type = 7;
        this.target = callback;
    }
}
