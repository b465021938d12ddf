package detail;

import androidx.core.util.Pair;

/**
 * One row of a detail list: a label string resource and the value shown next to it. The list's
 * rows read it as a pair (ActionItemViewHolder).
 */
public class DetailItem extends Pair<Integer, CharSequence> {
    public final Integer labelRes;
    public final CharSequence value;

    public DetailItem(Integer labelRes, CharSequence value) {
        super(labelRes, value);
        this.labelRes = labelRes;
        this.value = value;
    }
}
