/*
 * Declares the app's dependency-injection graph as a tree of Dagger components: SingletonC is the
 * root, ActivityRetainedC and ServiceC sit under it, ActivityC and ViewModelC sit under the
 * retained component, FragmentC and ViewC sit under ActivityC, and ViewWithFragmentC sits under
 * FragmentC. A parent learns of each child only through the small builder modules at the end,
 * which it lists in its own modules array and which bind a library builder type to the child's
 * nested Builder. Components are built from the top down, so a child sees every binding of its
 * ancestors but none of its siblings'. Each component extends the injector interfaces of the
 * classes it fills in and the entry-point interfaces through which library managers fetch builders
 * and factories from it.
 */
package live.dots.di;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import live.dots.data.FcmMessagingService_GeneratedInjector;
import live.dots.ui.about.AboutViewModel_HiltModules;
import live.dots.ui.address.base.BaseAddressFragment_GeneratedInjector;
import live.dots.ui.address.base.BaseAddressViewModel_HiltModules;
import live.dots.ui.address.checkout.CreateNewAddressViewModel_HiltModules;
import live.dots.ui.address.edit.AddressEditViewModel_HiltModules;
import live.dots.ui.address.list.AddressListFragment_GeneratedInjector;
import live.dots.ui.address.list.AddressListViewModel_HiltModules;
import live.dots.ui.address.manual.ManualEditAddressFragment_GeneratedInjector;
import live.dots.ui.address.manual.ManualEditAddressViewModel_HiltModules;
import live.dots.ui.cart.CartFragment_GeneratedInjector;
import live.dots.ui.cart.CartViewModel_HiltModules;
import live.dots.ui.cart.recommended.RecommendedItemsFragment_GeneratedInjector;
import live.dots.ui.cart.recommended.RecommendedItemsViewModel_HiltModules;
import live.dots.ui.cashback.CashbackHistoryFragment_GeneratedInjector;
import live.dots.ui.cashback.CashbackHistoryViewModel_HiltModules;
import live.dots.ui.city.CityListFragment_GeneratedInjector;
import live.dots.ui.city.CityListViewModel_HiltModules;
import live.dots.ui.common.CompanyRatingView_GeneratedInjector;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment_GeneratedInjector;
import live.dots.ui.common.base.BaseDialogFragment;
import live.dots.ui.common.base.BaseFragment_GeneratedInjector;
import live.dots.ui.common.base.BaseImageDialogFragment;
import live.dots.ui.common.base.BaseMediaBottomSheetDialogFragment_GeneratedInjector;
import live.dots.ui.common.base.VerticalAlignedDialogFragment;
import live.dots.ui.common.custom.DotsAddressToolbar_GeneratedInjector;
import live.dots.ui.common.custom.DotsAnimationView_GeneratedInjector;
import live.dots.ui.common.custom.DotsBorderedButton_GeneratedInjector;
import live.dots.ui.common.custom.DotsCashbackEditText_GeneratedInjector;
import live.dots.ui.common.custom.DotsConfirmButton_GeneratedInjector;
import live.dots.ui.common.custom.DotsDetailsButton_GeneratedInjector;
import live.dots.ui.common.custom.DotsDividerView_GeneratedInjector;
import live.dots.ui.common.custom.DotsEditText_GeneratedInjector;
import live.dots.ui.common.custom.DotsFilter_GeneratedInjector;
import live.dots.ui.common.custom.DotsGeneralToolbar_GeneratedInjector;
import live.dots.ui.common.custom.DotsHorizontalCounter_GeneratedInjector;
import live.dots.ui.common.custom.DotsImageEditText_GeneratedInjector;
import live.dots.ui.common.custom.DotsImageView_GeneratedInjector;
import live.dots.ui.common.custom.DotsMediaPopupButton_GeneratedInjector;
import live.dots.ui.common.custom.DotsModifierCardCounter_GeneratedInjector;
import live.dots.ui.common.custom.DotsModifierCounter_GeneratedInjector;
import live.dots.ui.common.custom.DotsPriceButtonWithInformer_GeneratedInjector;
import live.dots.ui.common.custom.DotsPriceButton_GeneratedInjector;
import live.dots.ui.common.custom.DotsProgressBar_GeneratedInjector;
import live.dots.ui.common.custom.DotsSocialMediaButton_GeneratedInjector;
import live.dots.ui.common.custom.DotsTabLayout_GeneratedInjector;
import live.dots.ui.common.custom.DotsTextView_GeneratedInjector;
import live.dots.ui.common.custom.DotsTipVariant_GeneratedInjector;
import live.dots.ui.common.custom.DotsVerticalCounter_GeneratedInjector;
import live.dots.ui.common.custom.checkout.DotsCheckoutDeliveryBlock_GeneratedInjector;
import live.dots.ui.common.custom.checkout.DotsInformerBlock_GeneratedInjector;
import live.dots.ui.common.skeleton.CashbackTransactionSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.CashbackViewSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.DarkCircleFilterSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.DarkFilterSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.DarkImageSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.ItemSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.LightFilterSkeleton_GeneratedInjector;
import live.dots.ui.common.skeleton.MarkerSkeleton_GeneratedInjector;
import live.dots.ui.companies.bottominfo.PromotionBottomFragment_GeneratedInjector;
import live.dots.ui.companies.bottominfo.filters.FiltersBottomFragment_GeneratedInjector;
import live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel_HiltModules;
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment_GeneratedInjector;
import live.dots.ui.companies.bottominfo.item.ItemBottomViewModel_HiltModules;
import live.dots.ui.companies.bottominfo.rating.RatingBottomFragment_GeneratedInjector;
import live.dots.ui.companies.bottominfo.rating.RatingBottomViewModel_HiltModules;
import live.dots.ui.companies.categories.CategoriesFragment_GeneratedInjector;
import live.dots.ui.companies.categories.CategoriesViewModel_HiltModules;
import live.dots.ui.companies.details.CompanyDetailViewModel_HiltModules;
import live.dots.ui.companies.details.CompanyDetailsFragment_GeneratedInjector;
import live.dots.ui.companies.details.favorites.FavoritesFragment_GeneratedInjector;
import live.dots.ui.companies.details.favorites.FavoritesViewModel_HiltModules;
import live.dots.ui.companies.details.map.CompanyMapFragment_GeneratedInjector;
import live.dots.ui.companies.details.map.CompanyMapViewModel_HiltModules;
import live.dots.ui.companies.details.media_popup.MediaPopupFragment_GeneratedInjector;
import live.dots.ui.companies.details.media_popup.MediaPopupViewModel_HiltModules;
import live.dots.ui.companies.list.CompanyListFragment_GeneratedInjector;
import live.dots.ui.companies.list.CompanyListViewModel_HiltModules;
import live.dots.ui.companies.main.MainCompanyFragment_GeneratedInjector;
import live.dots.ui.companies.main.MainCompanyViewModel_HiltModules;
import live.dots.ui.companies.search.CompanySearchFragment_GeneratedInjector;
import live.dots.ui.companies.search.CompanySearchViewModel_HiltModules;
import live.dots.ui.complete.OrderCompleteFragment_GeneratedInjector;
import live.dots.ui.complete.review.ReviewCompleteFragment_GeneratedInjector;
import live.dots.ui.intro.IntroFragment_GeneratedInjector;
import live.dots.ui.intro.IntroViewModel_HiltModules;
import live.dots.ui.main.MainActivity_GeneratedInjector;
import live.dots.ui.map.MapFragment_GeneratedInjector;
import live.dots.ui.map.MapViewModel_HiltModules;
import live.dots.ui.notifications.NotificationsFragment_GeneratedInjector;
import live.dots.ui.notifications.NotificationsViewModel_HiltModules;
import live.dots.ui.orders.active.ActiveOrdersFragment_GeneratedInjector;
import live.dots.ui.orders.active.ActiveOrdersViewModel_HiltModules;
import live.dots.ui.orders.cancel.CancelOrderFragment_GeneratedInjector;
import live.dots.ui.orders.cancel.CancelOrderViewModel_HiltModules;
import live.dots.ui.orders.checkout.CheckoutFragment_GeneratedInjector;
import live.dots.ui.orders.checkout.CheckoutViewModel_HiltModules;
import live.dots.ui.orders.details.OrderFragment_GeneratedInjector;
import live.dots.ui.orders.details.detail.OrderDetailViewModel_HiltModules;
import live.dots.ui.orders.details.detail.OrderDetailsFragment_GeneratedInjector;
import live.dots.ui.orders.history.HistoryOrdersFragment_GeneratedInjector;
import live.dots.ui.orders.history.HistoryOrdersViewModel_HiltModules;
import live.dots.ui.orders.pay.PaymentMethodFragment_GeneratedInjector;
import live.dots.ui.orders.pay.PaymentWebviewFragment_GeneratedInjector;
import live.dots.ui.orders.review.OrderReviewViewModel_HiltModules;
import live.dots.ui.orders.review.addComment.OrderReviewFragment_GeneratedInjector;
import live.dots.ui.orders.review.base.BaseOrderReviewFragment_GeneratedInjector;
import live.dots.ui.orders.tracking.CourierTrackingFragment_GeneratedInjector;
import live.dots.ui.orders.tracking.CourierTrackingViewModel_HiltModules;
import live.dots.ui.profile.ProfileFragment_GeneratedInjector;
import live.dots.ui.profile.ProfileViewModel_HiltModules;
import live.dots.ui.profile.auth.AuthBottomFragment_GeneratedInjector;
import live.dots.ui.profile.auth.AuthBottomViewModel_HiltModules;
import live.dots.ui.profile.confirm.PhoneConfirmBottomFragment_GeneratedInjector;
import live.dots.ui.profile.confirm.PhoneConfirmBottomViewModel_HiltModules;
import live.dots.ui.settings.SettingsFragment_GeneratedInjector;
import live.dots.ui.settings.SettingsViewModel_HiltModules;
import live.dots.ui.settings.account.AccountSettingsFragment_GeneratedInjector;
import live.dots.ui.settings.account.AccountSettingsViewModel_HiltModules;
import live.dots.ui.splash.SplashFragment_GeneratedInjector;
import live.dots.ui.splash.SplashViewModel_HiltModules;
import live.dots.ui.support.MessengersFragment_GeneratedInjector;
import live.dots.ui.support.MessengersViewModel_HiltModules;
import live.dots.ui.support.SupportFragment_GeneratedInjector;
import live.dots.ui.support.SupportViewModel_HiltModules;
import live.dots.ui.update.ForceUpdateActivity_GeneratedInjector;
import live.dots.utils.helpers.notifications.NotificationReceiver_GeneratedInjector;

/**
 * Keeping every component in one outer class puts all the parent-to-child links in one place: a
 * new component level means a new nested class here plus a builder module that some parent lists
 * in its modules array.
 */
public final class App_HiltComponents {
  /**
   * Private, so no code outside this class can create an instance; the class holds no state and
   * only groups the nested types.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf component for views tied to a fragment. It is reached only through FragmentC, the sole
   * component whose modules array lists ViewWithFragmentCBuilderModule, so it inherits fragment,
   * activity, retained and singleton bindings. It installs no modules and extends only library
   * interfaces, so at present no app class is injected through it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component, a child of ActivityC because ActivityC installs
   * FragmentCBuilderModule. Each *_GeneratedInjector interface it extends adds the
   * member-injection method for one fragment class, so a fragment can be injected only if its
   * injector appears in this list; base classes such as BaseFragment and
   * BaseBottomSheetDialogFragment have their own entries too.
   * DefaultViewModelFactories.FragmentEntryPoint lets a fragment get its default ViewModel factory
   * from here, and installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent, BaseAddressFragment_GeneratedInjector, AddressListFragment_GeneratedInjector,
      ManualEditAddressFragment_GeneratedInjector, CartFragment_GeneratedInjector, RecommendedItemsFragment_GeneratedInjector,
      CashbackHistoryFragment_GeneratedInjector, CityListFragment_GeneratedInjector, BaseBottomSheetDialogFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector, BaseMediaBottomSheetDialogFragment_GeneratedInjector,
      PromotionBottomFragment_GeneratedInjector, FiltersBottomFragment_GeneratedInjector,
      ItemBottomFragment_GeneratedInjector, RatingBottomFragment_GeneratedInjector,
      CategoriesFragment_GeneratedInjector, CompanyDetailsFragment_GeneratedInjector,
      FavoritesFragment_GeneratedInjector, CompanyMapFragment_GeneratedInjector,
      MediaPopupFragment_GeneratedInjector, CompanyListFragment_GeneratedInjector,
      MainCompanyFragment_GeneratedInjector, CompanySearchFragment_GeneratedInjector,
      OrderCompleteFragment_GeneratedInjector, ReviewCompleteFragment_GeneratedInjector,
      IntroFragment_GeneratedInjector, MapFragment_GeneratedInjector,
      NotificationsFragment_GeneratedInjector, ActiveOrdersFragment_GeneratedInjector,
      CancelOrderFragment_GeneratedInjector, CheckoutFragment_GeneratedInjector,
      OrderFragment_GeneratedInjector, OrderDetailsFragment_GeneratedInjector,
      HistoryOrdersFragment_GeneratedInjector, PaymentMethodFragment_GeneratedInjector,
      PaymentWebviewFragment_GeneratedInjector, OrderReviewFragment_GeneratedInjector,
      BaseOrderReviewFragment_GeneratedInjector, CourierTrackingFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector, AuthBottomFragment_GeneratedInjector,
      PhoneConfirmBottomFragment_GeneratedInjector, SettingsFragment_GeneratedInjector,
      AccountSettingsFragment_GeneratedInjector, SplashFragment_GeneratedInjector,
      MessengersFragment_GeneratedInjector, SupportFragment_GeneratedInjector {
    // FragmentCBuilderModule binds this to FragmentComponentBuilder; FragmentComponentManager
    // fetches it from the host activity's ActivityC, sets the fragment instance and calls build,
    // so a fragment's component always hangs under its activity's component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for the custom views and skeleton placeholders, a child of ActivityC through
   * ViewCBuilderModule. Because it sits under ActivityC rather than FragmentC, these views can
   * receive activity, retained and singleton bindings but not fragment bindings, even when they
   * appear in a fragment's layout. It installs no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent,
      CompanyRatingView_GeneratedInjector, DotsAddressToolbar_GeneratedInjector,
      DotsAnimationView_GeneratedInjector, DotsBorderedButton_GeneratedInjector,
      DotsCashbackEditText_GeneratedInjector, DotsConfirmButton_GeneratedInjector,
      DotsDetailsButton_GeneratedInjector, DotsDividerView_GeneratedInjector,
      DotsEditText_GeneratedInjector, DotsFilter_GeneratedInjector,
      DotsGeneralToolbar_GeneratedInjector, DotsHorizontalCounter_GeneratedInjector,
      DotsImageEditText_GeneratedInjector, DotsImageView_GeneratedInjector,
      DotsMediaPopupButton_GeneratedInjector, DotsModifierCardCounter_GeneratedInjector,
      DotsModifierCounter_GeneratedInjector, DotsPriceButtonWithInformer_GeneratedInjector,
      DotsPriceButton_GeneratedInjector, DotsProgressBar_GeneratedInjector,
      DotsSocialMediaButton_GeneratedInjector, DotsTabLayout_GeneratedInjector,
      DotsTextView_GeneratedInjector, DotsTipVariant_GeneratedInjector,
      DotsVerticalCounter_GeneratedInjector, DotsCheckoutDeliveryBlock_GeneratedInjector,
      DotsInformerBlock_GeneratedInjector, CashbackTransactionSkeleton_GeneratedInjector,
      CashbackViewSkeleton_GeneratedInjector, DarkCircleFilterSkeleton_GeneratedInjector,
      DarkFilterSkeleton_GeneratedInjector, DarkImageSkeleton_GeneratedInjector,
      ItemSkeleton_GeneratedInjector, LightFilterSkeleton_GeneratedInjector,
      MarkerSkeleton_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component used when a ViewModel is created. It is a child of ActivityRetainedC through
   * ViewModelCBuilderModule, so it is a sibling of ActivityC: a ViewModel can use singleton and
   * retained bindings but never activity, fragment or view bindings. Each BindsModule entry
   * contributes one ViewModel's provider, which HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint. These entries pair one-to-one, in the same order, with the
   * KeyModule entries in ActivityRetainedC, so adding or removing a ViewModel means editing both
   * lists.
   */
  @Subcomponent(
      modules = {
          BaseAddressViewModel_HiltModules.BindsModule.class,
          AddressListViewModel_HiltModules.BindsModule.class,
          AddressEditViewModel_HiltModules.BindsModule.class,
          ManualEditAddressViewModel_HiltModules.BindsModule.class,
          CreateNewAddressViewModel_HiltModules.BindsModule.class,
          CartViewModel_HiltModules.BindsModule.class,
          RecommendedItemsViewModel_HiltModules.BindsModule.class,
          CashbackHistoryViewModel_HiltModules.BindsModule.class,
          CityListViewModel_HiltModules.BindsModule.class,
          FiltersBottomViewModel_HiltModules.BindsModule.class,
          ItemBottomViewModel_HiltModules.BindsModule.class,
          RatingBottomViewModel_HiltModules.BindsModule.class,
          CategoriesViewModel_HiltModules.BindsModule.class,
          CompanyDetailViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          CompanyMapViewModel_HiltModules.BindsModule.class,
          MediaPopupViewModel_HiltModules.BindsModule.class,
          CompanyListViewModel_HiltModules.BindsModule.class,
          MainCompanyViewModel_HiltModules.BindsModule.class,
          CompanySearchViewModel_HiltModules.BindsModule.class,
          IntroViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          ActiveOrdersViewModel_HiltModules.BindsModule.class,
          CancelOrderViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          OrderDetailViewModel_HiltModules.BindsModule.class,
          HistoryOrdersViewModel_HiltModules.BindsModule.class,
          OrderReviewViewModel_HiltModules.BindsModule.class,
          CourierTrackingViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          AuthBottomViewModel_HiltModules.BindsModule.class,
          PhoneConfirmBottomViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          AccountSettingsViewModel_HiltModules.BindsModule.class,
          AboutViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          MessengersViewModel_HiltModules.BindsModule.class,
          SupportViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // HiltViewModelFactory gets this builder from ActivityRetainedC, where ViewModelCBuilderModule
    // binds it to ViewModelComponentBuilder, passes in the ViewModel's saved state and builds a
    // fresh ViewModelC each time it creates a ViewModel.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component, a child of ActivityRetainedC through ActivityCBuilderModule; it
   * follows one activity instance while its parent survives configuration changes. It injects
   * MainActivity and ForceUpdateActivity through their injector interfaces and installs the
   * builder modules for FragmentC and ViewC, making those its children.
   * DefaultViewModelFactories.ActivityEntryPoint and the ActivityCreatorEntryPoint let the
   * activity assemble the factory that routes ViewModel requests to ViewModelC, and the two
   * builder entry points let the fragment and view managers pull child builders from it.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector,
      ForceUpdateActivity_GeneratedInjector {
    // ActivityComponentManager reaches this through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint, sets the activity and builds; the retained component
    // must therefore exist before an activity's own component can be created.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component shared by one activity across configuration changes, a child of SingletonC through
   * ActivityRetainedCBuilderModule. The KeyModule entries record which ViewModel classes come from
   * this graph, so the factory can check a requested class before building a ViewModelC; they must
   * stay paired with ViewModelC's BindsModule entries. Installing ActivityCBuilderModule and
   * ViewModelCBuilderModule makes ActivityC and ViewModelC siblings under it. The LifecycleModule
   * and lifecycle entry point expose the retained lifecycle to code in this scope.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          BaseAddressViewModel_HiltModules.KeyModule.class,
          AddressListViewModel_HiltModules.KeyModule.class,
          AddressEditViewModel_HiltModules.KeyModule.class,
          ManualEditAddressViewModel_HiltModules.KeyModule.class,
          CreateNewAddressViewModel_HiltModules.KeyModule.class,
          CartViewModel_HiltModules.KeyModule.class,
          RecommendedItemsViewModel_HiltModules.KeyModule.class,
          CashbackHistoryViewModel_HiltModules.KeyModule.class,
          CityListViewModel_HiltModules.KeyModule.class,
          FiltersBottomViewModel_HiltModules.KeyModule.class,
          ItemBottomViewModel_HiltModules.KeyModule.class,
          RatingBottomViewModel_HiltModules.KeyModule.class,
          CategoriesViewModel_HiltModules.KeyModule.class,
          CompanyDetailViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          CompanyMapViewModel_HiltModules.KeyModule.class,
          MediaPopupViewModel_HiltModules.KeyModule.class,
          CompanyListViewModel_HiltModules.KeyModule.class,
          MainCompanyViewModel_HiltModules.KeyModule.class,
          CompanySearchViewModel_HiltModules.KeyModule.class,
          IntroViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          ActiveOrdersViewModel_HiltModules.KeyModule.class,
          CancelOrderViewModel_HiltModules.KeyModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          OrderDetailViewModel_HiltModules.KeyModule.class,
          HistoryOrdersViewModel_HiltModules.KeyModule.class,
          OrderReviewViewModel_HiltModules.KeyModule.class,
          CourierTrackingViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          AuthBottomViewModel_HiltModules.KeyModule.class,
          PhoneConfirmBottomViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          AccountSettingsViewModel_HiltModules.KeyModule.class,
          AboutViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          MessengersViewModel_HiltModules.KeyModule.class,
          SupportViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The retained component manager obtains this through SingletonC's
    // ActivityRetainedComponentBuilderEntryPoint, which works because
    // ActivityRetainedCBuilderModule binds it to ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component, a child of SingletonC through ServiceCBuilderModule; its one app
   * injector is for FcmMessagingService, so that service sees singleton bindings and nothing
   * activity-related.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      FcmMessagingService_GeneratedInjector {
    /**
     * ServiceComponentManager gets this builder through SingletonC's
     * ServiceComponentBuilderEntryPoint, sets the service and builds its component.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          DaoModule.class,
          RepositoryModule.class,
          ApiModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      App_GeneratedInjector, BaseDialogFragment.DialogServiceEntryPoint,
      BaseImageDialogFragment.DialogServiceEntryPoint,
      VerticalAlignedDialogFragment.DialogServiceEntryPoint,
      NotificationReceiver_GeneratedInjector {
  }

  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed only by SingletonC, so every ActivityRetainedC is a direct child of the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityC; taking it out of that modules array would leave FragmentC unreachable
   * and give the fragment manager no builder to fetch.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only by SingletonC, which gives ServiceC the root as its parent.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed by ActivityC rather than FragmentC, which is why views built from ViewC cannot see
   * fragment bindings.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, not ActivityC, so ViewModelC's parent is the retained
   * component and activity bindings stay out of its reach.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by FragmentC, the deepest link in the chain: a ViewWithFragmentC sees bindings from
   * all four components above it.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
