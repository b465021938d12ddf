/*
 * A ViewGroup that stays inert in the Android view system. It reports no children, measures as
 * 0×0, ignores layout requests and stops invalidation from travelling upward. Children are drawn
 * only when a caller passes a Compose Canvas to drawComposeChild.
 */
package app.ui.compose;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;

public abstract class ComposeHostView extends ViewGroup {

    public final void drawComposeChild(Canvas canvas,View v,long drawingTime){
        // Unwraps the Compose canvas to its native Android canvas so the standard
        // ViewGroup.drawChild can be used.
        android.graphics.Canvas nativeCanvas=AndroidCanvas_androidKt.getNativeCanvas(canvas);
        super.drawChild(nativeCanvas,v,drawingTime);
    }

    @Override
    public final void forceLayout(){}

    @Override
    public int getChildCount(){
        // Not final, so subclasses may report children.
        return 0;
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] location,Rect dirty){
        // Returning null ends the upward invalidation walk at this view.
        return null;
    }

    @Override
    public final void onLayout(boolean changed,int left,int top,int right,int bottom){}

    @Override
    public final void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        setMeasuredDimension(0,0);
    }

    @Override
    public final void requestLayout(){}

    public ComposeHostView(Context context){
        super(context);
    }
}
