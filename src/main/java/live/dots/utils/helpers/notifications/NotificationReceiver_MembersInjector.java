/*
 * Fills three fields of an existing NotificationReceiver: its notification utilities, its local
 * storage service and its analytics manager. The three providers are stored once, when the
 * injector is built through the constructor or through create. On every call, injectMembers takes
 * one value from each provider and passes it to the matching static setter. The setters can also
 * be called alone with ready values, each writing one field and leaving the others as they are.
 */
package live.dots.utils.helpers.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.local.LocalStorageService;
import live.dots.utils.NotificationUtils;

public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  private final Provider<NotificationUtils> notificationUtilsProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  private final Provider<AnalyticManager> analyticsManagerProvider;

  public NotificationReceiver_MembersInjector(
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AnalyticManager> analyticsManagerProvider) {
    this.notificationUtilsProvider = notificationUtilsProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<NotificationReceiver> create(
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AnalyticManager> analyticsManagerProvider) {
    return new NotificationReceiver_MembersInjector(notificationUtilsProvider, localStorageServiceProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    // Fields are set in this order: utilities, storage, analytics. If a provider's get throws, the
    // fields already set stay written and the later ones stay unset.
    injectNotificationUtils(instance, notificationUtilsProvider.get());
    injectLocalStorageService(instance, localStorageServiceProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectNotificationUtils(NotificationReceiver instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectLocalStorageService(NotificationReceiver instance,
      LocalStorageService localStorageService) {
    instance.localStorageService = localStorageService;
  }

  public static void injectAnalyticsManager(NotificationReceiver instance,
      AnalyticManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
