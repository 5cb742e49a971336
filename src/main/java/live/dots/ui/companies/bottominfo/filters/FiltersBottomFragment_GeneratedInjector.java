/*
 * Hilt_FiltersBottomFragment casts its component to this interface to fill a
 * FiltersBottomFragment's injected fields.
 */
package live.dots.ui.companies.bottominfo.filters;

public interface FiltersBottomFragment_GeneratedInjector {
  void injectFiltersBottomFragment(FiltersBottomFragment filtersBottomFragment);
}
