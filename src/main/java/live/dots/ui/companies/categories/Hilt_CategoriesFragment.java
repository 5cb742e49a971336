/*
 * Base class of CategoriesFragment that fills its injected fields. inject treats the fragment as a
 * component holder and asks that component, as CategoriesFragment_GeneratedInjector, to inject it.
 */
package live.dots.ui.companies.categories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CategoriesFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CategoriesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Repeat calls return at once, so injection happens once per fragment instance.
    if (!injected) {
      injected = true;
      ((CategoriesFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCategoriesFragment(UnsafeCasts.<CategoriesFragment>unsafeCast(this));
    }
  }
}
