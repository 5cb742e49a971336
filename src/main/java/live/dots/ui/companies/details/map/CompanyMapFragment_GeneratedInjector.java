/*
 * Hilt component entry point that injects a CompanyMapFragment's fields.
 */
package live.dots.ui.companies.details.map;

public interface CompanyMapFragment_GeneratedInjector {
  void injectCompanyMapFragment(CompanyMapFragment companyMapFragment);
}
