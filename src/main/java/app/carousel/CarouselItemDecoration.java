/*
 * Draws one line per stored keyline along an edge of the carousel, taking the line's extent from
 * the layout manager's helper q. Each draw resets the paint's stroke width from a dimension
 * resource. Before each line, the paint's color is blended channel by channel between two fixed
 * colors.
 */
package app.carousel;

import app.color.XyzColor;
import app.event.ui.ItemDecorationBase;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselItemDecoration
    extends ItemDecorationBase
{
    /**
     * Shared by every line; onDraw overwrites its color and stroke width, so the constructor's
     * values only hold until the first draw.
     */
    public final Paint paint = new Paint();
    /**
     * Holds the Keyline objects that onDraw iterates; it starts empty, so nothing is drawn until
     * entries are added.
     */
    public final List keylines;

    public CarouselItemDecoration() {
        final ArrayList emptyKeylines = new ArrayList();
        keylines = emptyKeylines;
        paint.setStrokeWidth(5.0F);
        paint.setColor(-65281);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent)
    {
        paint.setStrokeWidth(parent.getResources().getDimension(2131165424));

        for(final Keyline keyline : (List<Keyline>) keylines) {
            // Blend factor between the two debug colors.
            final float fraction = 0.0F;
            final ThreadLocal cache = XyzColor.cache;
            // Each channel is c1 * (1 - fraction) + c2 * fraction; with fraction 0 every second
            // term is 0, so each channel is exactly the first color's value.
            final float alpha = Color.alpha(-65281) * (1.0F - fraction) + Color.alpha(-16776961) * fraction;
            final float red = Color.red(-65281) * (1.0F - fraction) + Color.red(-16776961) * fraction;
            final float green = Color.green(-65281) * (1.0F - fraction) + Color.green(-16776961) * fraction;
            final float blue = fraction * Color.blue(-16776961) + (1.0F - fraction) * Color.blue(-65281);
            final int alphaValue = (int) alpha;
            final int redValue = (int) red;
            final int greenValue = (int) green;
            paint.setColor(Color.argb(alphaValue, redValue, greenValue, (int) blue));
            final Canvas canvas = c;
            // When H0() is true, the line runs along x = 0 between q's top and bottom bounds;
            // otherwise it runs along y = 0 between q's left and right bounds.
            if(((CarouselLayoutManager) parent.getLayoutManager()).H0()) {
                float top = ((CarouselLayoutManager) parent.getLayoutManager()).q.getTopBound();
                float bottom = ((CarouselLayoutManager) parent.getLayoutManager()).q.getBottomBound();
                canvas.drawLine(0.0F, top, 0.0F, bottom, paint);
            }
            else {
                float left = ((CarouselLayoutManager) parent.getLayoutManager()).q.getLeftBound();
                float right = ((CarouselLayoutManager) parent.getLayoutManager()).q.getRightBound();
                canvas.drawLine(left, 0.0F, right, 0.0F, paint);
            }
        }
    }
}
