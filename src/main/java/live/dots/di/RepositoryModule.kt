/*
 * Wires the repository and interactor layer into Dagger, building each one from the API service,
 * local storage, the shared Gson and DAOs from the DAO module. Repositories sit below the
 * interactors. The graph therefore resolves AddressRepository before CompaniesRepository and
 * AddressDetailsInteractor, and CompaniesRepository and ItemsRepository before their interactors.
 * It also resolves CartRepository and CheckoutRepository before CheckoutInteractor. Every binding
 * is a singleton, so all consumers share one instance of each repository, interactor and Gson.
 */
package live.dots.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import live.dots.analytic.AnalyticManager
import live.dots.database.dao.ABTestDao
import live.dots.database.dao.CartItemDao
import live.dots.database.dao.CityDao
import live.dots.database.dao.CompanyDao
import live.dots.database.dao.ItemsDao
import live.dots.database.dao.OrderReviewDao
import live.dots.database.dao.UserStateDao
import live.dots.local.LocalStorageService
import live.dots.network.ApiService
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.ItemsRepository
import live.dots.repository.OrderRepository
import live.dots.repository.UserRepository
import live.dots.ui.address.validation.AddressDetailsInteractor
import live.dots.ui.companies.CompaniesInteractor
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

@Module
object RepositoryModule {

    /**
     * One Gson instance serves AppRepository, AddressRepository, CartRepository and
     * CheckoutInteractor, so any change to how it is built here reaches all of them.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * AppRepository is the only consumer of ABTestDao in this module.
     */
    @Provides
    @Singleton
    fun provideAppRepository(
        localStorageService: LocalStorageService,
        apiService: ApiService,
        gson: Gson,
        abTestDao: ABTestDao
    ): AppRepository = AppRepository(localStorageService, apiService, gson, abTestDao)

    @Provides
    @Singleton
    fun provideUserRepository(
        localStorageService: LocalStorageService,
        apiService: ApiService,
        userStateDao: UserStateDao
    ): UserRepository = UserRepository(localStorageService, apiService, userStateDao)

    /**
     * The constructor takes cityDao before gson, the reverse of this parameter list, so the
     * arguments must follow the constructor order, not the signature.
     */
    @Provides
    @Singleton
    fun provideAddressRepository(
        localStorageService: LocalStorageService,
        apiService: ApiService,
        gson: Gson,
        cityDao: CityDao
    ): AddressRepository = AddressRepository(localStorageService, apiService, cityDao, gson)

    @Provides
    @Singleton
    fun provideOrderRepository(
        apiService: ApiService,
        cartItemDao: CartItemDao,
        reviewDao: OrderReviewDao,
        localStorageService: LocalStorageService
    ): OrderRepository =
        OrderRepository(apiService, cartItemDao, reviewDao, localStorageService)

    /**
     * Because both bindings are singletons, this repository gets the same AddressRepository
     * instance that AddressDetailsInteractor receives.
     */
    @Provides
    @Singleton
    fun provideCompaniesRepository(
        apiService: ApiService,
        companyDao: CompanyDao,
        localStorageService: LocalStorageService,
        addressRepository: AddressRepository
    ): CompaniesRepository =
        CompaniesRepository(apiService, companyDao, localStorageService, addressRepository)

    @Provides
    @Singleton
    fun provideCartRepository(
        gson: Gson,
        cartItemDao: CartItemDao,
        apiService: ApiService,
        localStorageService: LocalStorageService
    ): CartRepository = CartRepository(gson, cartItemDao, apiService, localStorageService)

    /**
     * ItemsRepository needs only the API service; the items DAO is passed to ItemsInteractor
     * instead.
     */
    @Provides
    @Singleton
    fun provideItemsRepository(
        apiService: ApiService
    ): ItemsRepository = ItemsRepository(apiService)

    @Provides
    @Singleton
    fun provideCheckoutRepository(
        apiService: ApiService,
        localStorageService: LocalStorageService
    ): CheckoutRepository =
        CheckoutRepository(apiService, localStorageService)

    @Provides
    @Singleton
    fun provideAddressDetailsInteractor(addressRepository: AddressRepository): AddressDetailsInteractor =
        AddressDetailsInteractor(addressRepository)

    /**
     * CompaniesInteractor receives CompanyDao directly as well as through CompaniesRepository, so
     * both layers hold the same singleton DAO instance.
     */
    @Provides
    @Singleton
    fun provideCompaniesInteractor(
        companiesRepository: CompaniesRepository,
        localStorageService: LocalStorageService,
        companyDao: CompanyDao,
        scheduleHelper: CompanyScheduleHelper
    ): CompaniesInteractor = CompaniesInteractor(
        companiesRepository,
        localStorageService,
        companyDao,
        scheduleHelper
    )

    /**
     * The constructor places localStorageService third, ahead of cartItemDao and itemsDao, unlike
     * the parameter list. Keep the arguments aligned with the constructor when editing.
     */
    @Provides
    @Singleton
    fun provideItemsInteractor(
        itemsRepository: ItemsRepository,
        promotionScheduleHelper: PromotionScheduleHelper,
        cartItemDao: CartItemDao,
        itemsDao: ItemsDao,
        localStorageService: LocalStorageService
    ): ItemsInteractor = ItemsInteractor(
        itemsRepository,
        promotionScheduleHelper,
        localStorageService,
        cartItemDao,
        itemsDao
    )

    /**
     * AnalyticManager is not provided here, so another module in the same component must bind it,
     * or the graph fails to build.
     */
    @Provides
    @Singleton
    fun provideCheckoutInteractor(
        checkoutRepository: CheckoutRepository,
        localStorageService: LocalStorageService,
        cartRepository: CartRepository,
        analyticManager: AnalyticManager,
        gson: Gson
    ): CheckoutInteractor =
        CheckoutInteractor(
            checkoutRepository,
            localStorageService,
            cartRepository,
            analyticManager,
            gson
        )
}
