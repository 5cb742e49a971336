/*
 * Supplies a PromotionScheduleHelper from AppModule, which needs no inputs. Since the factory
 * holds no state, create returns one shared instance held in a lazy holder class.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import live.dots.utils.helpers.schedulers.PromotionScheduleHelper;

public final class AppModule_ProvidePromotionScheduleHelperFactory implements Factory<PromotionScheduleHelper> {
  @Override
  public PromotionScheduleHelper get() {
    return providePromotionScheduleHelper();
  }

  public static AppModule_ProvidePromotionScheduleHelperFactory create() {
    // The same factory object is returned every time, but each get still calls the module.
    return InstanceHolder.INSTANCE;
  }

  public static PromotionScheduleHelper providePromotionScheduleHelper() {
    // checkNotNullFromProvides rejects a null helper.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePromotionScheduleHelper());
  }

  /**
   * INSTANCE is created only when the holder class is first touched, by create.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidePromotionScheduleHelperFactory INSTANCE = new AppModule_ProvidePromotionScheduleHelperFactory();
  }
}
