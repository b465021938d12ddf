/*
 * An empty concrete subclass of Android's HardwareCanvas that adds no members.
 */
package app.ui.compose;

import android.view.HardwareCanvas;

public final class HardwareDisplayCanvas extends HardwareCanvas {}
