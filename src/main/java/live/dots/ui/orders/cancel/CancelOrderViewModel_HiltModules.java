/*
 * Registers CancelOrderViewModel for lookup by its full class name. BindsModule puts the
 * injectable view model into a string-keyed ViewModel map, and KeyModule adds the same name to the
 * key set that goes with that map.
 */
package live.dots.ui.orders.cancel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CancelOrderViewModel_HiltModules {
  private CancelOrderViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("live.dots.ui.orders.cancel.CancelOrderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CancelOrderViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal the @StringKey of BindsModule exactly, or the key set names an entry the
      // map does not hold.
      return "live.dots.ui.orders.cancel.CancelOrderViewModel";
    }
  }
}
