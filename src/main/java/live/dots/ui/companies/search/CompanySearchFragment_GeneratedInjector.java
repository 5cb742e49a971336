/*
 * Entry point through which a Hilt component sets CompanySearchFragment's injected fields.
 */
package live.dots.ui.companies.search;

public interface CompanySearchFragment_GeneratedInjector {
  void injectCompanySearchFragment(CompanySearchFragment companySearchFragment);
}
