/*
 * The component implements this so Hilt_CompanyDetailsFragment can pass it a
 * CompanyDetailsFragment to inject.
 */
package live.dots.ui.companies.details;

public interface CompanyDetailsFragment_GeneratedInjector {
  void injectCompanyDetailsFragment(CompanyDetailsFragment companyDetailsFragment);
}
