/*
 * Builds an OrderRepository from an ApiService, the cart item DAO, the order review DAO and local
 * storage. The factory holds one provider per dependency and reads them only inside get(), in
 * constructor order, before delegating to RepositoryModule.INSTANCE.provideOrderRepository. The
 * static provideOrderRepository is shared by get() and by callers that already hold the four
 * instances, so both paths get the same null check.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.dao.CartItemDao;
import live.dots.database.dao.OrderReviewDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.OrderRepository;

public final class RepositoryModule_ProvideOrderRepositoryFactory implements Factory<OrderRepository> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<CartItemDao> cartItemDaoProvider;
  private final Provider<OrderReviewDao> reviewDaoProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;

  public RepositoryModule_ProvideOrderRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<CartItemDao> cartItemDaoProvider,
      Provider<OrderReviewDao> reviewDaoProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.cartItemDaoProvider = cartItemDaoProvider;
    this.reviewDaoProvider = reviewDaoProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public OrderRepository get() {
    // Each call resolves every provider again, so any provider without its own scoping is asked
    // for an instance once per repository request.
    return provideOrderRepository(apiServiceProvider.get(), cartItemDaoProvider.get(), reviewDaoProvider.get(), localStorageServiceProvider.get());
  }

  public static RepositoryModule_ProvideOrderRepositoryFactory create(Provider<ApiService> apiServiceProvider,
      Provider<CartItemDao> cartItemDaoProvider,
      Provider<OrderReviewDao> reviewDaoProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new RepositoryModule_ProvideOrderRepositoryFactory(apiServiceProvider, cartItemDaoProvider, reviewDaoProvider, localStorageServiceProvider);
  }

  public static OrderRepository provideOrderRepository(ApiService apiService, CartItemDao cartItemDao, OrderReviewDao reviewDao, LocalStorageService localStorageService) {
    // A null module result fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideOrderRepository(apiService, cartItemDao, reviewDao, localStorageService));
  }
}
