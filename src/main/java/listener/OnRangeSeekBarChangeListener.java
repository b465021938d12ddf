package listener;

/**
 * Listener of a RangeSeekBar whose selected range changes.
 */
public interface OnRangeSeekBarChangeListener {
}
