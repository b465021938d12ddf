/*
 * Animatable property for an ImageView's image matrix, read through one reusable Matrix and
 * written straight to the view.
 */
package app.animation;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
  public final Matrix matrix;

  public ImageMatrixProperty() {
    super(Matrix.class, "imageMatrixProperty");
    matrix = new Matrix();
  }

  @Override
  public final Object get(Object o) {
    ImageView imageView = (ImageView) o;
    Matrix matrix = this.matrix;
    // Every get overwrites this same instance, so a caller that keeps the result must copy it
    // before the next get.
    matrix.set(imageView.getImageMatrix());
    return matrix;
  }

  @Override
  public final void set(Object o, Object o1) {
    ImageView imageView = (ImageView) o;
    Matrix matrix = (Matrix) o1;
    imageView.setImageMatrix(matrix);
  }
}
