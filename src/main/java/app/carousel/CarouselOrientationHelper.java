/*
 * Supplies layout bounds for a carousel layout manager, taking each value from the manager's
 * fields and getters or returning a fixed value. Orientation 0 takes the first case in every
 * getter; any other value takes the default branch.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper extends OrientationHelperBase {
   public final int orientation;
   public final CarouselLayoutManager layoutManager;

   public CarouselOrientationHelper(CarouselLayoutManager layoutManager, int orientation) {
      // The base class receives 0 when orientation is 1 and 1 for any other value, while this
      // class keeps the unmodified value for its own switches.
      super(orientation == 1 ? 0 : 1);
      this.orientation = orientation;
      this.layoutManager = layoutManager;
   }

   @Override
   public final int getBottomBound() {
      // Orientation 0 returns field o unchanged; other values subtract H() from it.
      switch(this.orientation) {
         case 0:
            return this.layoutManager.o;
         default:
            CarouselLayoutManager manager = this.layoutManager;
            return manager.o - manager.H();
      }
   }

   @Override
   public final int getLeftBound() {
      switch(this.orientation) {
         case 0:
            return this.layoutManager.I();
         default:
            return 0;
      }
   }

   @Override
   public final int getRightBound() {
      switch(this.orientation) {
         case 0:
            CarouselLayoutManager manager = this.layoutManager;
            return manager.n - manager.J();
         default:
            return this.layoutManager.n;
      }
   }

   @Override
   public final int getStartBound() {
      switch(this.orientation) {
         case 0:
            return 0;
         default:
            CarouselLayoutManager manager = this.layoutManager;
            // Non-zero orientations return n when I0() is true and 0 otherwise; orientation 0
            // always returns 0.
            return manager.I0() ? manager.n : 0;
      }
   }

   @Override
   public final int getTopBound() {
      switch(this.orientation) {
         case 0:
            return 0;
         default:
            return this.layoutManager.K();
      }
   }
}
