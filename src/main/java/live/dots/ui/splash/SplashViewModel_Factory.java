/*
 * Builds SplashViewModel instances for Hilt. Five dependencies go to the constructor, and the
 * analytics manager is set afterwards as a field. Every get call asks each provider again and
 * returns a new view model. create wraps the providers, and newInstance serves callers that
 * already hold the constructor arguments.
 */
package live.dots.ui.splash;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.database.dao.ABTestDao;
import live.dots.local.LocalStorageService;
import live.dots.repository.AppRepository;
import live.dots.repository.UserRepository;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<LocalStorageService> localStorageServiceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ABTestDao> abTestDaoProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public SplashViewModel_Factory(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<Application> applicationProvider, Provider<ABTestDao> abTestDaoProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.applicationProvider = applicationProvider;
    this.abTestDaoProvider = abTestDaoProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  /**
   * Field injection follows construction, so analyticManager is not yet set while
   * SplashViewModel's constructor and init blocks run; code there must not read it.
   */
  @Override
  public SplashViewModel get() {
    SplashViewModel instance = newInstance(localStorageServiceProvider.get(), applicationProvider.get(), abTestDaoProvider.get(), appRepositoryProvider.get(), userRepositoryProvider.get());
    SplashViewModel_MembersInjector.injectAnalyticManager(instance, analyticManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; nothing is resolved until get runs.
   */
  public static SplashViewModel_Factory create(
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<Application> applicationProvider, Provider<ABTestDao> abTestDaoProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new SplashViewModel_Factory(localStorageServiceProvider, applicationProvider, abTestDaoProvider, appRepositoryProvider, userRepositoryProvider, analyticManagerProvider);
  }

  /**
   * Calls the constructor with no field injection. A view model made here has no analyticManager
   * until the caller sets one, for example through
   * SplashViewModel_MembersInjector.injectAnalyticManager.
   */
  public static SplashViewModel newInstance(LocalStorageService localStorageService,
      Application application, ABTestDao abTestDao, AppRepository appRepository,
      UserRepository userRepository) {
    return new SplashViewModel(localStorageService, application, abTestDao, appRepository, userRepository);
  }
}
