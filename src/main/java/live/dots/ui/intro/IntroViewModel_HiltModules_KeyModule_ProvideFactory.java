/*
 * Dagger Factory for IntroViewModel's key string. get() and the static provide() return the
 * KeyModule constant after a non-null check, and create() returns a single shared instance built
 * on first use.
 */
package live.dots.ui.intro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IntroViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
