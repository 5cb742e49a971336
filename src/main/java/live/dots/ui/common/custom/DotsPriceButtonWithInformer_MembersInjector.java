/*
 * Fills two fields of an existing DotsPriceButtonWithInformer, appThemeHelper and currencyHelper,
 * through Dagger's MembersInjector. create keeps one Provider for each, and each injectMembers
 * call reads one value from each provider and writes it with the matching static setter. The
 * setters are independent, so either field can also be set alone.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.CurrencyHelper;

public final class DotsPriceButtonWithInformer_MembersInjector implements MembersInjector<DotsPriceButtonWithInformer> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<CurrencyHelper> currencyHelperProvider;

  public DotsPriceButtonWithInformer_MembersInjector(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<CurrencyHelper> currencyHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.currencyHelperProvider = currencyHelperProvider;
  }

  public static MembersInjector<DotsPriceButtonWithInformer> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<CurrencyHelper> currencyHelperProvider) {
    return new DotsPriceButtonWithInformer_MembersInjector(appThemeHelperProvider, currencyHelperProvider);
  }

  @Override
  public void injectMembers(DotsPriceButtonWithInformer instance) {
    // The theme helper is fetched and assigned before the currency provider is asked, so if that
    // second get() throws, only appThemeHelper has been set on the instance.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectCurrencyHelper(instance, currencyHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsPriceButtonWithInformer instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }

  /**
   * Writes the field as given, null included, replacing any currency helper set earlier.
   */
  public static void injectCurrencyHelper(DotsPriceButtonWithInformer instance,
      CurrencyHelper currencyHelper) {
    instance.currencyHelper = currencyHelper;
  }
}
