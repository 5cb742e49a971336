/*
 * Dagger's factory for ApiService: get() takes the OkHttpClient from its provider and passes it to
 * ApiModule.provideApiService, and the static method throws if that returns null.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import live.dots.network.ApiService;

public final class ApiModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiService get() {
    // Nothing is cached here; each call builds a new ApiService from whatever client the provider
    // returns.
    return provideApiService(okHttpClientProvider.get());
  }

  public static ApiModule_ProvideApiServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideApiServiceFactory(okHttpClientProvider);
  }

  public static ApiService provideApiService(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiService(okHttpClient));
  }
}
