/*
 * Fills FcmMessagingService's three injected fields from Dagger Providers. injectMembers takes one
 * value from each provider and writes it straight into the field: theme helper first, then
 * notification utils, then analytics. Each static inject method does a single assignment, which is
 * why those Kotlin lateinit fields must not be private.
 */
package live.dots.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.utils.NotificationUtils;
import live.dots.utils.helpers.AppThemeHelper;

public final class FcmMessagingService_MembersInjector implements MembersInjector<FcmMessagingService> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<NotificationUtils> notificationUtilsProvider;

  private final Provider<AnalyticManager> analyticsManagerProvider;

  public FcmMessagingService_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<AnalyticManager> analyticsManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.notificationUtilsProvider = notificationUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FcmMessagingService> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<AnalyticManager> analyticsManagerProvider) {
    // create only wraps the three providers; nothing is fetched until injectMembers runs.
    return new FcmMessagingService_MembersInjector(appThemeHelperProvider, notificationUtilsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FcmMessagingService instance) {
    // get() may build a new object or return a shared one, depending on how the binding is scoped.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectNotificationUtils(instance, notificationUtilsProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAppThemeHelper(FcmMessagingService instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }

  public static void injectNotificationUtils(FcmMessagingService instance,
      NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectAnalyticsManager(FcmMessagingService instance,
      AnalyticManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
