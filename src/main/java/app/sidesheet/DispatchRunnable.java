package app.sidesheet;

import android.view.View;

import app.color.CamMatrices;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.function.IntConsumer;

/**
 * One Runnable type for three callbacks. target is cast according to kind, so a target of the
 * wrong type throws ClassCastException when run.
 */
public final class DispatchRunnable implements Runnable{
    public final int value;public final Object target;
    /**
     * Selects the callback invoked by {@link #run()}.
     * 0 -> settle the {@link SideSheetBehavior}'s view to {@code value}; 1 ->
     * accept {@code value} on an {@code IntConsumer};
     * otherwise -> pass {@code value} to {@link CamMatrices#applyState(int)}.
     */
    public final int kind;
    public DispatchRunnable(Object target,int value,int kind){
        this.kind=kind;this.target=target;this.value=value;
    }
    @Override public final void run(){
        switch(kind){
            case 0:{
                final SideSheetBehavior sheet=(SideSheetBehavior)target;
                // sheet.p is read when run, not when built. If the reference has been cleared by
                // then, nothing happens.
                final View target=(View)sheet.p.get();
                if(target!=null){
                    sheet.u(target,value,false);}
                return;}
            case 1:{((IntConsumer)target).accept(value);return;}
            default:{((CamMatrices)target).applyState(value);return;}
        }
    }}
