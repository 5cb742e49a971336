/*
 * Hilt component entry point that injects a MainCompanyFragment's fields.
 */
package live.dots.ui.companies.main;

public interface MainCompanyFragment_GeneratedInjector {
  void injectMainCompanyFragment(MainCompanyFragment mainCompanyFragment);
}
