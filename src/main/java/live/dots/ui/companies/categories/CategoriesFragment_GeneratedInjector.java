/*
 * The component implements this so Hilt_CategoriesFragment can pass it a CategoriesFragment to
 * inject.
 */
package live.dots.ui.companies.categories;

public interface CategoriesFragment_GeneratedInjector {
  void injectCategoriesFragment(CategoriesFragment categoriesFragment);
}
