/*
 * Injects an AppRepository into the App instance's appRepository field. injectMembers reads the
 * repository from its provider and delegates to the static injector, which writes the field
 * directly.
 */
package live.dots.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.repository.AppRepository;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppRepository> appRepositoryProvider;

  public App_MembersInjector(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<App> create(Provider<AppRepository> appRepositoryProvider) {
    return new App_MembersInjector(appRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The repository is read from the provider at injection time, not when the injector is
    // created.
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  public static void injectAppRepository(App instance, AppRepository appRepository) {
    // The field is assigned directly, so it must be accessible from this package; nothing is
    // checked for null here.
    instance.appRepository = appRepository;
  }
}
