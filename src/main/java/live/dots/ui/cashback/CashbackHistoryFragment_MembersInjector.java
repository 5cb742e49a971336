/*
 * Fills a CashbackHistoryFragment's injected fields. appThemeHelper is set through BaseFragment's
 * injector and analyticManager is set directly. Both providers are asked for a value on each
 * injectMembers call, and the component builds the injector through create().
 */
package live.dots.ui.cashback;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class CashbackHistoryFragment_MembersInjector implements MembersInjector<CashbackHistoryFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public CashbackHistoryFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<CashbackHistoryFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new CashbackHistoryFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(CashbackHistoryFragment instance) {
    // The base class field is set before the fragment's own, so both are ready before any view
    // code runs.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  public static void injectAnalyticManager(CashbackHistoryFragment instance,
      AnalyticManager analyticManager) {
    // Sets the public lateinit field directly.
    instance.analyticManager = analyticManager;
  }
}
