/*
 * Declares the single method that fills a DotsGeneralToolbar's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsGeneralToolbar_GeneratedInjector {
  void injectDotsGeneralToolbar(DotsGeneralToolbar dotsGeneralToolbar);
}
