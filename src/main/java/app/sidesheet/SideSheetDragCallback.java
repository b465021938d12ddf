/*
 * Supplies edge-dependent geometry for a SideSheetBehavior, with side 0 using left edges and any
 * other side using right edges. Each override mirrors its other branch, reading the behavior's
 * fields k, l, m, n and o, and getViewHeight and getViewWidth feed getEdgeFraction and
 * canDragView.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.interop.ViewUtils;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends ViewUtils {
    /**
     * 0 selects the left-edge formulas; every other value selects the right-edge ones.
     */
    public final int side;
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior behavior,int side){this.side=side;this.behavior=behavior;}

    @Override
    final public boolean canCaptureVertically(View child,float yDrag){
        // The child's left or right edge plus yDrag scaled by k must lie more than 0.5 from zero.
        switch(side){
            case 0:{
                final float edgeSize=child.getLeft();
                return Math.abs((edgeSize+yDrag*behavior.k)*(1.0f))>0.5f;}
            default:{
                final float edgeSize=child.getRight();
                return Math.abs((edgeSize+yDrag*behavior.k)*(1.0f))>0.5f;}
        }
    }
    @Override
    final public float getEdgeFraction(int left){
        // Maps left linearly between getViewHeight and getViewWidth for side 0, and between m and
        // getViewWidth otherwise; with l=100, o=20, m=1080 the right side gives 1 at left=960 and
        // 0 at left=1080.
        switch(side){
            case 0:{
                final float edgeSize=getViewHeight();
                final float minNonHiddenLeft=1.0f*edgeSize;
                final float maxNonHiddenLeft=getViewWidth();
                final float range=(maxNonHiddenLeft-minNonHiddenLeft);
                return 1.0f*(left-minNonHiddenLeft)/range;}
            default:{
                final float edgeSize=behavior.m;
                return ((1.0f) * edgeSize - left) / (edgeSize-getViewWidth());}
        }
    }
    @Override
    final public void setMarginsForEdge(ViewGroup.MarginLayoutParams marginParams,int edgePosition,int top){
        // A margin changes only when edgePosition is at most m; m=1080 and edgePosition=1000 give
        // the right side a rightMargin of 80.
        switch(side){
            case 0:{
                if(edgePosition<=behavior.m){marginParams.leftMargin=top;}
                return;}
            default:{
                if(edgePosition<=behavior.m){marginParams.rightMargin=behavior.m-edgePosition;}
                return;}
        }
    }
    @Override
    final public boolean canDragView(View child){
        // True once the child passes the midpoint of its range; for the right side with m=1080 and
        // getViewWidth 960, when its left edge exceeds 1020.
        switch(side){
            case 0:{
                return child.getRight()<(getViewWidth()-getViewHeight())/2;}
            default:{
                return (child.getLeft()>(getViewWidth()+behavior.m)/2);
            }
        }
    }
    @Override
    final public boolean onEdgeDragLimit(float velocityX,float velocityY){
        // Both sides apply one rule: mostly horizontal velocity above 500 in either direction, so
        // 600 across and 100 down returns true.
        switch(side){
            case 0:{
                if(Math.abs(velocityX)>Math.abs(velocityY)){
                    final float xVelocity=Math.abs(velocityX);
                    if(xVelocity>500){return true;}
                }
                return false;
            }
            default:{
                if(Math.abs(velocityX)>Math.abs(velocityY)){
                    final float xVelocity=Math.abs(velocityX);
                    if(xVelocity>500){return true;}
                }
                return false;
            }
        }
    }
    @Override
    final public boolean onEdgeDragStarted(float x){
        // Zero returns false for both sides.
        switch(side){
            case 0:{
                return x>0;
            }
            default:{
                return x<0;
            }
        }
    }
    @Override
    final public int getEdgeFlags(){

        return switch(side){
            case 0:{yield 1;}
            default:{yield 0;}
        };
    }
    @Override
    final public int getMarginStart(ViewGroup.MarginLayoutParams marginParams){
        switch(side){
            case 0:{return marginParams.leftMargin;}
            default:{return marginParams.rightMargin;}
        }
    }
    @Override
    final public int getEdgeSize(){
        switch(side){
            case 0:{return behavior.o;}
            default:{return behavior.m;}
        }
    }
    @Override
    final public int getScrollRange(){
        switch(side){
            case 0:{return -behavior.l;}
            default:{return getViewWidth();}
        }
    }

    @Override
    final public int getParentWidth(CoordinatorLayout parent){
        switch(side){
            case 0:{return parent.getLeft();}
            default:{return parent.getRight();}
        }
    }

    @Override
    final public int getViewDragRange(View child){
        switch(side){
            case 0:{return child.getRight()+behavior.o;}
            default:{return child.getLeft()-behavior.o;}
        }
    }

    @Override
    final public int getViewHeight(){
        switch(side){
            case 0:{return -behavior.l-behavior.o;}
            default:{return behavior.m;}
             }
    }

    @Override
    final public int getViewWidth(){
        switch(side){
            // Clamped at zero so the width is never negative.
            case 0:{return Math.max(0,behavior.n+behavior.o);}
            default:{return Math.max(0,behavior.m-behavior.l-behavior.o);}
        }
    }
}
