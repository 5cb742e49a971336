/*
 * Sets the AppThemeHelper and CurrencyHelper fields of a DotsPriceButton from two Dagger
 * providers, either both at once through injectMembers or one at a time through the static
 * setters.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.CurrencyHelper;

public final class DotsPriceButton_MembersInjector implements MembersInjector<DotsPriceButton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<CurrencyHelper> currencyHelperProvider;

  public DotsPriceButton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<CurrencyHelper> currencyHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.currencyHelperProvider = currencyHelperProvider;
  }

  public static MembersInjector<DotsPriceButton> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<CurrencyHelper> currencyHelperProvider) {
    return new DotsPriceButton_MembersInjector(appThemeHelperProvider, currencyHelperProvider);
  }

  @Override
  public void injectMembers(DotsPriceButton instance) {
    // Each call invokes get() on both providers anew, theme helper before currency helper; a null
    // instance fails with NullPointerException only after the theme provider has already been
    // queried.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectCurrencyHelper(instance, currencyHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsPriceButton instance,
      AppThemeHelper appThemeHelper) {
    // Plain field write with no null check, which requires the target field to be visible from
    // this package.
    instance.appThemeHelper = appThemeHelper;
  }

  public static void injectCurrencyHelper(DotsPriceButton instance,
      CurrencyHelper currencyHelper) {
    instance.currencyHelper = currencyHelper;
  }
}
