/*
 * Sets the appThemeHelper field of a CashbackTransactionSkeleton through Dagger's MembersInjector
 * contract. The value comes from the provider held here, fetched anew each time injectMembers
 * runs.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class CashbackTransactionSkeleton_MembersInjector implements MembersInjector<CashbackTransactionSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public CashbackTransactionSkeleton_MembersInjector(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<CashbackTransactionSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new CashbackTransactionSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(CashbackTransactionSkeleton instance) {
    // get() is called once per injection, so whether skeletons share one helper depends on how the
    // provider is scoped.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static, so it needs no injector instance. It writes the field directly with no null check,
   * which requires appThemeHelper to be non-private.
   */
  public static void injectAppThemeHelper(CashbackTransactionSkeleton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
