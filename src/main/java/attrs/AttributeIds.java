/*
 * Holds one public array of twelve attribute ids, listed in ascending numeric order.
 */
package attrs;

public abstract class AttributeIds {

	/** Styleable attribute ids. */
	public static final int[] attributeIds = new int[] {
		16842948,
		16842987,
		16842993,
		2130969076,
		2130969077,
		2130969078,
		2130969079,
		2130969080,
		2130969254,
		2130969584,
		2130969651,
		2130969666
	};

}
