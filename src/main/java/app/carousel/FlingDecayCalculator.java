/*
 * Derives a fling's decay distance and duration in milliseconds from its starting velocity.
 * flingFriction and startVelocity must be set to non-zero values first, because their product
 * divides the velocity.
 */
package app.carousel;

public final class FlingDecayCalculator {
   public float flingFriction;
   public float startVelocity;

   public FlingDecayCalculator() {
   }

   public final androidx.compose.animation.d_2 createDecayAnimation(float velocity) {
      double decayTime = this.getDecayTime(velocity);
      double rate = (double)androidx.compose.animation.e_2.a;
      double scale = this.flingFriction * this.startVelocity;
      float distance = (float)(Math.exp(rate / (rate - 1.0) * decayTime) * scale);
      long duration = (long)(1000.0 * Math.exp(decayTime / (rate - 1.0)));
      return new androidx.compose.animation.d_2(velocity, distance, duration);
   }

   public final double getDecayTime(float velocity) {
      float[] table = androidx.compose.animation.b_2.a;
      // This is the natural log of |velocity| * 0.35 over flingFriction * startVelocity; a
      // velocity of 0 yields negative infinity.
      double logRatio = Math.log((double) (Math.abs(velocity) * 0.35F) / (this.flingFriction * this.startVelocity));
      return logRatio;
   }

   public FlingDecayCalculator(int ignored) {
   }
}
