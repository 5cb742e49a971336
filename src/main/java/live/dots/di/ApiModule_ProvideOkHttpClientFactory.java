/*
 * Supplies an OkHttpClient to the Dagger graph. It passes a LocalStorageService, a Context and a
 * UserSessionHelper to ApiModule's provideOkHttpClient. Each get call reads all three providers
 * again and builds through the static method. No client is cached by this class.
 */
package live.dots.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;
import live.dots.utils.UserSessionHelper;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<LocalStorageService> localStorageServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserSessionHelper> userSessionHelperProvider;

  public ApiModule_ProvideOkHttpClientFactory(
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<Context> contextProvider,
      Provider<UserSessionHelper> userSessionHelperProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.contextProvider = contextProvider;
    this.userSessionHelperProvider = userSessionHelperProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are read in argument order: storage, then context, then session helper.
    return provideOkHttpClient(localStorageServiceProvider.get(), contextProvider.get(), userSessionHelperProvider.get());
  }

  /**
   * Returns a new factory on every call; the factory holds only the three provider references.
   */
  public static ApiModule_ProvideOkHttpClientFactory create(
      Provider<LocalStorageService> localStorageServiceProvider, Provider<Context> contextProvider,
      Provider<UserSessionHelper> userSessionHelperProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(localStorageServiceProvider, contextProvider, userSessionHelperProvider);
  }

  public static OkHttpClient provideOkHttpClient(LocalStorageService localStorageService,
      Context context, UserSessionHelper userSessionHelper) {
    // checkNotNullFromProvides throws if the module returns null, so an injection site never
    // receives a null client.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideOkHttpClient(localStorageService, context, userSessionHelper));
  }
}
