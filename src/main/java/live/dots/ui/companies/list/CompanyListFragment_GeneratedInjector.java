/*
 * Hilt component entry point that injects a CompanyListFragment's fields.
 */
package live.dots.ui.companies.list;

public interface CompanyListFragment_GeneratedInjector {
  void injectCompanyListFragment(CompanyListFragment companyListFragment);
}
