package com.sap.sports.scoutone.view;

import app.util.BitmapUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;

import java.util.ArrayList;

import listener.OnRangeSeekBarChangeListener;

@SuppressLint("ClickableViewAccessibility")
public class RangeSeekBar extends View {
    /**
     * Captured once per process and used as the default upper bound, so the bar's end never moves
     * while the process lives.
     */
    public static final long creationTime = System.currentTimeMillis();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    public final Long increment = 1L;
    public final int barTop;
    public final float thumbMargin;
    public final RectF barRect;
    public final Bitmap thumbBitmap;
    public final Bitmap thumbPressedBitmap;
    public final float thumbHalfWidth;
    public final float thumbHalfHeight;
    public final int touchSlop;
    public double minValue;
    public double maxValue;
    public double normalizedMin = 0.0;
    public double normalizedMax = 1.0;
    public Thumb pressedThumb = null;
    public boolean isDragging;
    public float padding;
    public OnRangeSeekBarChangeListener rangeListener;
    public float lastTouchX;
    public int activePointerId = 255;
    public Long absoluteMinValue = 1412121600000L;
    public Long absoluteMaxValue = creationTime;
    public double stepSize;
    public ArrayList highlightRanges;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // minValue, maxValue and stepSize must be set before anything converts values.
        loadRangeValues();

        thumbMargin = BitmapUtil.dpToPx(4);
        final float barHeight = BitmapUtil.dpToPx(4);

        thumbBitmap = BitmapUtil.drawableToBitmap(BitmapUtil.getDrawable(getContext(), R.drawable.range_seek_thumb));
        thumbPressedBitmap = BitmapUtil.drawableToBitmap(BitmapUtil.getDrawable(getContext(), R.drawable.range_seek_thumb_pressed));
        thumbHalfWidth = 0.5f * thumbBitmap.getWidth();
        thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
        loadRangeValues();
        barTop = BitmapUtil.dpToPx(8);

        final float halfBarHeight = barHeight / 2f;

        // Width and padding are still 0 here, so only top and bottom matter. onDraw recomputes
        // left and right on every frame. The bar is centred on the thumb's vertical middle, e.g. a
        // 24px thumb gives a centre at barTop + 12.
        barRect = new RectF(padding, barTop + thumbHalfHeight - halfBarHeight,
                getWidth() - padding,
                barTop + thumbHalfHeight + halfBarHeight);

        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Sets normalized max value to value so that 0 <= value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    private void setNormalizedMaxValue(double value) {
        // Clamped to [normalizedMin, 1] so the max thumb never crosses the min thumb. With min 0.4
        // and value 0.2 the result is 0.4.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    private void setNormalizedMinValue(double value) {
        // Clamped to [0, normalizedMax] so the min thumb never passes the max thumb.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * Converts a normalized value to a pixel x coordinate on the bar.
     *
     * @param normalized the normalized value
     * @return the x coordinate
     */
    public final float normalizedToX(double normalized) {
        // With width 400, padding 20 and normalized 0.5 this gives 20 + 0.5 * 360 = 200.
        return (float) (padding + normalized * (getWidth() - 2.0f * padding));
    }

    /**
     * Clears the drag state and commits the selection to the listener. The listener must be a
     * PlayerReportsFragment, or the cast throws ClassCastException.
     */
    public final void notifyRangeChanged() {
        isDragging = false;
        if (null != rangeListener) {
            final Long selectedMin = getSelectedMinValue();
            final Long selectedMax = getSelectedMaxValue();
            PlayerReportsFragment fragment = (PlayerReportsFragment) rangeListener;
            if (selectedMin.longValue() != fragment.selectedStart) {
                fragment.selectedStart = selectedMin;
            }
            if (selectedMax.longValue() != fragment.selectedEnd) {
                fragment.selectedEnd = selectedMax;
            }
            fragment.startText.setText(fragment.formatDate(fragment.selectedStart));
            fragment.endText.setText(fragment.formatDate(fragment.selectedEnd));
            fragment.updateReports();
        }
    }

    /**
     * Rounds a given value to the step size and clamps it to the value range.
     *
     * @param value to be stepped
     * @return stepped value
     */
    public final Long snapToStep(Long value) {
        // Rounds to the nearest multiple of stepSize, then clamps to [minValue, maxValue]. With
        // stepSize 1 a Long is only clamped.
        double newValue = Math.round(value / stepSize) * stepSize;
        return (long) Math.max(minValue, Math.min(maxValue, newValue));
    }

    /**
     * Converts a pixel x coordinate to a normalized value.
     *
     * @param x The x coordinate to convert.
     * @return The normalized value.
     */
    public final double xToNormalized(float x) {
        // Before the first layout and draw, this is true and every touch maps to 0.
        if (getWidth() <= 2 * padding) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            // With width 400, padding 20 and x = 110 this gives 90 / 360 = 0.25. Touches beyond
            // either end clamp to 0 or 1.
            final double result = (x - padding) / (getWidth() - 2f * padding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * Resets the value bounds from the absolute limits. Call it again after changing
     * absoluteMinValue or absoluteMaxValue.
     */
    public final void loadRangeValues() {
        minValue = absoluteMinValue;
        maxValue = absoluteMaxValue;
        stepSize = increment;
    }

    /**
     * Moves the pressed thumb to the x coordinate of the active pointer.
     *
     * @param event The motion event to use.
     */
    public final void moveThumb(MotionEvent event) {
        // Reads the active pointer, not index 0, so a second finger that took focus drives the
        // thumb.
        final float x = event.getX(event.findPointerIndex(activePointerId));

        // Only handle thumb presses.
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(xToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(xToNormalized(x));
        }
    }

    /**
     * Not clamped: values outside [minValue, maxValue] give results below 0 or above 1. The
     * normalized setters do the clamping.
     */
    public final double valueToNormalized(Long value) {
        if (0.0 == (double) (maxValue - minValue)) {
            // prevent division by zero, simply return 0.
            return 0d;
        }

        return ((value.doubleValue() - minValue) / (maxValue - minValue));
    }

    public Long getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public Long getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public Long getSelectedMaxValue() {
        // selected values should be rounded to specific increments
        return snapToStep((long) (Math.round((normalizedMax * (maxValue - minValue) + minValue) * 100d) / 100d));
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public Long getSelectedMinValue() {
        // selected values should be rounded to specific increments
        return snapToStep((long) (Math.round((normalizedMin * (maxValue - minValue) + minValue) * 100d) / 100d));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BitmapUtil.getColor(getContext(), R.color.grey_500));
        paint.setAntiAlias(true);

        // padding is set only here, so touch mapping uses padding 0 until the first draw.
        padding = thumbMargin + thumbHalfWidth;

        // draw seek bar background line
        barRect.left = padding;
        barRect.right = getWidth() - padding;

        canvas.drawRect(barRect, paint);

        // Each entry must be a Double holding a normalized position. Nothing is drawn unless there
        // are at least two entries.
        if (null != highlightRanges && highlightRanges.size() > 1) {
            paint.setColor(BitmapUtil.getColor(getContext(), R.color.blue_50_100th));
            for (Object o : highlightRanges) {
                final double value = (Double) o;
                // Each entry is a 4dp marker, clipped so it never extends past the bar ends.
                float rangeLeft = Math.max(normalizedToX(valueToNormalized(absoluteMinValue)), normalizedToX(value) - BitmapUtil.dpToPx(2));
                float rangeRight = Math.min(normalizedToX(valueToNormalized(absoluteMaxValue)), normalizedToX(value) + BitmapUtil.dpToPx(2));

                barRect.left = rangeLeft;
                barRect.right = rangeRight;

                canvas.drawRect(barRect, paint);
            }
        }

        // draw seek bar active range line
        barRect.left = normalizedToX(normalizedMin);
        barRect.right = normalizedToX(normalizedMax);

        paint.setColor(BitmapUtil.getColor(getContext(), R.color.grey_600));
        canvas.drawRect(barRect, paint);

        // draw minimum thumb
        final float minX = normalizedToX(normalizedMin);
        final Bitmap minThumbBitmap = Thumb.MIN.equals(pressedThumb) ? thumbPressedBitmap : thumbBitmap;
        canvas.drawBitmap(minThumbBitmap, minX - thumbHalfWidth, barTop, paint);

        // draw maximum thumb
        final float maxX = normalizedToX(normalizedMax);
        final Bitmap maxThumbBitmap = Thumb.MAX.equals(pressedThumb) ? thumbPressedBitmap : thumbBitmap;
        canvas.drawBitmap(maxThumbBitmap, maxX - thumbHalfWidth, barTop, paint);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 200;
        // Falls back to 200px when the parent gives no width constraint.
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // set the height
        int height = thumbBitmap.getHeight() + BitmapUtil.dpToPx(16);
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            // Thumb height plus 16dp, but never taller than an AT_MOST or EXACTLY limit.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the Bundle written by onSaveInstanceState. Any other Parcelable fails the cast.
        // The keys must match those used when saving.
        final Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));

        // Restored values are written directly, without clamping.
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    /**
     * Bundles the currently selected normalized minimum and maximum value in a Bundle.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);

        return bundle;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int pointerIndex;
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                lastTouchX = event.getX(pointerIndex);

                // Check if thumbs are touched.
                final boolean touchMin = Math.abs(lastTouchX - normalizedToX(normalizedMin)) <= thumbHalfWidth;
                final boolean touchMax = Math.abs(lastTouchX - normalizedToX(normalizedMax)) <= thumbHalfWidth;

                pressedThumb = null;
                // On overlapping thumbs, the choice lets the pair separate. Near the right end the
                // max thumb cannot move right, so MIN is taken and can go left. Near the left end
                // MAX is taken and can go right.
                if (touchMin && touchMax) {
                    // Both thumbs are touched: take MIN on the right half, MAX on the left half.
                    final float touch = lastTouchX / getWidth();
                    if (touch > 0.5f) {
                        pressedThumb = Thumb.MIN;
                    } else {
                        pressedThumb = Thumb.MAX;
                    }
                } else if (touchMin) {
                    pressedThumb = Thumb.MIN;
                } else if (touchMax) {
                    pressedThumb = Thumb.MAX;
                }

                if (null != pressedThumb) {
                    setPressed(true);
                    invalidate();
                    isDragging = true;
                    moveThumb(event);

                    if (getParent() != null) {
                        // Keeps a scrolling parent from stealing the drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // A press away from both thumbs does not start a drag.
                    return super.onTouchEvent(event);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                final int index = event.getPointerCount() - 1;

                // We have another pointer down. Transfer the pointer "focus" to it.
                lastTouchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != pressedThumb) {
                    if (isDragging) {
                        // the user is dragging the slider, move it here
                        moveThumb(event);
                    } else {
                        // user touched the slider, but hasn't started dragging, detect when
                        final float x = event.getX(event.findPointerIndex(activePointerId));
                        // Movement within touch slop does not count as a drag, so small jitter on
                        // press does not move the thumb.
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            isDragging = true;
                            moveThumb(event);
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }

                    // Only the date labels update while moving. The fragment's dates and filter
                    // change only on up or cancel, through notifyRangeChanged.
                    if (null != rangeListener) {
                        final Long min = getSelectedMinValue();
                        final Long max = getSelectedMaxValue();
                        PlayerReportsFragment fragment = (PlayerReportsFragment) rangeListener;
                        fragment.startText.setText(fragment.formatDate(min.longValue()));
                        fragment.endText.setText(fragment.formatDate(max.longValue()));
                        return true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    moveThumb(event);
                    notifyRangeChanged();
                    setPressed(false);
                } else {
                    // the touch didn't result in a drag motion, it's simply a press on the slider
                    isDragging = true;
                    moveThumb(event);
                    notifyRangeChanged();
                }

                pressedThumb = null;
                invalidate();

                if (null != rangeListener) {
                    final Long min = getSelectedMinValue();
                    final Long max = getSelectedMaxValue();
                    PlayerReportsFragment fragment = (PlayerReportsFragment) rangeListener;
                    fragment.startText.setText(fragment.formatDate(min.longValue()));
                    fragment.endText.setText(fragment.formatDate(max.longValue()));
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // Commits the last dragged position without applying the cancel event's
                    // coordinates.
                    notifyRangeChanged();
                    setPressed(false);
                }

                invalidate();
                return true;
        }

        return true;
    }

    /**
     * Sets a listener to receive notifications of changes to the RangeSeekBar's range values.
     *
     * @param listener The RangeSeekBar notification listener.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.rangeListener = listener;
    }

    /**
     * Sets the currently selected maximum value. This does not notify the listener.
     *
     * @param value The max value to set.
     */
    public void setSelectedMaxValue(Long value) {
        // With an empty value range, the max pins to 1. The listener is not notified.
        if (0.0 == (double) (maxValue - minValue)) {
            // prevent division by zero
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Sets the currently selected minimum value. This does not notify the listener.
     *
     * @param value The minimum value to set.
     */
    public void setSelectedMinValue(Long value) {
        // With an empty value range, the min pins to 0. The listener is not notified.
        if (0.0 == (double) (maxValue - minValue)) {
            // prevent division by zero
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Enum indicating the two thumbs.
     */
    public enum Thumb {
        MIN,
        MAX
    }
}
