/*
 * Sets the analyticManager field of an already built SplashViewModel from a provider.
 * SplashViewModel_Factory calls the static injectAnalyticManager right after construction, so the
 * field is filled only after the constructor has run.
 */
package live.dots.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;

public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<AnalyticManager> analyticManagerProvider;

  public SplashViewModel_MembersInjector(Provider<AnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<SplashViewModel> create(
      Provider<AnalyticManager> analyticManagerProvider) {
    return new SplashViewModel_MembersInjector(analyticManagerProvider);
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Writes the field directly. The static form lets the factory inject without building an
   * injector.
   */
  public static void injectAnalyticManager(SplashViewModel instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
