/*
 * Supplies an ImageHelper by passing an AppThemeHelper to AppModule's provideImageHelper. This
 * places ImageHelper downstream of the theme helper in the graph, and the result is null-checked.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class AppModule_ProvideImageHelperFactory implements Factory<ImageHelper> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public AppModule_ProvideImageHelperFactory(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  @Override
  public ImageHelper get() {
    // The theme helper is pulled from its provider on every get, so this factory builds a helper
    // each time it is asked.
    return provideImageHelper(appThemeHelperProvider.get());
  }

  public static AppModule_ProvideImageHelperFactory create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new AppModule_ProvideImageHelperFactory(appThemeHelperProvider);
  }

  public static ImageHelper provideImageHelper(AppThemeHelper appThemeHelper) {
    // Throws if the module returns null, so a null ImageHelper is never handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImageHelper(appThemeHelper));
  }
}
