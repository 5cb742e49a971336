/*
 * Fills a MediaPopupFragment's injected fields from three providers. injectMembers calls get on
 * each provider for every instance it fills. The theme helper is set through the base class's
 * members injector, since that field belongs to BaseMediaBottomSheetDialogFragment, while the
 * analytics manager and image helper are fields of MediaPopupFragment itself and are set directly.
 * The static inject methods can each set one field on its own.
 */
package live.dots.ui.companies.details.media_popup;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseMediaBottomSheetDialogFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class MediaPopupFragment_MembersInjector implements MembersInjector<MediaPopupFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public MediaPopupFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  /**
   * Only wraps the providers; nothing is taken from them until injectMembers runs.
   */
  public static MembersInjector<MediaPopupFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new MediaPopupFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(MediaPopupFragment instance) {
    // The base class field is set first, then the popup's own fields.
    BaseMediaBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  public static void injectAnalyticManager(MediaPopupFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectImageHelper(MediaPopupFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
