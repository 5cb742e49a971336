/*
 * Supplies OrderReviewViewModel's key string from KeyModule as a Dagger factory. create() always
 * returns one shared instance held in InstanceHolder, and provide() passes the value through a
 * not-null check.
 */
package live.dots.ui.orders.review;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderReviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderReviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrderReviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
