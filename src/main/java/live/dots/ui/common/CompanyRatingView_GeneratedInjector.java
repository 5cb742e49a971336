/*
 * Declares the one method the view component exposes to inject a CompanyRatingView.
 */
package live.dots.ui.common;

/**
 * Entry point through which the view component fills the injected fields of a CompanyRatingView.
 */
public interface CompanyRatingView_GeneratedInjector {
  void injectCompanyRatingView(CompanyRatingView companyRatingView);
}
