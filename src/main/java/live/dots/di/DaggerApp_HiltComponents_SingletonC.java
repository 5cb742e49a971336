/*
 * Wires the application's object graph with Dagger and Hilt types. One SingletonCImpl holds lazily
 * built, once-only providers for storage, database, network, repositories and helpers. Child
 * objects for retained activity state, activities, fragments, views, services and ViewModels keep
 * a back-reference to it and pull their values from those shared providers. Control runs top-down:
 * Builder.build creates the singleton, whose retainedComponentBuilder and serviceComponentBuilder
 * start the child chains, and each child builder must receive its Android object before build.
 * Field injection goes through per-type inject methods, while ViewModels are created on request
 * through a map of string keys to switching providers.
 */
package live.dots.di;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.data.FcmMessagingService;
import live.dots.data.FcmMessagingService_MembersInjector;
import live.dots.database.AppDatabase;
import live.dots.database.dao.ABTestDao;
import live.dots.database.dao.CartItemDao;
import live.dots.database.dao.CityDao;
import live.dots.database.dao.CompanyDao;
import live.dots.database.dao.ItemsDao;
import live.dots.database.dao.OrderReviewDao;
import live.dots.database.dao.UserStateDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.AddressRepository;
import live.dots.repository.AppRepository;
import live.dots.repository.CartRepository;
import live.dots.repository.CheckoutRepository;
import live.dots.repository.CompaniesRepository;
import live.dots.repository.ItemsRepository;
import live.dots.repository.OrderRepository;
import live.dots.repository.UserRepository;
import live.dots.ui.about.AboutViewModel;
import live.dots.ui.about.AboutViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.address.base.BaseAddressFragment;
import live.dots.ui.address.base.BaseAddressViewModel;
import live.dots.ui.address.base.BaseAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.address.checkout.CreateNewAddressViewModel;
import live.dots.ui.address.checkout.CreateNewAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.address.edit.AddressEditViewModel;
import live.dots.ui.address.edit.AddressEditViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.address.list.AddressListFragment;
import live.dots.ui.address.list.AddressListFragment_MembersInjector;
import live.dots.ui.address.list.AddressListViewModel;
import live.dots.ui.address.list.AddressListViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.address.manual.ManualEditAddressFragment;
import live.dots.ui.address.manual.ManualEditAddressViewModel;
import live.dots.ui.address.manual.ManualEditAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.address.validation.AddressDetailsInteractor;
import live.dots.ui.cart.CartFragment;
import live.dots.ui.cart.CartFragment_MembersInjector;
import live.dots.ui.cart.CartViewModel;
import live.dots.ui.cart.CartViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.cart.recommended.RecommendedItemsFragment;
import live.dots.ui.cart.recommended.RecommendedItemsFragment_MembersInjector;
import live.dots.ui.cart.recommended.RecommendedItemsViewModel;
import live.dots.ui.cart.recommended.RecommendedItemsViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.cashback.CashbackHistoryFragment;
import live.dots.ui.cashback.CashbackHistoryFragment_MembersInjector;
import live.dots.ui.cashback.CashbackHistoryViewModel;
import live.dots.ui.cashback.CashbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.city.CityListFragment;
import live.dots.ui.city.CityListFragment_MembersInjector;
import live.dots.ui.city.CityListViewModel;
import live.dots.ui.city.CityListViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.common.CompanyRatingView;
import live.dots.ui.common.CompanyRatingView_MembersInjector;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment_MembersInjector;
import live.dots.ui.common.base.BaseFragment;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.ui.common.base.BaseMediaBottomSheetDialogFragment;
import live.dots.ui.common.base.BaseMediaBottomSheetDialogFragment_MembersInjector;
import live.dots.ui.common.custom.DotsAddressToolbar;
import live.dots.ui.common.custom.DotsAddressToolbar_MembersInjector;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsAnimationView_MembersInjector;
import live.dots.ui.common.custom.DotsBorderedButton;
import live.dots.ui.common.custom.DotsBorderedButton_MembersInjector;
import live.dots.ui.common.custom.DotsCashbackEditText;
import live.dots.ui.common.custom.DotsCashbackEditText_MembersInjector;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsConfirmButton_MembersInjector;
import live.dots.ui.common.custom.DotsDetailsButton;
import live.dots.ui.common.custom.DotsDetailsButton_MembersInjector;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsDividerView_MembersInjector;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsEditText_MembersInjector;
import live.dots.ui.common.custom.DotsFilter;
import live.dots.ui.common.custom.DotsFilter_MembersInjector;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsGeneralToolbar_MembersInjector;
import live.dots.ui.common.custom.DotsHorizontalCounter;
import live.dots.ui.common.custom.DotsHorizontalCounter_MembersInjector;
import live.dots.ui.common.custom.DotsImageEditText;
import live.dots.ui.common.custom.DotsImageEditText_MembersInjector;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsImageView_MembersInjector;
import live.dots.ui.common.custom.DotsMediaPopupButton;
import live.dots.ui.common.custom.DotsMediaPopupButton_MembersInjector;
import live.dots.ui.common.custom.DotsModifierCardCounter;
import live.dots.ui.common.custom.DotsModifierCardCounter_MembersInjector;
import live.dots.ui.common.custom.DotsModifierCounter;
import live.dots.ui.common.custom.DotsModifierCounter_MembersInjector;
import live.dots.ui.common.custom.DotsPriceButton;
import live.dots.ui.common.custom.DotsPriceButtonWithInformer;
import live.dots.ui.common.custom.DotsPriceButtonWithInformer_MembersInjector;
import live.dots.ui.common.custom.DotsPriceButton_MembersInjector;
import live.dots.ui.common.custom.DotsProgressBar;
import live.dots.ui.common.custom.DotsProgressBar_MembersInjector;
import live.dots.ui.common.custom.DotsSocialMediaButton;
import live.dots.ui.common.custom.DotsSocialMediaButton_MembersInjector;
import live.dots.ui.common.custom.DotsTabLayout;
import live.dots.ui.common.custom.DotsTabLayout_MembersInjector;
import live.dots.ui.common.custom.DotsTextView;
import live.dots.ui.common.custom.DotsTextView_MembersInjector;
import live.dots.ui.common.custom.DotsTipVariant;
import live.dots.ui.common.custom.DotsTipVariant_MembersInjector;
import live.dots.ui.common.custom.DotsVerticalCounter;
import live.dots.ui.common.custom.DotsVerticalCounter_MembersInjector;
import live.dots.ui.common.custom.checkout.DotsCheckoutDeliveryBlock;
import live.dots.ui.common.custom.checkout.DotsCheckoutDeliveryBlock_MembersInjector;
import live.dots.ui.common.custom.checkout.DotsInformerBlock;
import live.dots.ui.common.custom.checkout.DotsInformerBlock_MembersInjector;
import live.dots.ui.common.skeleton.CashbackTransactionSkeleton;
import live.dots.ui.common.skeleton.CashbackTransactionSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.CashbackViewSkeleton;
import live.dots.ui.common.skeleton.CashbackViewSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.DarkCircleFilterSkeleton;
import live.dots.ui.common.skeleton.DarkCircleFilterSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.DarkFilterSkeleton;
import live.dots.ui.common.skeleton.DarkFilterSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.DarkImageSkeleton;
import live.dots.ui.common.skeleton.DarkImageSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.ItemSkeleton;
import live.dots.ui.common.skeleton.ItemSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.LightFilterSkeleton;
import live.dots.ui.common.skeleton.LightFilterSkeleton_MembersInjector;
import live.dots.ui.common.skeleton.MarkerSkeleton;
import live.dots.ui.common.skeleton.MarkerSkeleton_MembersInjector;
import live.dots.ui.companies.CompaniesInteractor;
import live.dots.ui.companies.ItemsInteractor;
import live.dots.ui.companies.bottominfo.PromotionBottomFragment;
import live.dots.ui.companies.bottominfo.PromotionBottomFragment_MembersInjector;
import live.dots.ui.companies.bottominfo.filters.FiltersBottomFragment;
import live.dots.ui.companies.bottominfo.filters.FiltersBottomFragment_MembersInjector;
import live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel;
import live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment;
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment_MembersInjector;
import live.dots.ui.companies.bottominfo.item.ItemBottomViewModel;
import live.dots.ui.companies.bottominfo.item.ItemBottomViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.bottominfo.rating.RatingBottomFragment;
import live.dots.ui.companies.bottominfo.rating.RatingBottomFragment_MembersInjector;
import live.dots.ui.companies.bottominfo.rating.RatingBottomViewModel;
import live.dots.ui.companies.bottominfo.rating.RatingBottomViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.categories.CategoriesFragment;
import live.dots.ui.companies.categories.CategoriesFragment_MembersInjector;
import live.dots.ui.companies.categories.CategoriesViewModel;
import live.dots.ui.companies.categories.CategoriesViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.details.CompanyDetailViewModel;
import live.dots.ui.companies.details.CompanyDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.details.CompanyDetailsFragment;
import live.dots.ui.companies.details.CompanyDetailsFragment_MembersInjector;
import live.dots.ui.companies.details.favorites.FavoritesFragment;
import live.dots.ui.companies.details.favorites.FavoritesFragment_MembersInjector;
import live.dots.ui.companies.details.favorites.FavoritesViewModel;
import live.dots.ui.companies.details.favorites.FavoritesViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.details.map.CompanyMapFragment;
import live.dots.ui.companies.details.map.CompanyMapViewModel;
import live.dots.ui.companies.details.map.CompanyMapViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.details.media_popup.MediaPopupFragment;
import live.dots.ui.companies.details.media_popup.MediaPopupFragment_MembersInjector;
import live.dots.ui.companies.details.media_popup.MediaPopupViewModel;
import live.dots.ui.companies.details.media_popup.MediaPopupViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.list.CompanyListFragment;
import live.dots.ui.companies.list.CompanyListFragment_MembersInjector;
import live.dots.ui.companies.list.CompanyListViewModel;
import live.dots.ui.companies.list.CompanyListViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.main.MainCompanyFragment;
import live.dots.ui.companies.main.MainCompanyFragment_MembersInjector;
import live.dots.ui.companies.main.MainCompanyViewModel;
import live.dots.ui.companies.main.MainCompanyViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.companies.search.CompanySearchFragment;
import live.dots.ui.companies.search.CompanySearchFragment_MembersInjector;
import live.dots.ui.companies.search.CompanySearchViewModel;
import live.dots.ui.companies.search.CompanySearchViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.complete.OrderCompleteFragment;
import live.dots.ui.complete.OrderCompleteFragment_MembersInjector;
import live.dots.ui.complete.review.ReviewCompleteFragment;
import live.dots.ui.complete.review.ReviewCompleteFragment_MembersInjector;
import live.dots.ui.intro.IntroFragment;
import live.dots.ui.intro.IntroViewModel;
import live.dots.ui.intro.IntroViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.main.MainActivity;
import live.dots.ui.main.MainActivity_MembersInjector;
import live.dots.ui.map.MapFragment;
import live.dots.ui.map.MapFragment_MembersInjector;
import live.dots.ui.map.MapViewModel;
import live.dots.ui.map.MapViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.notifications.NotificationsFragment;
import live.dots.ui.notifications.NotificationsFragment_MembersInjector;
import live.dots.ui.notifications.NotificationsViewModel;
import live.dots.ui.notifications.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.active.ActiveOrdersFragment;
import live.dots.ui.orders.active.ActiveOrdersViewModel;
import live.dots.ui.orders.active.ActiveOrdersViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.cancel.CancelOrderFragment;
import live.dots.ui.orders.cancel.CancelOrderViewModel;
import live.dots.ui.orders.cancel.CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.checkout.CheckoutFragment;
import live.dots.ui.orders.checkout.CheckoutFragment_MembersInjector;
import live.dots.ui.orders.checkout.CheckoutSocketManager;
import live.dots.ui.orders.checkout.CheckoutViewModel;
import live.dots.ui.orders.checkout.CheckoutViewModel_Factory;
import live.dots.ui.orders.checkout.CheckoutViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.checkout.CheckoutViewModel_MembersInjector;
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor;
import live.dots.ui.orders.details.OrderFragment;
import live.dots.ui.orders.details.detail.OrderDetailViewModel;
import live.dots.ui.orders.details.detail.OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.details.detail.OrderDetailsFragment;
import live.dots.ui.orders.details.detail.OrderDetailsFragment_MembersInjector;
import live.dots.ui.orders.history.HistoryOrdersFragment;
import live.dots.ui.orders.history.HistoryOrdersViewModel;
import live.dots.ui.orders.history.HistoryOrdersViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.pay.PaymentMethodFragment;
import live.dots.ui.orders.pay.PaymentMethodFragment_MembersInjector;
import live.dots.ui.orders.pay.PaymentWebviewFragment;
import live.dots.ui.orders.pay.PaymentWebviewFragment_MembersInjector;
import live.dots.ui.orders.review.OrderReviewViewModel;
import live.dots.ui.orders.review.OrderReviewViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.orders.review.addComment.OrderReviewFragment;
import live.dots.ui.orders.review.base.BaseOrderReviewFragment;
import live.dots.ui.orders.review.base.BaseOrderReviewFragment_MembersInjector;
import live.dots.ui.orders.tracking.CourierTrackingFragment;
import live.dots.ui.orders.tracking.CourierTrackingViewModel;
import live.dots.ui.orders.tracking.CourierTrackingViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.profile.ProfileFragment;
import live.dots.ui.profile.ProfileViewModel;
import live.dots.ui.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.profile.auth.AuthBottomFragment;
import live.dots.ui.profile.auth.AuthBottomViewModel;
import live.dots.ui.profile.auth.AuthBottomViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.profile.confirm.PhoneConfirmBottomFragment;
import live.dots.ui.profile.confirm.PhoneConfirmBottomViewModel;
import live.dots.ui.profile.confirm.PhoneConfirmBottomViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.settings.SettingsFragment;
import live.dots.ui.settings.SettingsFragment_MembersInjector;
import live.dots.ui.settings.SettingsViewModel;
import live.dots.ui.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.settings.account.AccountSettingsFragment;
import live.dots.ui.settings.account.AccountSettingsViewModel;
import live.dots.ui.settings.account.AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.splash.SplashFragment;
import live.dots.ui.splash.SplashViewModel;
import live.dots.ui.splash.SplashViewModel_Factory;
import live.dots.ui.splash.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.splash.SplashViewModel_MembersInjector;
import live.dots.ui.support.MessengersFragment;
import live.dots.ui.support.MessengersFragment_MembersInjector;
import live.dots.ui.support.MessengersViewModel;
import live.dots.ui.support.MessengersViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.support.SupportFragment;
import live.dots.ui.support.SupportFragment_MembersInjector;
import live.dots.ui.support.SupportViewModel;
import live.dots.ui.support.SupportViewModel_HiltModules_KeyModule_ProvideFactory;
import live.dots.ui.update.ForceUpdateActivity;
import live.dots.ui.update.ForceUpdateActivity_MembersInjector;
import live.dots.utils.NotificationUtils;
import live.dots.utils.UserSessionHelper;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.CurrencyHelper;
import live.dots.utils.helpers.ImageHelper;
import live.dots.utils.helpers.notifications.NotificationReceiver;
import live.dots.utils.helpers.notifications.NotificationReceiver_MembersInjector;
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper;
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper;

import okhttp3.OkHttpClient;

/**
 * Entry point that carries no state of its own; the private constructor leaves builder() as the
 * only way in, and every real object lives in the nested classes below.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns an independent Builder, so two builds give two separate graphs, each with
   * its own set of singleton instances and its own database, HTTP client and storage objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the graph needs before build() can create SingletonCImpl; it is not
   * reusable state for later lookups, since build() hands the module straight to the new singleton
   * object.
   */
  public static final class Builder {
    /**
     * The only module kept by this builder; it stays null until applicationContextModule(...) is
     * called, and build() refuses to continue while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Checks the argument for null, which throws NullPointerException, and then drops it. The
     * bindings from AppModule, RepositoryModule, ApiModule and DaoModule are reached below through
     * static factory calls that take no module object, so an instance passed here has no effect on
     * what gets built. The same holds for the three setters that follow.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Deprecated
    public Builder daoModule(DaoModule daoModule) {
      Preconditions.checkNotNull(daoModule);
      return this;
    }

    /**
     * Same null check and discard as the module setters above; the matching flag is read through
     * getDisableFragmentGetContextFix in SingletonCImpl, which returns an empty set regardless of
     * what is passed here.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * The one setter whose argument is stored; a second call replaces the first value, and a null
     * argument fails at once with NullPointerException instead of later at build().
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails with IllegalStateException when applicationContextModule(...) was never called, for
     * example builder().build() with no setters. Otherwise the new SingletonCImpl only creates
     * provider wrappers in its constructor, so no database, client or repository is built until
     * something first asks for it.
     */
    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Child builder for the retained-activity level; it needs nothing beyond the parent singleton,
   * and each build() creates a fresh ActivityRetainedCImpl with its own memoized lifecycle
   * provider.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Builds the service-level object used to inject FcmMessagingService; the Service must be
   * supplied through service(...) before build().
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected here with NullPointerException, so build() can only fail on a service
      // that was never set, not on one set to null.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException when service(...) was not called; the parent singleton
     * reference was fixed at construction and cannot be missing.
     */
    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Carries the whole parent chain, singleton, retained, activity and fragment, so the object it
   * builds sits under a specific fragment; it is created by
   * FragmentCImpl.viewWithFragmentComponentBuilder and needs a View before build().
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Rejects a missing view with IllegalStateException; the four parent references are passed on
     * unchanged, so every view-with-fragment object shares singletons with its fragment and
     * activity.
     */
    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Like the builder above but without a fragment parent; ActivityCImpl.viewComponentBuilder
   * creates it, so views built through it reach activity-level and singleton providers only.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // A missing view fails here with IllegalStateException; the View itself is passed to
      // ViewCImpl as viewParam.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds the object that creates ViewModels; it needs both a SavedStateHandle and a
   * ViewModelLifecycle, and the two setters may be called in either order.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Each missing input produces its own IllegalStateException, the handle checked first, so a
     * builder with neither set reports SavedStateHandle.
     */
    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Created by ActivityCImpl.fragmentComponentBuilder; the resulting FragmentCImpl reuses the
   * activity's parents and needs the Fragment before build().
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment(...) was skipped; the three parent references
      // cannot be null because only the code in this class constructs the builder.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder; the Activity must be set before
   * build(), and the result shares the retained parent that created the builder.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException for a missing activity; a null passed to activity(...)
      // has already failed with NullPointerException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Sits below a fragment and holds references to all four parents plus itself; it declares no
   * injection methods of its own, so building one only stores these references.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference set by a field initializer, which runs before the constructor body; the same
     * pattern in the other Impl classes lets them pass themselves to builders and providers by a
     * named field.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;

    }
  }

  /**
   * Injects the custom view classes; every one of them receives the singleton AppThemeHelper, and
   * a few also take ImageHelper or a CurrencyHelper.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;

    }

    /**
     * Not memoized: each call builds a new CurrencyHelper around the one shared
     * LocalStorageService. Injecting a DotsPriceButton and then a DotsPriceButtonWithInformer
     * therefore gives the two views different CurrencyHelper objects that read the same storage.
     */
    private CurrencyHelper currencyHelper() {
      return new CurrencyHelper(singletonCImpl.provideLocalStorageServiceProvider.get());
    }

    /**
     * Each public inject method forwards to a private method of the same name ending in 2 that
     * does the work and returns the instance; the return value is ignored at this level.
     */
    @Override
    public void injectCompanyRatingView(CompanyRatingView companyRatingView) {
      injectCompanyRatingView2(companyRatingView);
    }

    @Override
    public void injectDotsAddressToolbar(DotsAddressToolbar dotsAddressToolbar) {
      injectDotsAddressToolbar2(dotsAddressToolbar);
    }

    @Override
    public void injectDotsAnimationView(DotsAnimationView dotsAnimationView) {
      injectDotsAnimationView2(dotsAnimationView);
    }

    @Override
    public void injectDotsBorderedButton(DotsBorderedButton dotsBorderedButton) {
      injectDotsBorderedButton2(dotsBorderedButton);
    }

    @Override
    public void injectDotsCashbackEditText(DotsCashbackEditText dotsCashbackEditText) {
      injectDotsCashbackEditText2(dotsCashbackEditText);
    }

    @Override
    public void injectDotsConfirmButton(DotsConfirmButton dotsConfirmButton) {
      injectDotsConfirmButton2(dotsConfirmButton);
    }

    @Override
    public void injectDotsDetailsButton(DotsDetailsButton dotsDetailsButton) {
      injectDotsDetailsButton2(dotsDetailsButton);
    }

    @Override
    public void injectDotsDividerView(DotsDividerView dotsDividerView) {
      injectDotsDividerView2(dotsDividerView);
    }

    @Override
    public void injectDotsEditText(DotsEditText dotsEditText) {
      injectDotsEditText2(dotsEditText);
    }

    @Override
    public void injectDotsFilter(DotsFilter dotsFilter) {
      injectDotsFilter2(dotsFilter);
    }

    @Override
    public void injectDotsGeneralToolbar(DotsGeneralToolbar dotsGeneralToolbar) {
      injectDotsGeneralToolbar2(dotsGeneralToolbar);
    }

    @Override
    public void injectDotsHorizontalCounter(DotsHorizontalCounter dotsHorizontalCounter) {
      injectDotsHorizontalCounter2(dotsHorizontalCounter);
    }

    @Override
    public void injectDotsImageEditText(DotsImageEditText dotsImageEditText) {
      injectDotsImageEditText2(dotsImageEditText);
    }

    @Override
    public void injectDotsImageView(DotsImageView dotsImageView) {
      injectDotsImageView2(dotsImageView);
    }

    @Override
    public void injectDotsMediaPopupButton(DotsMediaPopupButton dotsMediaPopupButton) {
      injectDotsMediaPopupButton2(dotsMediaPopupButton);
    }

    @Override
    public void injectDotsModifierCardCounter(DotsModifierCardCounter dotsModifierCardCounter) {
      injectDotsModifierCardCounter2(dotsModifierCardCounter);
    }

    @Override
    public void injectDotsModifierCounter(DotsModifierCounter dotsModifierCounter) {
      injectDotsModifierCounter2(dotsModifierCounter);
    }

    @Override
    public void injectDotsPriceButtonWithInformer(
        DotsPriceButtonWithInformer dotsPriceButtonWithInformer) {
      injectDotsPriceButtonWithInformer2(dotsPriceButtonWithInformer);
    }

    @Override
    public void injectDotsPriceButton(DotsPriceButton dotsPriceButton) {
      injectDotsPriceButton2(dotsPriceButton);
    }

    @Override
    public void injectDotsProgressBar(DotsProgressBar dotsProgressBar) {
      injectDotsProgressBar2(dotsProgressBar);
    }

    @Override
    public void injectDotsSocialMediaButton(DotsSocialMediaButton dotsSocialMediaButton) {
      injectDotsSocialMediaButton2(dotsSocialMediaButton);
    }

    @Override
    public void injectDotsTabLayout(DotsTabLayout dotsTabLayout) {
      injectDotsTabLayout2(dotsTabLayout);
    }

    @Override
    public void injectDotsTextView(DotsTextView dotsTextView) {
      injectDotsTextView2(dotsTextView);
    }

    @Override
    public void injectDotsTipVariant(DotsTipVariant dotsTipVariant) {
      injectDotsTipVariant2(dotsTipVariant);
    }

    @Override
    public void injectDotsVerticalCounter(DotsVerticalCounter dotsVerticalCounter) {
      injectDotsVerticalCounter2(dotsVerticalCounter);
    }

    @Override
    public void injectDotsCheckoutDeliveryBlock(
        DotsCheckoutDeliveryBlock dotsCheckoutDeliveryBlock) {
      injectDotsCheckoutDeliveryBlock2(dotsCheckoutDeliveryBlock);
    }

    @Override
    public void injectDotsInformerBlock(DotsInformerBlock dotsInformerBlock) {
      injectDotsInformerBlock2(dotsInformerBlock);
    }

    @Override
    public void injectCashbackTransactionSkeleton(
        CashbackTransactionSkeleton cashbackTransactionSkeleton) {
      injectCashbackTransactionSkeleton2(cashbackTransactionSkeleton);
    }

    @Override
    public void injectCashbackViewSkeleton(CashbackViewSkeleton cashbackViewSkeleton) {
      injectCashbackViewSkeleton2(cashbackViewSkeleton);
    }

    @Override
    public void injectDarkCircleFilterSkeleton(DarkCircleFilterSkeleton darkCircleFilterSkeleton) {
      injectDarkCircleFilterSkeleton2(darkCircleFilterSkeleton);
    }

    @Override
    public void injectDarkFilterSkeleton(DarkFilterSkeleton darkFilterSkeleton) {
      injectDarkFilterSkeleton2(darkFilterSkeleton);
    }

    @Override
    public void injectDarkImageSkeleton(DarkImageSkeleton darkImageSkeleton) {
      injectDarkImageSkeleton2(darkImageSkeleton);
    }

    @Override
    public void injectItemSkeleton(ItemSkeleton itemSkeleton) {
      injectItemSkeleton2(itemSkeleton);
    }

    @Override
    public void injectLightFilterSkeleton(LightFilterSkeleton lightFilterSkeleton) {
      injectLightFilterSkeleton2(lightFilterSkeleton);
    }

    @Override
    public void injectMarkerSkeleton(MarkerSkeleton markerSkeleton) {
      injectMarkerSkeleton2(markerSkeleton);
    }

    /**
     * Sets the view's AppThemeHelper through its members injector. The first get() anywhere in the
     * graph builds the helper from case 9: LocalStorageService (case 1, which needs the DataStore
     * from case 2), Gson (case 7) and Resources (case 10); later calls return that same object.
     */
    private CompanyRatingView injectCompanyRatingView2(CompanyRatingView instance) {
      CompanyRatingView_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsAddressToolbar injectDotsAddressToolbar2(DotsAddressToolbar instance) {
      DotsAddressToolbar_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsAnimationView injectDotsAnimationView2(DotsAnimationView instance) {
      DotsAnimationView_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsBorderedButton injectDotsBorderedButton2(DotsBorderedButton instance) {
      DotsBorderedButton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsCashbackEditText injectDotsCashbackEditText2(DotsCashbackEditText instance) {
      DotsCashbackEditText_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsConfirmButton injectDotsConfirmButton2(DotsConfirmButton instance) {
      DotsConfirmButton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsDetailsButton injectDotsDetailsButton2(DotsDetailsButton instance) {
      DotsDetailsButton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsDividerView injectDotsDividerView2(DotsDividerView instance) {
      DotsDividerView_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsEditText injectDotsEditText2(DotsEditText instance) {
      DotsEditText_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsFilter injectDotsFilter2(DotsFilter instance) {
      DotsFilter_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsGeneralToolbar injectDotsGeneralToolbar2(DotsGeneralToolbar instance) {
      DotsGeneralToolbar_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsHorizontalCounter injectDotsHorizontalCounter2(DotsHorizontalCounter instance) {
      DotsHorizontalCounter_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsImageEditText injectDotsImageEditText2(DotsImageEditText instance) {
      DotsImageEditText_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsImageView injectDotsImageView2(DotsImageView instance) {
      DotsImageView_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    /**
     * AppThemeHelper is injected before ImageHelper. ImageHelper is itself built from the same
     * AppThemeHelper provider (case 13), so the view and its ImageHelper end up sharing one
     * AppThemeHelper object.
     */
    private DotsMediaPopupButton injectDotsMediaPopupButton2(DotsMediaPopupButton instance) {
      DotsMediaPopupButton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      DotsMediaPopupButton_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private DotsModifierCardCounter injectDotsModifierCardCounter2(
        DotsModifierCardCounter instance) {
      DotsModifierCardCounter_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsModifierCounter injectDotsModifierCounter2(DotsModifierCounter instance) {
      DotsModifierCounter_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsPriceButtonWithInformer injectDotsPriceButtonWithInformer2(
        DotsPriceButtonWithInformer instance) {
      // The CurrencyHelper comes from currencyHelper() above and is new for this view, unlike
      // AppThemeHelper, which is the shared singleton.
      DotsPriceButtonWithInformer_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      DotsPriceButtonWithInformer_MembersInjector.injectCurrencyHelper(instance, currencyHelper());
      return instance;
    }

    private DotsPriceButton injectDotsPriceButton2(DotsPriceButton instance) {
      DotsPriceButton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      // Same pattern as the informer variant: shared AppThemeHelper first, then a freshly built
      // CurrencyHelper.
      DotsPriceButton_MembersInjector.injectCurrencyHelper(instance, currencyHelper());
      return instance;
    }

    private DotsProgressBar injectDotsProgressBar2(DotsProgressBar instance) {
      DotsProgressBar_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsSocialMediaButton injectDotsSocialMediaButton2(DotsSocialMediaButton instance) {
      DotsSocialMediaButton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsTabLayout injectDotsTabLayout2(DotsTabLayout instance) {
      DotsTabLayout_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsTextView injectDotsTextView2(DotsTextView instance) {
      DotsTextView_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsTipVariant injectDotsTipVariant2(DotsTipVariant instance) {
      DotsTipVariant_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsVerticalCounter injectDotsVerticalCounter2(DotsVerticalCounter instance) {
      DotsVerticalCounter_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DotsCheckoutDeliveryBlock injectDotsCheckoutDeliveryBlock2(
        DotsCheckoutDeliveryBlock instance) {
      // Takes both AppThemeHelper and ImageHelper, in that order; the same two shared objects go
      // to DotsInformerBlock below.
      DotsCheckoutDeliveryBlock_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      DotsCheckoutDeliveryBlock_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private DotsInformerBlock injectDotsInformerBlock2(DotsInformerBlock instance) {
      DotsInformerBlock_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      DotsInformerBlock_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private CashbackTransactionSkeleton injectCashbackTransactionSkeleton2(
        CashbackTransactionSkeleton instance) {
      // Each skeleton class receives only AppThemeHelper, through its own members injector, so
      // adding a skeleton view means adding an injector call of this form plus a public inject
      // method above.
      CashbackTransactionSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private CashbackViewSkeleton injectCashbackViewSkeleton2(CashbackViewSkeleton instance) {
      CashbackViewSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DarkCircleFilterSkeleton injectDarkCircleFilterSkeleton2(
        DarkCircleFilterSkeleton instance) {
      DarkCircleFilterSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DarkFilterSkeleton injectDarkFilterSkeleton2(DarkFilterSkeleton instance) {
      DarkFilterSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private DarkImageSkeleton injectDarkImageSkeleton2(DarkImageSkeleton instance) {
      DarkImageSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private ItemSkeleton injectItemSkeleton2(ItemSkeleton instance) {
      ItemSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private LightFilterSkeleton injectLightFilterSkeleton2(LightFilterSkeleton instance) {
      LightFilterSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private MarkerSkeleton injectMarkerSkeleton2(MarkerSkeleton instance) {
      MarkerSkeleton_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }
  }

  /**
   * Creates ViewModels on request. A ViewModel provider here is not wrapped in DoubleCheck, so
   * every get() builds a new ViewModel, and nothing in this class keeps the result. Constructor
   * arguments come mostly from SingletonCImpl's shared providers, with CurrencyHelper built fresh
   * per ViewModel.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The 39 provider fields below are assigned only in initialize(); they are non-final because
     * assignment happens there and not in the constructor body.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<ActiveOrdersViewModel> activeOrdersViewModelProvider;

    private Provider<AddressEditViewModel> addressEditViewModelProvider;

    private Provider<AddressListViewModel> addressListViewModelProvider;

    private Provider<AuthBottomViewModel> authBottomViewModelProvider;

    private Provider<BaseAddressViewModel> baseAddressViewModelProvider;

    private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<CashbackHistoryViewModel> cashbackHistoryViewModelProvider;

    private Provider<CategoriesViewModel> categoriesViewModelProvider;

    private Provider<CheckoutViewModel> checkoutViewModelProvider;

    private Provider<CityListViewModel> cityListViewModelProvider;

    private Provider<CompanyDetailViewModel> companyDetailViewModelProvider;

    private Provider<CompanyListViewModel> companyListViewModelProvider;

    private Provider<CompanyMapViewModel> companyMapViewModelProvider;

    private Provider<CompanySearchViewModel> companySearchViewModelProvider;

    private Provider<CourierTrackingViewModel> courierTrackingViewModelProvider;

    private Provider<CreateNewAddressViewModel> createNewAddressViewModelProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<FiltersBottomViewModel> filtersBottomViewModelProvider;

    private Provider<HistoryOrdersViewModel> historyOrdersViewModelProvider;

    private Provider<IntroViewModel> introViewModelProvider;

    private Provider<ItemBottomViewModel> itemBottomViewModelProvider;

    private Provider<MainCompanyViewModel> mainCompanyViewModelProvider;

    private Provider<ManualEditAddressViewModel> manualEditAddressViewModelProvider;

    private Provider<MapViewModel> mapViewModelProvider;

    private Provider<MediaPopupViewModel> mediaPopupViewModelProvider;

    private Provider<MessengersViewModel> messengersViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

    private Provider<OrderReviewViewModel> orderReviewViewModelProvider;

    private Provider<PhoneConfirmBottomViewModel> phoneConfirmBottomViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RatingBottomViewModel> ratingBottomViewModelProvider;

    private Provider<RecommendedItemsViewModel> recommendedItemsViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<SupportViewModel> supportViewModelProvider;

    /**
     * Stores the parent references before initialize(), since the switching providers created
     * there capture singletonCImpl and activityRetainedCImpl by value at construction.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * A new CurrencyHelper per call; a ViewModel that takes one, such as CartViewModel, gets its
     * own helper each time it is created, backed by the shared LocalStorageService.
     */
    private CurrencyHelper currencyHelper() {
      return new CurrencyHelper(singletonCImpl.provideLocalStorageServiceProvider.get());
    }

    /**
     * Field injection runs after CheckoutViewModel_Factory.newInstance has returned, so code in
     * the CheckoutViewModel constructor cannot see the injected AnalyticManager; only later calls
     * can.
     */
    private CheckoutViewModel injectCheckoutViewModel(CheckoutViewModel instance) {
      CheckoutViewModel_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    /**
     * Same two-step creation as CheckoutViewModel: construct through SplashViewModel_Factory, then
     * set AnalyticManager on the finished object.
     */
    private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
      SplashViewModel_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    /**
     * The ids 0 to 38 follow the field order, which is alphabetical by ViewModel class name, and
     * must match the case labels in SwitchingProvider.get. If an id pointed to the wrong case, the
     * unchecked cast would not fail here; the mistake would surface later as a ClassCastException
     * where the ViewModel is used as its expected type. No provider's get() is called here, so
     * nothing is created yet.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.activeOrdersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.addressEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.addressListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.authBottomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.baseAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.cancelOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.cartViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.cashbackHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.categoriesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.checkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.cityListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.companyDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.companyListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.companyMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.companySearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.courierTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.createNewAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.favoritesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.filtersBottomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.historyOrdersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.introViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.itemBottomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.mainCompanyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.manualEditAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.mapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.mediaPopupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.messengersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.orderDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.orderReviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.phoneConfirmBottomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.ratingBottomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.recommendedItemsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.supportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
    }

    /**
     * Builds a new ImmutableMap on every call, sized for its 39 entries. The raw Provider casts
     * are needed because Provider<AboutViewModel> is not a subtype of Provider<ViewModel> in Java
     * generics. Guava's build() throws IllegalArgumentException on a duplicate key, so listing a
     * class twice fails here. Example: key "live.dots.ui.cart.CartViewModel" yields
     * cartViewModelProvider, whose id 8 selects the CartViewModel case.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(39).put("live.dots.ui.about.AboutViewModel", (Provider) aboutViewModelProvider).put("live.dots.ui.settings.account.AccountSettingsViewModel", (Provider) accountSettingsViewModelProvider).put("live.dots.ui.orders.active.ActiveOrdersViewModel", (Provider) activeOrdersViewModelProvider).put("live.dots.ui.address.edit.AddressEditViewModel", (Provider) addressEditViewModelProvider).put("live.dots.ui.address.list.AddressListViewModel", (Provider) addressListViewModelProvider).put("live.dots.ui.profile.auth.AuthBottomViewModel", (Provider) authBottomViewModelProvider).put("live.dots.ui.address.base.BaseAddressViewModel", (Provider) baseAddressViewModelProvider).put("live.dots.ui.orders.cancel.CancelOrderViewModel", (Provider) cancelOrderViewModelProvider).put("live.dots.ui.cart.CartViewModel", (Provider) cartViewModelProvider).put("live.dots.ui.cashback.CashbackHistoryViewModel", (Provider) cashbackHistoryViewModelProvider).put("live.dots.ui.companies.categories.CategoriesViewModel", (Provider) categoriesViewModelProvider).put("live.dots.ui.orders.checkout.CheckoutViewModel", (Provider) checkoutViewModelProvider).put("live.dots.ui.city.CityListViewModel", (Provider) cityListViewModelProvider).put("live.dots.ui.companies.details.CompanyDetailViewModel", (Provider) companyDetailViewModelProvider).put("live.dots.ui.companies.list.CompanyListViewModel", (Provider) companyListViewModelProvider).put("live.dots.ui.companies.details.map.CompanyMapViewModel", (Provider) companyMapViewModelProvider).put("live.dots.ui.companies.search.CompanySearchViewModel", (Provider) companySearchViewModelProvider).put("live.dots.ui.orders.tracking.CourierTrackingViewModel", (Provider) courierTrackingViewModelProvider).put("live.dots.ui.address.checkout.CreateNewAddressViewModel", (Provider) createNewAddressViewModelProvider).put("live.dots.ui.companies.details.favorites.FavoritesViewModel", (Provider) favoritesViewModelProvider).put("live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel", (Provider) filtersBottomViewModelProvider).put("live.dots.ui.orders.history.HistoryOrdersViewModel", (Provider) historyOrdersViewModelProvider).put("live.dots.ui.intro.IntroViewModel", (Provider) introViewModelProvider).put("live.dots.ui.companies.bottominfo.item.ItemBottomViewModel", (Provider) itemBottomViewModelProvider).put("live.dots.ui.companies.main.MainCompanyViewModel", (Provider) mainCompanyViewModelProvider).put("live.dots.ui.address.manual.ManualEditAddressViewModel", (Provider) manualEditAddressViewModelProvider).put("live.dots.ui.map.MapViewModel", (Provider) mapViewModelProvider).put("live.dots.ui.companies.details.media_popup.MediaPopupViewModel", (Provider) mediaPopupViewModelProvider).put("live.dots.ui.support.MessengersViewModel", (Provider) messengersViewModelProvider).put("live.dots.ui.notifications.NotificationsViewModel", (Provider) notificationsViewModelProvider).put("live.dots.ui.orders.details.detail.OrderDetailViewModel", (Provider) orderDetailViewModelProvider).put("live.dots.ui.orders.review.OrderReviewViewModel", (Provider) orderReviewViewModelProvider).put("live.dots.ui.profile.confirm.PhoneConfirmBottomViewModel", (Provider) phoneConfirmBottomViewModelProvider).put("live.dots.ui.profile.ProfileViewModel", (Provider) profileViewModelProvider).put("live.dots.ui.companies.bottominfo.rating.RatingBottomViewModel", (Provider) ratingBottomViewModelProvider).put("live.dots.ui.cart.recommended.RecommendedItemsViewModel", (Provider) recommendedItemsViewModelProvider).put("live.dots.ui.settings.SettingsViewModel", (Provider) settingsViewModelProvider).put("live.dots.ui.splash.SplashViewModel", (Provider) splashViewModelProvider).put("live.dots.ui.support.SupportViewModel", (Provider) supportViewModelProvider).build();
    }

    /**
     * One provider class serves every ViewModel, choosing what to build by id; this keeps a single
     * class instead of one per ViewModel, at the cost of a switch on each get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed when initialize() creates the provider; it selects the case in get() and never
       * changes afterwards.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new ViewModel on every call; nothing is cached. Arguments are passed positionally
       * and must match each constructor's parameter order, which the types alone do not check when
       * two parameters share a type.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // live.dots.ui.about.AboutViewModel 
          // Arguments come from four different singleton providers; the first get() of any of them
          // may build a chain of dependencies, for instance LocalStorageService needs the
          // DataStore from singleton case 2.
          return (T) new AboutViewModel(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get());

          case 1: // live.dots.ui.settings.account.AccountSettingsViewModel 
          return (T) new AccountSettingsViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 2: // live.dots.ui.orders.active.ActiveOrdersViewModel 
          // Two shared singletons plus a CurrencyHelper built by viewModelCImpl.currencyHelper(),
          // which is new for this ViewModel.
          return (T) new ActiveOrdersViewModel(singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), viewModelCImpl.currencyHelper());

          case 3: // live.dots.ui.address.edit.AddressEditViewModel 
          // The Application comes from a direct static call on the stored module rather than a
          // memoized provider field, so no Application provider field exists in SingletonCImpl.
          return (T) new AddressEditViewModel(singletonCImpl.provideAddressDetailsInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticManagerProvider.get());

          case 4: // live.dots.ui.address.list.AddressListViewModel 
          return (T) new AddressListViewModel(singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 5: // live.dots.ui.profile.auth.AuthBottomViewModel 
          return (T) new AuthBottomViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 6: // live.dots.ui.address.base.BaseAddressViewModel 
          return (T) new BaseAddressViewModel(singletonCImpl.provideAddressDetailsInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 7: // live.dots.ui.orders.cancel.CancelOrderViewModel 
          return (T) new CancelOrderViewModel(singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 8: // live.dots.ui.cart.CartViewModel 
          // Trace for a cart screen: the map returns cartViewModelProvider, get() reaches this
          // case, and eleven arguments are gathered. Ten come from singleton providers, of which
          // CartRepository, CompaniesRepository, AppRepository and AddressRepository may each
          // trigger their own chains on first use. One is a fresh CurrencyHelper. The
          // CheckoutInteractor passed here holds the same CartRepository object as the one in the
          // first argument.
          return (T) new CartViewModel(singletonCImpl.provideCartRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideAppRepositoryProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideCheckoutInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideItemsInteractorProvider.get(), singletonCImpl.providePromotionScheduleHelperProvider.get(), singletonCImpl.provideCompanyScheduleHelperProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 9: // live.dots.ui.cashback.CashbackHistoryViewModel 
          return (T) new CashbackHistoryViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 10: // live.dots.ui.companies.categories.CategoriesViewModel 
          // Thirteen arguments, matching in type and order those of CompanyDetailViewModel and
          // FavoritesViewModel below, so a change to one of these constructors often needs the
          // same change in the others here.
          return (T) new CategoriesViewModel(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideItemsRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideCartRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideCompanyScheduleHelperProvider.get(), singletonCImpl.provideItemsInteractorProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideCheckoutRepositoryProvider.get(), singletonCImpl.provideAppRepositoryProvider.get());

          case 11: // live.dots.ui.orders.checkout.CheckoutViewModel 
          // Built in two steps, constructor through CheckoutViewModel_Factory and then
          // injectCheckoutViewModel for AnalyticManager. singletonCImpl.checkoutSocketManager() is
          // not memoized, so each CheckoutViewModel gets its own CheckoutSocketManager, though all
          // of them share the singleton Gson.
          return (T) viewModelCImpl.injectCheckoutViewModel(CheckoutViewModel_Factory.newInstance(singletonCImpl.provideCartRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideCheckoutInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.checkoutSocketManager(), singletonCImpl.provideAppRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)));

          case 12: // live.dots.ui.city.CityListViewModel 
          return (T) new CityListViewModel(singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 13: // live.dots.ui.companies.details.CompanyDetailViewModel 
          return (T) new CompanyDetailViewModel(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideItemsRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideCartRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideCompanyScheduleHelperProvider.get(), singletonCImpl.provideItemsInteractorProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideCheckoutRepositoryProvider.get(), singletonCImpl.provideAppRepositoryProvider.get());

          case 14: // live.dots.ui.companies.list.CompanyListViewModel 
          // CompaniesInteractor comes from singleton case 32, which itself holds the same
          // CompaniesRepository, CompanyDao and CompanyScheduleHelper objects other ViewModels
          // receive directly.
          return (T) new CompanyListViewModel(singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideCompaniesInteractorProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideCompanyScheduleHelperProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideAppRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 15: // live.dots.ui.companies.details.map.CompanyMapViewModel 
          return (T) new CompanyMapViewModel(singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 16: // live.dots.ui.companies.search.CompanySearchViewModel 
          return (T) new CompanySearchViewModel(singletonCImpl.provideCompaniesInteractorProvider.get(), singletonCImpl.provideCompanyScheduleHelperProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticManagerProvider.get());

          case 17: // live.dots.ui.orders.tracking.CourierTrackingViewModel 
          return (T) new CourierTrackingViewModel(singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 18: // live.dots.ui.address.checkout.CreateNewAddressViewModel 
          // Takes the same four kinds of input as BaseAddressViewModel and
          // ManualEditAddressViewModel; AddressDetailsInteractor is built around the shared
          // AddressRepository.
          return (T) new CreateNewAddressViewModel(singletonCImpl.provideAddressDetailsInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 19: // live.dots.ui.companies.details.favorites.FavoritesViewModel 
          return (T) new FavoritesViewModel(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideItemsRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideCartRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideCompanyScheduleHelperProvider.get(), singletonCImpl.provideItemsInteractorProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideCheckoutRepositoryProvider.get(), singletonCImpl.provideAppRepositoryProvider.get());

          case 20: // live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel 
          return (T) new FiltersBottomViewModel(singletonCImpl.provideCompaniesInteractorProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 21: // live.dots.ui.orders.history.HistoryOrdersViewModel 
          return (T) new HistoryOrdersViewModel(singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 22: // live.dots.ui.intro.IntroViewModel 
          return (T) new IntroViewModel(singletonCImpl.provideAppRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 23: // live.dots.ui.companies.bottominfo.item.ItemBottomViewModel 
          // One of the ViewModels that takes PromotionScheduleHelper; CartViewModel and
          // CartFragment receive the same singleton instance.
          return (T) new ItemBottomViewModel(singletonCImpl.provideItemsInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.providePromotionScheduleHelperProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 24: // live.dots.ui.companies.main.MainCompanyViewModel 
          return (T) new MainCompanyViewModel(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), singletonCImpl.provideAppRepositoryProvider.get(), singletonCImpl.provideCartRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get(), viewModelCImpl.currencyHelper());

          case 25: // live.dots.ui.address.manual.ManualEditAddressViewModel 
          return (T) new ManualEditAddressViewModel(singletonCImpl.provideAddressDetailsInteractorProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 26: // live.dots.ui.map.MapViewModel 
          return (T) new MapViewModel(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get());

          case 27: // live.dots.ui.companies.details.media_popup.MediaPopupViewModel 
          return (T) new MediaPopupViewModel(singletonCImpl.provideLocalStorageServiceProvider.get());

          case 28: // live.dots.ui.support.MessengersViewModel 
          return (T) new MessengersViewModel(singletonCImpl.provideLocalStorageServiceProvider.get());

          case 29: // live.dots.ui.notifications.NotificationsViewModel 
          return (T) new NotificationsViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAppRepositoryProvider.get());

          case 30: // live.dots.ui.orders.details.detail.OrderDetailViewModel 
          return (T) new OrderDetailViewModel(singletonCImpl.provideAppRepositoryProvider.get(), singletonCImpl.provideOrderRepositoryProvider.get(), singletonCImpl.provideCartRepositoryProvider.get(), singletonCImpl.provideItemsInteractorProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 31: // live.dots.ui.orders.review.OrderReviewViewModel 
          // The only ViewModel here built from a single repository; OrderRepository in turn needs
          // ApiService, CartItemDao, OrderReviewDao and LocalStorageService on first use.
          return (T) new OrderReviewViewModel(singletonCImpl.provideOrderRepositoryProvider.get());

          case 32: // live.dots.ui.profile.confirm.PhoneConfirmBottomViewModel 
          return (T) new PhoneConfirmBottomViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 33: // live.dots.ui.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 34: // live.dots.ui.companies.bottominfo.rating.RatingBottomViewModel 
          return (T) new RatingBottomViewModel(singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 35: // live.dots.ui.cart.recommended.RecommendedItemsViewModel 
          return (T) new RecommendedItemsViewModel(singletonCImpl.provideCartRepositoryProvider.get(), singletonCImpl.provideCompaniesRepositoryProvider.get(), viewModelCImpl.currencyHelper(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideItemsInteractorProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 36: // live.dots.ui.settings.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.provideAppRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAnalyticManagerProvider.get());

          case 37: // live.dots.ui.splash.SplashViewModel 
          // Constructed through SplashViewModel_Factory, then injected with AnalyticManager. It is
          // the only ViewModel here that takes a DAO directly, ABTestDao, which is the same object
          // AppRepository received in singleton case 0.
          return (T) viewModelCImpl.injectSplashViewModel(SplashViewModel_Factory.newInstance(singletonCImpl.provideLocalStorageServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideABTestDaoProvider.get(), singletonCImpl.provideAppRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get()));

          case 38: // live.dots.ui.support.SupportViewModel 
          return (T) new SupportViewModel(singletonCImpl.provideLocalStorageServiceProvider.get());

          // Reached only if an id outside 0 to 38 were used; initialize() assigns only ids in that
          // range, so the AssertionError marks a broken id mapping rather than bad input.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level object: injects the two activities and hands out builders for fragments, views
   * and ViewModels, plus the key set used to recognise injectable ViewModels.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectForceUpdateActivity(ForceUpdateActivity forceUpdateActivity) {
      injectForceUpdateActivity2(forceUpdateActivity);
    }

    /**
     * Returns a new ImmutableSet on each call; it covers the same 39 ViewModel classes, in the
     * same order, as getHiltViewModelMap in ViewModelCImpl, so a ViewModel added to one list needs
     * adding to the other.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(AboutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AccountSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ActiveOrdersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddressEditViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddressListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthBottomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BaseAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CartViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CashbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CategoriesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CheckoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CityListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompanyDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompanyListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompanyMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompanySearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CourierTrackingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateNewAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavoritesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FiltersBottomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HistoryOrdersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IntroViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ItemBottomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainCompanyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManualEditAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MediaPopupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessengersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OrderReviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PhoneConfirmBottomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RatingBottomViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecommendedItemsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SupportViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * A new builder each call; since ViewModelCImpl's providers are not memoized, each ViewModelC
     * built from it creates its ViewModels anew.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Bundles the key set with a new ViewModelCBuilder; both are rebuilt on each call, so repeated
     * calls yield separate factory objects carrying equal key sets.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Three singleton values are set in a fixed order: theme helper, analytics manager, local
     * storage. The first get() of LocalStorageService is cheap if AppThemeHelper already forced
     * it, since the theme helper depends on it.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      MainActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      MainActivity_MembersInjector.injectLocalStorageService(instance, singletonCImpl.provideLocalStorageServiceProvider.get());
      return instance;
    }

    private ForceUpdateActivity injectForceUpdateActivity2(ForceUpdateActivity instance) {
      ForceUpdateActivity_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }
  }

  /**
   * Fragment-level object: injects fragment classes from singleton providers and builds
   * view-with-fragment objects that keep this fragment as their parent.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fresh on every call; within this class only PaymentMethodFragment's injection uses it.
     */
    private CurrencyHelper currencyHelper() {
      return new CurrencyHelper(singletonCImpl.provideLocalStorageServiceProvider.get());
    }

    /**
     * Like ViewCImpl, each public inject method here forwards to a private variant ending in 2,
     * discarding the returned instance.
     */
    @Override
    public void injectBaseAddressFragment(BaseAddressFragment baseAddressFragment) {
      injectBaseAddressFragment2(baseAddressFragment);
    }

    @Override
    public void injectAddressListFragment(AddressListFragment addressListFragment) {
      injectAddressListFragment2(addressListFragment);
    }

    @Override
    public void injectManualEditAddressFragment(ManualEditAddressFragment manualEditAddressFragment) {
      injectManualEditAddressFragment2(manualEditAddressFragment);
    }

    @Override
    public void injectCartFragment(CartFragment cartFragment) {
      injectCartFragment2(cartFragment);
    }

    @Override
    public void injectRecommendedItemsFragment(RecommendedItemsFragment recommendedItemsFragment) {
      injectRecommendedItemsFragment2(recommendedItemsFragment);
    }

    @Override
    public void injectCashbackHistoryFragment(CashbackHistoryFragment cashbackHistoryFragment) {
      injectCashbackHistoryFragment2(cashbackHistoryFragment);
    }

    @Override
    public void injectCityListFragment(CityListFragment cityListFragment) {
      injectCityListFragment2(cityListFragment);
    }

    @Override
    public void injectBaseBottomSheetDialogFragment(
        BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
      injectBaseBottomSheetDialogFragment2(baseBottomSheetDialogFragment);
    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
      injectBaseFragment2(baseFragment);
    }

    @Override
    public void injectBaseMediaBottomSheetDialogFragment(
        BaseMediaBottomSheetDialogFragment baseMediaBottomSheetDialogFragment) {
      injectBaseMediaBottomSheetDialogFragment2(baseMediaBottomSheetDialogFragment);
    }

    @Override
    public void injectPromotionBottomFragment(PromotionBottomFragment promotionBottomFragment) {
      injectPromotionBottomFragment2(promotionBottomFragment);
    }

    @Override
    public void injectFiltersBottomFragment(FiltersBottomFragment filtersBottomFragment) {
      injectFiltersBottomFragment2(filtersBottomFragment);
    }

    @Override
    public void injectItemBottomFragment(ItemBottomFragment itemBottomFragment) {
      injectItemBottomFragment2(itemBottomFragment);
    }

    @Override
    public void injectRatingBottomFragment(RatingBottomFragment ratingBottomFragment) {
      injectRatingBottomFragment2(ratingBottomFragment);
    }

    @Override
    public void injectCategoriesFragment(CategoriesFragment categoriesFragment) {
      injectCategoriesFragment2(categoriesFragment);
    }

    @Override
    public void injectCompanyDetailsFragment(CompanyDetailsFragment companyDetailsFragment) {
      injectCompanyDetailsFragment2(companyDetailsFragment);
    }

    @Override
    public void injectFavoritesFragment(FavoritesFragment favoritesFragment) {
      injectFavoritesFragment2(favoritesFragment);
    }

    @Override
    public void injectCompanyMapFragment(CompanyMapFragment companyMapFragment) {
      injectCompanyMapFragment2(companyMapFragment);
    }

    @Override
    public void injectMediaPopupFragment(MediaPopupFragment mediaPopupFragment) {
      injectMediaPopupFragment2(mediaPopupFragment);
    }

    @Override
    public void injectCompanyListFragment(CompanyListFragment companyListFragment) {
      injectCompanyListFragment2(companyListFragment);
    }

    @Override
    public void injectMainCompanyFragment(MainCompanyFragment mainCompanyFragment) {
      injectMainCompanyFragment2(mainCompanyFragment);
    }

    @Override
    public void injectCompanySearchFragment(CompanySearchFragment companySearchFragment) {
      injectCompanySearchFragment2(companySearchFragment);
    }

    @Override
    public void injectOrderCompleteFragment(OrderCompleteFragment orderCompleteFragment) {
      injectOrderCompleteFragment2(orderCompleteFragment);
    }

    @Override
    public void injectReviewCompleteFragment(ReviewCompleteFragment reviewCompleteFragment) {
      injectReviewCompleteFragment2(reviewCompleteFragment);
    }

    @Override
    public void injectIntroFragment(IntroFragment introFragment) {
      injectIntroFragment2(introFragment);
    }

    @Override
    public void injectMapFragment(MapFragment mapFragment) {
      injectMapFragment2(mapFragment);
    }

    @Override
    public void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
      injectNotificationsFragment2(notificationsFragment);
    }

    @Override
    public void injectActiveOrdersFragment(ActiveOrdersFragment activeOrdersFragment) {
      injectActiveOrdersFragment2(activeOrdersFragment);
    }

    @Override
    public void injectCancelOrderFragment(CancelOrderFragment cancelOrderFragment) {
      injectCancelOrderFragment2(cancelOrderFragment);
    }

    @Override
    public void injectCheckoutFragment(CheckoutFragment checkoutFragment) {
      injectCheckoutFragment2(checkoutFragment);
    }

    @Override
    public void injectOrderFragment(OrderFragment orderFragment) {
      injectOrderFragment2(orderFragment);
    }

    @Override
    public void injectOrderDetailsFragment(OrderDetailsFragment orderDetailsFragment) {
      injectOrderDetailsFragment2(orderDetailsFragment);
    }

    @Override
    public void injectHistoryOrdersFragment(HistoryOrdersFragment historyOrdersFragment) {
      injectHistoryOrdersFragment2(historyOrdersFragment);
    }

    @Override
    public void injectPaymentMethodFragment(PaymentMethodFragment paymentMethodFragment) {
      injectPaymentMethodFragment2(paymentMethodFragment);
    }

    @Override
    public void injectPaymentWebviewFragment(PaymentWebviewFragment paymentWebviewFragment) {
      injectPaymentWebviewFragment2(paymentWebviewFragment);
    }

    @Override
    public void injectOrderReviewFragment(OrderReviewFragment orderReviewFragment) {
      injectOrderReviewFragment2(orderReviewFragment);
    }

    @Override
    public void injectBaseOrderReviewFragment(BaseOrderReviewFragment baseOrderReviewFragment) {
      injectBaseOrderReviewFragment2(baseOrderReviewFragment);
    }

    @Override
    public void injectCourierTrackingFragment(CourierTrackingFragment courierTrackingFragment) {
      injectCourierTrackingFragment2(courierTrackingFragment);
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
      injectProfileFragment2(profileFragment);
    }

    @Override
    public void injectAuthBottomFragment(AuthBottomFragment authBottomFragment) {
      injectAuthBottomFragment2(authBottomFragment);
    }

    @Override
    public void injectPhoneConfirmBottomFragment(
        PhoneConfirmBottomFragment phoneConfirmBottomFragment) {
      injectPhoneConfirmBottomFragment2(phoneConfirmBottomFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment) {
      injectAccountSettingsFragment2(accountSettingsFragment);
    }

    @Override
    public void injectSplashFragment(SplashFragment splashFragment) {
      injectSplashFragment2(splashFragment);
    }

    @Override
    public void injectMessengersFragment(MessengersFragment messengersFragment) {
      injectMessengersFragment2(messengersFragment);
    }

    @Override
    public void injectSupportFragment(SupportFragment supportFragment) {
      injectSupportFragment2(supportFragment);
    }

    /**
     * Delegates to the activity, so a fragment's ViewModels are made from the same kind of key set
     * and ViewModelCBuilder as the activity's; the activity builds new ones on each call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment object as the fragmentCImpl parent, which is what distinguishes the
     * resulting view objects from those built by ActivityCImpl.viewComponentBuilder.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The theme helper is set through BaseFragment's injector rather than one of
     * BaseAddressFragment's own, since BaseFragment_MembersInjector sets that field.
     */
    private BaseAddressFragment injectBaseAddressFragment2(BaseAddressFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    /**
     * The wider type's injector runs first, then the class's own; the analytics manager set here
     * is the same singleton the activities and ViewModels receive.
     */
    private AddressListFragment injectAddressListFragment2(AddressListFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      AddressListFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private ManualEditAddressFragment injectManualEditAddressFragment2(
        ManualEditAddressFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    /**
     * Takes ImageHelper and PromotionScheduleHelper after the theme helper; the
     * PromotionScheduleHelper is the same object CartViewModel and ItemsInteractor receive.
     */
    private CartFragment injectCartFragment2(CartFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CartFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      CartFragment_MembersInjector.injectPromotionScheduleHelper(instance, singletonCImpl.providePromotionScheduleHelperProvider.get());
      return instance;
    }

    private RecommendedItemsFragment injectRecommendedItemsFragment2(
        RecommendedItemsFragment instance) {
      // Uses BaseBottomSheetDialogFragment's injector for the theme helper, unlike the
      // BaseFragment injector used for ordinary screens; picking the wrong one for a new sheet
      // would not compile unless the types are compatible.
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      RecommendedItemsFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private CashbackHistoryFragment injectCashbackHistoryFragment2(
        CashbackHistoryFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CashbackHistoryFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private CityListFragment injectCityListFragment2(CityListFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CityListFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment2(
        BaseBottomSheetDialogFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private BaseMediaBottomSheetDialogFragment injectBaseMediaBottomSheetDialogFragment2(
        BaseMediaBottomSheetDialogFragment instance) {
      // Media sheets use a separate injector from BaseBottomSheetDialogFragment's, so the theme
      // field they fill is the one that injector targets.
      BaseMediaBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private PromotionBottomFragment injectPromotionBottomFragment2(
        PromotionBottomFragment instance) {
      // Three injections: theme helper through the bottom-sheet injector, then ImageHelper and
      // LocalStorageService through the class's own injector.
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      PromotionBottomFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      PromotionBottomFragment_MembersInjector.injectLocalStorageService(instance, singletonCImpl.provideLocalStorageServiceProvider.get());
      return instance;
    }

    private FiltersBottomFragment injectFiltersBottomFragment2(FiltersBottomFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      FiltersBottomFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private ItemBottomFragment injectItemBottomFragment2(ItemBottomFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      ItemBottomFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      ItemBottomFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private RatingBottomFragment injectRatingBottomFragment2(RatingBottomFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      RatingBottomFragment_MembersInjector.injectLocalStorageService(instance, singletonCImpl.provideLocalStorageServiceProvider.get());
      return instance;
    }

    private CategoriesFragment injectCategoriesFragment2(CategoriesFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CategoriesFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      CategoriesFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private CompanyDetailsFragment injectCompanyDetailsFragment2(CompanyDetailsFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CompanyDetailsFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      CompanyDetailsFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private FavoritesFragment injectFavoritesFragment2(FavoritesFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      FavoritesFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      FavoritesFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private CompanyMapFragment injectCompanyMapFragment2(CompanyMapFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private MediaPopupFragment injectMediaPopupFragment2(MediaPopupFragment instance) {
      // Media-sheet theme injector first, then the analytics manager and ImageHelper; compare with
      // PromotionBottomFragment, which uses the plain bottom-sheet injector.
      BaseMediaBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      MediaPopupFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      MediaPopupFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private CompanyListFragment injectCompanyListFragment2(CompanyListFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CompanyListFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      CompanyListFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private MainCompanyFragment injectMainCompanyFragment2(MainCompanyFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      MainCompanyFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      MainCompanyFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private CompanySearchFragment injectCompanySearchFragment2(CompanySearchFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CompanySearchFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private OrderCompleteFragment injectOrderCompleteFragment2(OrderCompleteFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      OrderCompleteFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private ReviewCompleteFragment injectReviewCompleteFragment2(ReviewCompleteFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      ReviewCompleteFragment_MembersInjector.injectLocalStorageService(instance, singletonCImpl.provideLocalStorageServiceProvider.get());
      return instance;
    }

    private IntroFragment injectIntroFragment2(IntroFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private MapFragment injectMapFragment2(MapFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      // Gets both the analytics manager and LocalStorageService directly, in addition to whatever
      // MapViewModel receives, so the fragment and its ViewModel hold the same storage object.
      MapFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      MapFragment_MembersInjector.injectLocalStorageService(instance, singletonCImpl.provideLocalStorageServiceProvider.get());
      return instance;
    }

    private NotificationsFragment injectNotificationsFragment2(NotificationsFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      NotificationsFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      NotificationsFragment_MembersInjector.injectImageHelper(instance, singletonCImpl.provideImageHelperProvider.get());
      return instance;
    }

    private ActiveOrdersFragment injectActiveOrdersFragment2(ActiveOrdersFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private CancelOrderFragment injectCancelOrderFragment2(CancelOrderFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private CheckoutFragment injectCheckoutFragment2(CheckoutFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      CheckoutFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private OrderFragment injectOrderFragment2(OrderFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private OrderDetailsFragment injectOrderDetailsFragment2(OrderDetailsFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      OrderDetailsFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private HistoryOrdersFragment injectHistoryOrdersFragment2(HistoryOrdersFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private PaymentMethodFragment injectPaymentMethodFragment2(PaymentMethodFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      PaymentMethodFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      // The CurrencyHelper comes from FragmentCImpl.currencyHelper() and is new for this fragment,
      // not shared with any ViewModel's helper.
      PaymentMethodFragment_MembersInjector.injectCurrencyHelper(instance, currencyHelper());
      return instance;
    }

    private PaymentWebviewFragment injectPaymentWebviewFragment2(PaymentWebviewFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      PaymentWebviewFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private OrderReviewFragment injectOrderReviewFragment2(OrderReviewFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      // The analytics manager is set through BaseOrderReviewFragment's injector, the same call
      // used for BaseOrderReviewFragment itself just below.
      BaseOrderReviewFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private BaseOrderReviewFragment injectBaseOrderReviewFragment2(BaseOrderReviewFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      BaseOrderReviewFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private CourierTrackingFragment injectCourierTrackingFragment2(CourierTrackingFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private AuthBottomFragment injectAuthBottomFragment2(AuthBottomFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private PhoneConfirmBottomFragment injectPhoneConfirmBottomFragment2(
        PhoneConfirmBottomFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      SettingsFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private AccountSettingsFragment injectAccountSettingsFragment2(
        AccountSettingsFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    /**
     * Only the theme helper is injected; everything else the splash screen uses reaches it through
     * SplashViewModel.
     */
    private SplashFragment injectSplashFragment2(SplashFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      return instance;
    }

    private MessengersFragment injectMessengersFragment2(MessengersFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      MessengersFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }

    private SupportFragment injectSupportFragment2(SupportFragment instance) {
      BaseFragment_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      SupportFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }
  }

  /**
   * Service-level object used for FcmMessagingService; it reaches every value through the
   * singleton, since no services here need per-service providers.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectFcmMessagingService(FcmMessagingService fcmMessagingService) {
      injectFcmMessagingService2(fcmMessagingService);
    }

    /**
     * NotificationUtils comes from the memoized singleton provider (case 11), so the service and
     * NotificationReceiver share one NotificationUtils built from the application context.
     */
    private FcmMessagingService injectFcmMessagingService2(FcmMessagingService instance) {
      FcmMessagingService_MembersInjector.injectAppThemeHelper(instance, singletonCImpl.provideAppThemeHelperProvider.get());
      FcmMessagingService_MembersInjector.injectNotificationUtils(instance, singletonCImpl.notificationUtilsProvider.get());
      FcmMessagingService_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.provideAnalyticManagerProvider.get());
      return instance;
    }
  }

  /**
   * Retained-activity level: owns the memoized ActivityRetainedLifecycle and creates activity
   * builders that all share this object as parent.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Non-final because it is assigned in initialize(); it must be set before
     * getActivityRetainedLifecycle() is called, which the constructor guarantees.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle a per-object singleton: every call to
      // getActivityRetainedLifecycle on this retained object returns the same instance, while a
      // different retained object gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder receives this retained object, so activities built through it share
      // the same ActivityRetainedLifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through the switching provider; later calls return the
      // cached value from DoubleCheck.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same switching scheme as the ViewModel provider but with a single case, id 0, for the
     * lifecycle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is ever created by initialize() above, so this throw marks a broken mapping.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds every app-wide dependency as a provider wrapped in DoubleCheck, so each is built at most
   * once per SingletonCImpl, on first get(), with concurrent first calls sharing one result. Child
   * objects read these fields directly through their singletonCImpl reference.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Source of the Context and Application values for cases that need them; it is read only when
     * a provider's get() runs, never during initialize().
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Assigned by a field initializer, which Java runs before the constructor body, so
     * initialize() can already pass it to every SwitchingProvider.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The provider fields below are assigned once in initialize() and then only read; their
     * declaration order follows the order of assignment there, not the switch ids.
     */
    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    private Provider<LocalStorageService> provideLocalStorageServiceProvider;

    private Provider<AppDatabase> provideAppDataBaseProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<UserSessionHelper> provideUserSessionHelperProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<ApiService> provideApiServiceProvider;

    private Provider<ABTestDao> provideABTestDaoProvider;

    private Provider<AppRepository> provideAppRepositoryProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<AppThemeHelper> provideAppThemeHelperProvider;

    private Provider<NotificationUtils> notificationUtilsProvider;

    private Provider<AnalyticManager> provideAnalyticManagerProvider;

    private Provider<ImageHelper> provideImageHelperProvider;

    private Provider<PromotionScheduleHelper> providePromotionScheduleHelperProvider;

    private Provider<CityDao> provideCityDaoProvider;

    private Provider<AddressRepository> provideAddressRepositoryProvider;

    private Provider<UserStateDao> provideUserStateDaoProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<CartItemDao> provideCartItemDaoProvider;

    private Provider<OrderReviewDao> provideOrderReviewDaoProvider;

    private Provider<OrderRepository> provideOrderRepositoryProvider;

    private Provider<AddressDetailsInteractor> provideAddressDetailsInteractorProvider;

    private Provider<CartRepository> provideCartRepositoryProvider;

    private Provider<CompanyDao> provideCompanyDaoProvider;

    private Provider<CompaniesRepository> provideCompaniesRepositoryProvider;

    private Provider<CheckoutRepository> provideCheckoutRepositoryProvider;

    private Provider<CheckoutInteractor> provideCheckoutInteractorProvider;

    private Provider<ItemsRepository> provideItemsRepositoryProvider;

    private Provider<ItemsDao> provideItemsDaoProvider;

    private Provider<ItemsInteractor> provideItemsInteractorProvider;

    private Provider<CompanyScheduleHelper> provideCompanyScheduleHelperProvider;

    private Provider<CompaniesInteractor> provideCompaniesInteractorProvider;

    /**
     * The module is stored before initialize() so that, by the time any provider's get() runs,
     * switch cases reading applicationContextModule find it set.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not memoized: each call asks AppModule's static factory for a CheckoutSocketManager built
     * from the shared Gson, so every CheckoutViewModel gets a separate manager.
     */
    private CheckoutSocketManager checkoutSocketManager() {
      return AppModule_ProvideCheckoutSocketManagerFactory.provideCheckoutSocketManager(provideGsonProvider.get());
    }

    /**
     * Each assignment only wraps a SwitchingProvider in DoubleCheck; no get() is called here, so
     * the order of these lines does not have to follow dependency order. For example,
     * provideLocalStorageServiceProvider (id 1) is assigned after provideDataStoreProvider (id 2),
     * but nothing is resolved until later. The ids are fixed per type and must match the case
     * labels below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 2));
      this.provideLocalStorageServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocalStorageService>(singletonCImpl, 1));
      this.provideAppDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 6));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 7));
      this.provideUserSessionHelperProvider = DoubleCheck.provider(new SwitchingProvider<UserSessionHelper>(singletonCImpl, 5));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 3));
      this.provideABTestDaoProvider = DoubleCheck.provider(new SwitchingProvider<ABTestDao>(singletonCImpl, 8));
      this.provideAppRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppRepository>(singletonCImpl, 0));
      this.provideResourcesProvider = DoubleCheck.provider(new SwitchingProvider<Resources>(singletonCImpl, 10));
      this.provideAppThemeHelperProvider = DoubleCheck.provider(new SwitchingProvider<AppThemeHelper>(singletonCImpl, 9));
      this.notificationUtilsProvider = DoubleCheck.provider(new SwitchingProvider<NotificationUtils>(singletonCImpl, 11));
      this.provideAnalyticManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticManager>(singletonCImpl, 12));
      this.provideImageHelperProvider = DoubleCheck.provider(new SwitchingProvider<ImageHelper>(singletonCImpl, 13));
      this.providePromotionScheduleHelperProvider = DoubleCheck.provider(new SwitchingProvider<PromotionScheduleHelper>(singletonCImpl, 14));
      this.provideCityDaoProvider = DoubleCheck.provider(new SwitchingProvider<CityDao>(singletonCImpl, 16));
      this.provideAddressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AddressRepository>(singletonCImpl, 15));
      this.provideUserStateDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserStateDao>(singletonCImpl, 18));
      this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonCImpl, 17));
      this.provideCartItemDaoProvider = DoubleCheck.provider(new SwitchingProvider<CartItemDao>(singletonCImpl, 20));
      this.provideOrderReviewDaoProvider = DoubleCheck.provider(new SwitchingProvider<OrderReviewDao>(singletonCImpl, 21));
      this.provideOrderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrderRepository>(singletonCImpl, 19));
      this.provideAddressDetailsInteractorProvider = DoubleCheck.provider(new SwitchingProvider<AddressDetailsInteractor>(singletonCImpl, 22));
      this.provideCartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CartRepository>(singletonCImpl, 23));
      this.provideCompanyDaoProvider = DoubleCheck.provider(new SwitchingProvider<CompanyDao>(singletonCImpl, 25));
      this.provideCompaniesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CompaniesRepository>(singletonCImpl, 24));
      this.provideCheckoutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutRepository>(singletonCImpl, 27));
      this.provideCheckoutInteractorProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutInteractor>(singletonCImpl, 26));
      this.provideItemsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ItemsRepository>(singletonCImpl, 29));
      this.provideItemsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ItemsDao>(singletonCImpl, 30));
      this.provideItemsInteractorProvider = DoubleCheck.provider(new SwitchingProvider<ItemsInteractor>(singletonCImpl, 28));
      this.provideCompanyScheduleHelperProvider = DoubleCheck.provider(new SwitchingProvider<CompanyScheduleHelper>(singletonCImpl, 31));
      this.provideCompaniesInteractorProvider = DoubleCheck.provider(new SwitchingProvider<CompaniesInteractor>(singletonCImpl, 32));
    }

    /**
     * Forwards to injectApp2, which sets AppRepository on the App object; that first get() is what
     * builds the network and storage chain for most callers.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    /**
     * Returns an empty set, so this graph contributes no value for the fragment context fix flag
     * and Hilt's default setting for that flag stays in effect.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a new retained builder; the retained objects it builds share this
      // singleton but each has its own lifecycle.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * First AppRepository request trace: case 0 needs LocalStorageService (case 1, which needs
     * DataStore from case 2), ApiService (case 3, needing OkHttpClient from case 4, which needs
     * UserSessionHelper from case 5 and so AppDatabase from case 6 and Gson from case 7), then
     * Gson again, now cached, and ABTestDao (case 8, reusing the cached AppDatabase).
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectAppRepository(instance, provideAppRepositoryProvider.get());
      return instance;
    }

    @Override
    public void injectNotificationReceiver(NotificationReceiver notificationReceiver) {
      injectNotificationReceiver2(notificationReceiver);
    }

    /**
     * Lets code outside field injection ask for the theme helper directly; it returns the same
     * shared object the views, fragments and activities receive.
     */
    @Override
    public AppThemeHelper appThemeHelper() {
      return provideAppThemeHelperProvider.get();
    }

    /**
     * Three injections in order: NotificationUtils, LocalStorageService, analytics manager; all
     * three are the shared singletons also used by FcmMessagingService and the activities.
     */
    private NotificationReceiver injectNotificationReceiver2(NotificationReceiver instance) {
      NotificationReceiver_MembersInjector.injectNotificationUtils(instance, notificationUtilsProvider.get());
      NotificationReceiver_MembersInjector.injectLocalStorageService(instance, provideLocalStorageServiceProvider.get());
      NotificationReceiver_MembersInjector.injectAnalyticsManager(instance, provideAnalyticManagerProvider.get());
      return instance;
    }

    /**
     * Dispatches on id to the right module factory; since every instance is wrapped in DoubleCheck
     * in initialize(), each case body runs at most once per SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dependencies are fetched through the memoized fields, never by recursing into this
        // switch directly, so a shared type such as AppDatabase is built once even though several
        // DAOs and UserSessionHelper ask for it.
        switch (id) {
          case 0: // live.dots.repository.AppRepository 
          // AppRepository gets storage, API access, Gson and the A/B test DAO; the same ABTestDao
          // object is later passed to SplashViewModel.
          return (T) RepositoryModule_ProvideAppRepositoryFactory.provideAppRepository(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideABTestDaoProvider.get());

          case 1: // live.dots.local.LocalStorageService 
          // LocalStorageService wraps the DataStore from case 2; most other cases depend on it, so
          // it is usually among the first objects built.
          return (T) AppModule_ProvideLocalStorageServiceFactory.provideLocalStorageService(singletonCImpl.provideDataStoreProvider.get());

          case 2: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          // The DataStore is built from the application Context supplied by the stored module; it
          // is the root of the storage chain and depends on nothing else in this graph.
          return (T) AppModule_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // live.dots.network.ApiService 
          // ApiService is built from the shared OkHttpClient, so all repositories that take
          // ApiService send requests through one client.
          return (T) ApiModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideOkHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // The HTTP client depends on storage, Context and UserSessionHelper; building it first
          // time therefore also builds AppDatabase and Gson through case 5.
          return (T) ApiModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.provideLocalStorageServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserSessionHelperProvider.get());

          case 5: // live.dots.utils.UserSessionHelper 
          // UserSessionHelper takes LocalStorageService, AppDatabase and Gson; it is reached only
          // through the OkHttpClient here.
          return (T) AppModule_ProvideUserSessionHelperFactory.provideUserSessionHelper(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAppDataBaseProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 6: // live.dots.database.AppDatabase 
          // AppDatabase is built from Context alone; cases 8, 16, 18, 20, 21, 25 and 30 each
          // derive a DAO from this one object.
          return (T) AppModule_ProvideAppDataBaseFactory.provideAppDataBase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.google.gson.Gson 
          // Gson needs no inputs; the single instance is shared by repositories, helpers, several
          // ViewModels and every CheckoutSocketManager.
          return (T) RepositoryModule_ProvideGsonFactory.provideGson();

          case 8: // live.dots.database.dao.ABTestDao 
          // Each DAO case follows this shape: one static DaoModule call on the shared AppDatabase.
          return (T) DaoModule_ProvideABTestDaoFactory.provideABTestDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 9: // live.dots.utils.helpers.AppThemeHelper 
          // AppThemeHelper needs storage, Gson and Resources; ImageHelper (case 13) depends on it
          // in turn.
          return (T) AppModule_ProvideAppThemeHelperFactory.provideAppThemeHelper(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideResourcesProvider.get());

          case 10: // android.content.res.Resources 
          // Resources are obtained through a static call that takes no Context from this graph.
          return (T) AppModule_ProvideResourcesFactory.provideResources();

          case 11: // live.dots.utils.NotificationUtils 
          // The only case that calls a constructor directly instead of a module factory; it takes
          // the application Context.
          return (T) new NotificationUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // live.dots.analytic.AnalyticManager 
          // AnalyticManager is built from the application Context alone, so it can be created
          // without touching storage or network.
          return (T) AppModule_ProvideAnalyticManagerFactory.provideAnalyticManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // live.dots.utils.helpers.ImageHelper 
          // ImageHelper's only input is the shared AppThemeHelper, so building it first time also
          // builds the theme helper if needed.
          return (T) AppModule_ProvideImageHelperFactory.provideImageHelper(singletonCImpl.provideAppThemeHelperProvider.get());

          case 14: // live.dots.utils.helpers.schedulers.PromotionScheduleHelper 
          // Built with no inputs; the same object goes to CartViewModel, ItemBottomViewModel,
          // CartFragment and ItemsInteractor.
          return (T) AppModule_ProvidePromotionScheduleHelperFactory.providePromotionScheduleHelper();

          case 15: // live.dots.repository.AddressRepository 
          // AddressRepository combines storage, API, Gson and CityDao; CompaniesRepository and
          // AddressDetailsInteractor both hold this same instance.
          return (T) RepositoryModule_ProvideAddressRepositoryFactory.provideAddressRepository(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideCityDaoProvider.get());

          case 16: // live.dots.database.dao.CityDao 
          return (T) DaoModule_ProvideCityDaoFactory.provideCityDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 17: // live.dots.repository.UserRepository 
          // UserRepository takes storage, API and UserStateDao.
          return (T) RepositoryModule_ProvideUserRepositoryFactory.provideUserRepository(singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideUserStateDaoProvider.get());

          case 18: // live.dots.database.dao.UserStateDao 
          return (T) DaoModule_ProvideUserStateDaoFactory.provideUserStateDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 19: // live.dots.repository.OrderRepository 
          // OrderRepository takes the API, two DAOs and storage; its CartItemDao is the same
          // object CartRepository and ItemsInteractor receive.
          return (T) RepositoryModule_ProvideOrderRepositoryFactory.provideOrderRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideCartItemDaoProvider.get(), singletonCImpl.provideOrderReviewDaoProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 20: // live.dots.database.dao.CartItemDao 
          return (T) DaoModule_ProvideCartItemDaoFactory.provideCartItemDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 21: // live.dots.database.dao.OrderReviewDao 
          return (T) DaoModule_ProvideOrderReviewDaoFactory.provideOrderReviewDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 22: // live.dots.ui.address.validation.AddressDetailsInteractor 
          // AddressDetailsInteractor wraps the shared AddressRepository, so address changes made
          // through either see the same repository object.
          return (T) RepositoryModule_ProvideAddressDetailsInteractorFactory.provideAddressDetailsInteractor(singletonCImpl.provideAddressRepositoryProvider.get());

          case 23: // live.dots.repository.CartRepository 
          // Argument order here is Gson, CartItemDao, ApiService, LocalStorageService, which
          // differs from the order other repositories use and must match provideCartRepository's
          // parameters.
          return (T) RepositoryModule_ProvideCartRepositoryFactory.provideCartRepository(singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideCartItemDaoProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 24: // live.dots.repository.CompaniesRepository 
          // CompaniesRepository depends on AddressRepository, so its first build may also build
          // CityDao and AddressRepository.
          return (T) RepositoryModule_ProvideCompaniesRepositoryFactory.provideCompaniesRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideCompanyDaoProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideAddressRepositoryProvider.get());

          case 25: // live.dots.database.dao.CompanyDao 
          return (T) DaoModule_ProvideCompanyDaoFactory.provideCompanyDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 26: // live.dots.ui.orders.checkout.helpers.CheckoutInteractor 
          // CheckoutInteractor gathers CheckoutRepository, storage, CartRepository, analytics and
          // Gson; the CartRepository is the same object CartViewModel and CheckoutViewModel
          // receive.
          return (T) RepositoryModule_ProvideCheckoutInteractorFactory.provideCheckoutInteractor(singletonCImpl.provideCheckoutRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideCartRepositoryProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 27: // live.dots.repository.CheckoutRepository 
          // CheckoutRepository needs only the API and storage.
          return (T) RepositoryModule_ProvideCheckoutRepositoryFactory.provideCheckoutRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 28: // live.dots.ui.companies.ItemsInteractor 
          // ItemsInteractor is built from ItemsRepository, PromotionScheduleHelper, both
          // item-related DAOs and storage, all shared singletons.
          return (T) RepositoryModule_ProvideItemsInteractorFactory.provideItemsInteractor(singletonCImpl.provideItemsRepositoryProvider.get(), singletonCImpl.providePromotionScheduleHelperProvider.get(), singletonCImpl.provideCartItemDaoProvider.get(), singletonCImpl.provideItemsDaoProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get());

          case 29: // live.dots.repository.ItemsRepository 
          // ItemsRepository takes only the ApiService, so it holds no database access of its own.
          return (T) RepositoryModule_ProvideItemsRepositoryFactory.provideItemsRepository(singletonCImpl.provideApiServiceProvider.get());

          case 30: // live.dots.database.dao.ItemsDao 
          return (T) DaoModule_ProvideItemsDaoFactory.provideItemsDao(singletonCImpl.provideAppDataBaseProvider.get());

          case 31: // live.dots.utils.helpers.schedulers.CompanyScheduleHelper 
          // Built with no inputs, like PromotionScheduleHelper; several ViewModels and
          // CompaniesInteractor share this one object.
          return (T) AppModule_ProvideCompanyScheduleHelperFactory.provideCompanyScheduleHelper();

          case 32: // live.dots.ui.companies.CompaniesInteractor 
          // CompaniesInteractor combines CompaniesRepository, storage, CompanyDao and
          // CompanyScheduleHelper; the CompanyDao is the same one CompaniesRepository received.
          return (T) RepositoryModule_ProvideCompaniesInteractorFactory.provideCompaniesInteractor(singletonCImpl.provideCompaniesRepositoryProvider.get(), singletonCImpl.provideLocalStorageServiceProvider.get(), singletonCImpl.provideCompanyDaoProvider.get(), singletonCImpl.provideCompanyScheduleHelperProvider.get());

          // initialize() assigns only ids 0 to 32, so reaching this throw means an id and its case
          // label no longer match.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
