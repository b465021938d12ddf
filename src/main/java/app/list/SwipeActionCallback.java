package app.list;

import O0.l0_2;
import O0.w_2;

import app.util.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import r0.C_2;
import r0.L;

public abstract class SwipeActionCallback extends w_2 {
	
	public SwipeActionCallback() {
		this.a = -1;
	}

	public final void i(Canvas c, RecyclerView recyclerView,
									l0_2 viewHolder, float dX, float dY,
									int actionState, boolean isCurrentlyActive) {
		final View view = viewHolder.c;
		// Only a rightward drag in state 1 fades the row and paints the background with the icon.
		if (isCurrentlyActive && actionState == 1) {
			if (dX > 0) {
				// Fades with distance: width 1000 and dX 250 give alpha 0.75.
				view.setAlpha(1.0f - Math.abs(dX) / (float) recyclerView.getWidth());
				final Paint paint = new Paint();
				paint.setColor(BitmapUtil.getColor(
						recyclerView.getContext(), R.color.l2100));
				c.drawRect(view.getLeft(), view.getTop(), dX, view.getBottom(), paint);

				final Bitmap bitmap = getDeleteIcon();
				// The icon's left edge sits at the middle of the revealed strip. It is centred
				// vertically: top 100, bottom 300 and icon height 40 give y 180.
				float centerX = view.getLeft() + (dX / 2.0f);
				float centerY = (1.0f * view.getBottom() + view.getTop() - bitmap.getHeight()) / 2.0f;
				c.drawBitmap(bitmap, centerX, centerY, paint);
			}
		}
		final View view2 = viewHolder.c;
		if (isCurrentlyActive) {
			// The original elevation is saved only on the first frame, so later frames don't
			// overwrite it with the lifted value.
			if (view2.getTag(R.id.tag) == null) {
				WeakHashMap weakHashMap = L.a;
				final Float originalElevation = C_2.e(view2);

				// Lift the dragged item above all its siblings
				float maxElevation = 0.0f;
				for (int i = 0; i < recyclerView.getChildCount(); i++) {
					View child = recyclerView.getChildAt(i);
					if (child != view2) {
						WeakHashMap childMap = L.a;
						float elevation = C_2.e(child);
						if (elevation > maxElevation) {
							maxElevation = elevation;
						}
					}
				}
				C_2.l(view2, maxElevation + 1.0f);

				view2.setTag(R.id.tag, originalElevation);
			}
		}
		view2.setTranslationX(dX);
		view2.setTranslationY(dY);
	}

	public abstract Bitmap getDeleteIcon();

	/**
	 * Moves are always refused.
	 */
	public boolean j(RecyclerView recyclerView,
									l0_2 current,
									l0_2 target) {
		return false;
	}

	public int h(RecyclerView recyclerView,
									l0_2 viewHolder) {
		return 8224;
	}

	public void f(RecyclerView recyclerView,
								l0_2 viewHolder) {
		final View view = viewHolder.c;
		final Object obj = view.getTag(R.id.tag);

		// Restore the elevation saved when the item was lifted
		if (obj instanceof Float) {
			WeakHashMap weakHashMap = L.a;
			C_2.l(view, (Float) obj);
		}
		// The tag is cleared so the next drag saves a fresh elevation.
		view.setTag(R.id.tag, null);
		view.setTranslationX(0.0f);
		view.setTranslationY(0.0f);

		final View view2 = viewHolder.c;
		final float alpha = view2.getAlpha();
		if (alpha < 1.0f) {
			view2.setAlpha(1.0f);
			final Animation alphaAnimation = new AlphaAnimation(alpha, 1.0f);
			// The fade-in lasts in proportion to the lost opacity: alpha 0.75 gives 200 ms.
			alphaAnimation.setDuration(Math.round((1.0f - alpha) * 800.0f));
			view2.setAnimation(alphaAnimation);
		}
	}
}
