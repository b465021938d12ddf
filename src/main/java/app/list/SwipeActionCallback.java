/*
 * Touch-helper callback that draws a coloured strip behind a row moved rightward, showing a
 * subclass-supplied icon and fading the row. It also lifts the active row above its siblings. The
 * original elevation is stored in the row's R.id.tag tag, and clearView restores it, resets
 * translation and fades the row back in.
 */
package app.list;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.util.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.sap.sports.scoutone.R;

public abstract class SwipeActionCallback extends ItemTouchHelper.Callback {
	
	public SwipeActionCallback() {
	}

	public final void onChildDraw(Canvas c, RecyclerView recyclerView,
									RecyclerView.ViewHolder viewHolder, float dX, float dY,
									int actionState, boolean isCurrentlyActive) {
		final View view = viewHolder.itemView;
		// The strip is drawn only while the row is actively moved in action state 1 with a
		// positive dX.
		if (isCurrentlyActive && actionState == 1) {
			if (dX > 0) {
				// Alpha falls linearly with distance: a dX of 250 on a 1000-pixel-wide list gives
				// 0.75.
				view.setAlpha(1.0f - Math.abs(dX) / (float) recyclerView.getWidth());
				final Paint paint = new Paint();
				paint.setColor(BitmapUtil.getColor(
						recyclerView.getContext(), R.color.l2100));
				c.drawRect(view.getLeft(), view.getTop(), dX, view.getBottom(), paint);

				final Bitmap bitmap = getDeleteIcon();
				float centerX = view.getLeft() + (dX / 2.0f);
				// Centres the icon vertically: a row from 100 to 200 with a 40-pixel icon gives
				// 130.
				float centerY = (1.0f * view.getBottom() + view.getTop() - bitmap.getHeight()) / 2.0f;
				c.drawBitmap(bitmap, centerX, centerY, paint);
			}
		}
		final View view2 = viewHolder.itemView;
		if (isCurrentlyActive) {
			// A non-null tag means the row is already lifted, so the save and the lift run once
			// per gesture.
			if (view2.getTag(R.id.tag) == null) {
				final Float originalElevation = ViewCompat.getElevation(view2);

				// Lift the dragged item above all its siblings
				float maxElevation = 0.0f;
				for (int i = 0; i < recyclerView.getChildCount(); i++) {
					View child = recyclerView.getChildAt(i);
					if (child != view2) {
						float elevation = ViewCompat.getElevation(child);
						if (elevation > maxElevation) {
							maxElevation = elevation;
						}
					}
				}
				// One above the highest sibling elevation, so the active row draws over every
				// other child.
				ViewCompat.setElevation(view2, maxElevation + 1.0f);

				view2.setTag(R.id.tag, originalElevation);
			}
		}
		view2.setTranslationX(dX);
		view2.setTranslationY(dY);
	}

	public abstract Bitmap getDeleteIcon();

	public boolean onMove(RecyclerView recyclerView,
									RecyclerView.ViewHolder current,
									RecyclerView.ViewHolder target) {
		// Rows never change places by dragging here.
		return false;
	}

	public int getMovementFlags(RecyclerView recyclerView,
									RecyclerView.ViewHolder viewHolder) {
		return 8224;
	}

	public void clearView(RecyclerView recyclerView,
								RecyclerView.ViewHolder viewHolder) {
		final View view = viewHolder.itemView;
		final Object obj = view.getTag(R.id.tag);

		// Restore the elevation saved when the item was lifted
		if (obj instanceof Float) {
			// Only a Float is restored; the tag is cleared either way, so the next gesture saves
			// the elevation again.
			ViewCompat.setElevation(view, (Float) obj);
		}
		view.setTag(R.id.tag, null);
		view.setTranslationX(0.0f);
		view.setTranslationY(0.0f);

		final View view2 = viewHolder.itemView;
		final float alpha = view2.getAlpha();
		if (alpha < 1.0f) {
			view2.setAlpha(1.0f);
			final Animation alphaAnimation = new AlphaAnimation(alpha, 1.0f);
			// The fade-in lasts in proportion to the missing opacity: an alpha of 0.75 takes 200
			// ms.
			alphaAnimation.setDuration(Math.round((1.0f - alpha) * 800.0f));
			view2.setAnimation(alphaAnimation);
		}
	}
}
