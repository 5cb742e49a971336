/*
 * Lets the component inject the fields of a CityListFragment.
 */
package live.dots.ui.city;

public interface CityListFragment_GeneratedInjector {
  void injectCityListFragment(CityListFragment cityListFragment);
}
