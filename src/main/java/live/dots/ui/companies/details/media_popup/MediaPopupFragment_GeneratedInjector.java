/*
 * Hilt component entry point that injects a MediaPopupFragment's fields.
 */
package live.dots.ui.companies.details.media_popup;

public interface MediaPopupFragment_GeneratedInjector {
  void injectMediaPopupFragment(MediaPopupFragment mediaPopupFragment);
}
