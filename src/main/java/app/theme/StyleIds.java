/*
 * Exposes one constant int array holding a single id.
 */
package app.theme;

public abstract class StyleIds {
  public static final int[] styleableIds = new int[]{2130969015};
}
