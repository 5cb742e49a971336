/*
 * Supplies an AppThemeHelper built from three dependencies: local storage, a Gson instance and
 * Android Resources. get reads each provider and passes the values to AppModule's
 * provideAppThemeHelper through the static method. The result is null-checked and not cached.
 */
package live.dots.di;

import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;
import live.dots.utils.helpers.AppThemeHelper;

public final class AppModule_ProvideAppThemeHelperFactory implements Factory<AppThemeHelper> {
  /**
   * Each of the three providers is stored as given and read only inside get.
   */
  private final Provider<LocalStorageService> localStorageServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Resources> resourcesProvider;

  public AppModule_ProvideAppThemeHelperFactory(
      Provider<LocalStorageService> localStorageServiceProvider, Provider<Gson> gsonProvider,
      Provider<Resources> resourcesProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.gsonProvider = gsonProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AppThemeHelper get() {
    // The arguments are read in the order storage, Gson, Resources, which matches the module
    // method's parameter order.
    return provideAppThemeHelper(localStorageServiceProvider.get(), gsonProvider.get(), resourcesProvider.get());
  }

  /**
   * Returns a new factory on every call; the providers are not read until get runs.
   */
  public static AppModule_ProvideAppThemeHelperFactory create(
      Provider<LocalStorageService> localStorageServiceProvider, Provider<Gson> gsonProvider,
      Provider<Resources> resourcesProvider) {
    return new AppModule_ProvideAppThemeHelperFactory(localStorageServiceProvider, gsonProvider, resourcesProvider);
  }

  public static AppThemeHelper provideAppThemeHelper(LocalStorageService localStorageService,
      Gson gson, Resources resources) {
    // Throws if the module returns null, so a theme helper is never injected as null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppThemeHelper(localStorageService, gson, resources));
  }
}
