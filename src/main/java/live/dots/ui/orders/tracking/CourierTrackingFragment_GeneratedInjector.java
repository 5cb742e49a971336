/*
 * Hilt_CourierTrackingFragment casts its component to this interface to fill the fields of a
 * CourierTrackingFragment.
 */
package live.dots.ui.orders.tracking;

public interface CourierTrackingFragment_GeneratedInjector {
  void injectCourierTrackingFragment(CourierTrackingFragment courierTrackingFragment);
}
