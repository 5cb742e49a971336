/*
 * Supplies an ItemsRepository that depends only on ApiService: get() resolves that single provider
 * on each call and passes it to RepositoryModule.INSTANCE.provideItemsRepository.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.network.ApiService;
import live.dots.repository.ItemsRepository;

public final class RepositoryModule_ProvideItemsRepositoryFactory implements Factory<ItemsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideItemsRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ItemsRepository get() {
    return provideItemsRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideItemsRepositoryFactory create(Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideItemsRepositoryFactory(apiServiceProvider);
  }

  public static ItemsRepository provideItemsRepository(ApiService apiService) {
    // Throws NullPointerException if the module returns null; calling this static method directly
    // skips the provider but keeps that check.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideItemsRepository(apiService));
  }
}
