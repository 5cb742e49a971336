/*
 * Supplies an ItemsInteractor assembled from an items repository, a promotion schedule helper, the
 * cart item and items DAOs and local storage. get() resolves all five providers in the order the
 * constructor received them and forwards the results to
 * RepositoryModule.INSTANCE.provideItemsInteractor via the static provideItemsInteractor. The
 * providers are only stored at construction, so creating this factory does no work, and errors
 * from obtaining dependencies surface on the first get().
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.dao.CartItemDao;
import live.dots.database.dao.ItemsDao;
import live.dots.local.LocalStorageService;
import live.dots.repository.ItemsRepository;
import live.dots.ui.companies.ItemsInteractor;
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper;

public final class RepositoryModule_ProvideItemsInteractorFactory implements Factory<ItemsInteractor> {
  private final Provider<ItemsRepository> itemsRepositoryProvider;
  private final Provider<PromotionScheduleHelper> promotionScheduleHelperProvider;
  private final Provider<CartItemDao> cartItemDaoProvider;
  private final Provider<ItemsDao> itemsDaoProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;

  public RepositoryModule_ProvideItemsInteractorFactory(Provider<ItemsRepository> itemsRepositoryProvider,
      Provider<PromotionScheduleHelper> promotionScheduleHelperProvider,
      Provider<CartItemDao> cartItemDaoProvider,
      Provider<ItemsDao> itemsDaoProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.itemsRepositoryProvider = itemsRepositoryProvider;
    this.promotionScheduleHelperProvider = promotionScheduleHelperProvider;
    this.cartItemDaoProvider = cartItemDaoProvider;
    this.itemsDaoProvider = itemsDaoProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public ItemsInteractor get() {
    // All five instances are obtained before the module runs; if any provider throws, no
    // interactor is built and the exception reaches the caller of get().
    return provideItemsInteractor(itemsRepositoryProvider.get(), promotionScheduleHelperProvider.get(), cartItemDaoProvider.get(), itemsDaoProvider.get(), localStorageServiceProvider.get());
  }

  public static RepositoryModule_ProvideItemsInteractorFactory create(Provider<ItemsRepository> itemsRepositoryProvider,
      Provider<PromotionScheduleHelper> promotionScheduleHelperProvider,
      Provider<CartItemDao> cartItemDaoProvider,
      Provider<ItemsDao> itemsDaoProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new RepositoryModule_ProvideItemsInteractorFactory(itemsRepositoryProvider, promotionScheduleHelperProvider, cartItemDaoProvider, itemsDaoProvider, localStorageServiceProvider);
  }

  public static ItemsInteractor provideItemsInteractor(ItemsRepository itemsRepository, PromotionScheduleHelper promotionScheduleHelper, CartItemDao cartItemDao, ItemsDao itemsDao, LocalStorageService localStorageService) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // injected interactors are never null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideItemsInteractor(itemsRepository, promotionScheduleHelper, cartItemDao, itemsDao, localStorageService));
  }
}
