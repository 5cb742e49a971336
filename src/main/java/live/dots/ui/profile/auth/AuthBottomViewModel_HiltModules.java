/*
 * Registers AuthBottomViewModel with Hilt's view model lookup. BindsModule puts the instance into
 * the view model map, and KeyModule adds the same key to the key set.
 */
package live.dots.ui.profile.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthBottomViewModel_HiltModules {
  private AuthBottomViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match KeyModule's string exactly. Renaming or moving the class means changing
     * both strings.
     */
    @Binds
    @IntoMap
    @StringKey("live.dots.ui.profile.auth.AuthBottomViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AuthBottomViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "live.dots.ui.profile.auth.AuthBottomViewModel";
    }
  }
}
