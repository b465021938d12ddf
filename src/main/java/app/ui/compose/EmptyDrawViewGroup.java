/*
 * A ComposeHostView whose dispatchDraw does nothing, so its own draw pass paints no children.
 */
package app.ui.compose;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyDrawViewGroup extends ComposeHostView {
    @Override
    public final void dispatchDraw(Canvas canvas){}

    public EmptyDrawViewGroup(Context context){
        super(context);
    }
}
