/*
 * Fills a NotificationsFragment's fields from three providers. The theme helper is set through the
 * base fragment's injector, and the analytics manager and image helper are set directly on the
 * fragment. Each provider is asked for a value on every injectMembers call.
 */
package live.dots.ui.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public NotificationsFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  /**
   * The entry point the dependency graph uses; it only stores the three providers.
   */
  public static MembersInjector<NotificationsFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new NotificationsFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // The theme helper is a BaseFragment field, so it is set through BaseFragment's own injector
    // before the fragment's own fields.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  /**
   * Writes the field directly, so analyticManager must not be private on NotificationsFragment.
   */
  public static void injectAnalyticManager(NotificationsFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  /**
   * The same direct write as above; imageHelper must also stay visible to this package.
   */
  public static void injectImageHelper(NotificationsFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
