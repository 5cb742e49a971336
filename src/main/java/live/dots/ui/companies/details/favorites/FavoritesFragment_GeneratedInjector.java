/*
 * The component implements this so Hilt_FavoritesFragment can pass it a FavoritesFragment to
 * inject.
 */
package live.dots.ui.companies.details.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
