/*
 * Registers FiltersBottomViewModel with Hilt's ViewModel factory. BindsModule puts the class into
 * the ViewModel map under its fully qualified name, and KeyModule adds the same name to the key
 * set. Both strings must match the class name exactly, or the ViewModel cannot be looked up.
 */
package live.dots.ui.companies.bottominfo.filters;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FiltersBottomViewModel_HiltModules {
  private FiltersBottomViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FiltersBottomViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel";
    }
  }
}
