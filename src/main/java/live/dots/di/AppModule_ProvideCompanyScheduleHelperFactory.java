/*
 * Supplies a CompanyScheduleHelper from AppModule, which needs no inputs. Since the factory holds
 * no state, create hands out one shared instance held in a lazy holder class.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import live.dots.utils.helpers.schedulers.CompanyScheduleHelper;

public final class AppModule_ProvideCompanyScheduleHelperFactory implements Factory<CompanyScheduleHelper> {
  @Override
  public CompanyScheduleHelper get() {
    return provideCompanyScheduleHelper();
  }

  public static AppModule_ProvideCompanyScheduleHelperFactory create() {
    // Every call returns the same factory object; each get still calls the module again.
    return InstanceHolder.INSTANCE;
  }

  public static CompanyScheduleHelper provideCompanyScheduleHelper() {
    // checkNotNullFromProvides rejects a null helper.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCompanyScheduleHelper());
  }

  /**
   * The holder class delays creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideCompanyScheduleHelperFactory INSTANCE = new AppModule_ProvideCompanyScheduleHelperFactory();
  }
}
