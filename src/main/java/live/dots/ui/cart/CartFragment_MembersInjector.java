/*
 * Fills CartFragment's injected fields from three providers. The app theme helper is set first
 * through BaseFragment's injector. Then imageHelper and promotionScheduleHelper are assigned
 * through this class's static setters. Each injectMembers call takes a value from every provider
 * with get.
 */
package live.dots.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<PromotionScheduleHelper> promotionScheduleHelperProvider;

  /**
   * The providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public CartFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<PromotionScheduleHelper> promotionScheduleHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.promotionScheduleHelperProvider = promotionScheduleHelperProvider;
  }

  public static MembersInjector<CartFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider,
      Provider<PromotionScheduleHelper> promotionScheduleHelperProvider) {
    return new CartFragment_MembersInjector(appThemeHelperProvider, imageHelperProvider, promotionScheduleHelperProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // The base class field is set before the two fields of CartFragment.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
    injectPromotionScheduleHelper(instance, promotionScheduleHelperProvider.get());
  }

  /**
   * The assignment is direct, so imageHelper must stay visible from this package.
   */
  public static void injectImageHelper(CartFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }

  /**
   * Same direct assignment as injectImageHelper, so promotionScheduleHelper must also stay visible
   * from this package.
   */
  public static void injectPromotionScheduleHelper(CartFragment instance,
      PromotionScheduleHelper promotionScheduleHelper) {
    instance.promotionScheduleHelper = promotionScheduleHelper;
  }
}
