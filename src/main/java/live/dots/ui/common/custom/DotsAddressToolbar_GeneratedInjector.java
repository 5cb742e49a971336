/*
 * Declares the single method that fills a DotsAddressToolbar's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsAddressToolbar_GeneratedInjector {
  void injectDotsAddressToolbar(DotsAddressToolbar dotsAddressToolbar);
}
