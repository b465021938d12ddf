package detail;

/**
 * One row of a detail list: a label string resource and the value shown next to it.
 */
public class DetailItem {
    public final Integer labelRes;
    public final CharSequence value;

    public DetailItem(Integer labelRes, CharSequence value) {
        this.labelRes = labelRes;
        this.value = value;
    }
}
