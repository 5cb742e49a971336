/*
 * Base class of FavoritesFragment that fills its injected fields. inject treats the fragment as a
 * component holder and asks the component, as FavoritesFragment_GeneratedInjector, to inject it.
 */
package live.dots.ui.companies.details.favorites;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_FavoritesFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_FavoritesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Later calls return without injecting again.
    if (!injected) {
      injected = true;
      ((FavoritesFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFavoritesFragment(UnsafeCasts.<FavoritesFragment>unsafeCast(this));
    }
  }
}
