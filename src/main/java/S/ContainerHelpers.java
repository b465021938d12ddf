package S;

public abstract class ContainerHelpers {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] EMPTY_INTS = new int[0];

    // Binary search over the first count values; returns the index or the bitwise complement of the insertion point.
    public static final int a(int count, int target, int[] values) {
        int lo = 0;
        int hi = count - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = values[mid];
            if (midVal < target) {
                lo = mid + 1;
            } else if (midVal <= target) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        // E.g. values {1, 3, 5} and target 4 give ~2 = -3; count 0 gives -1. Any negative result
        // means not found.
        return ~lo;
    }
}
