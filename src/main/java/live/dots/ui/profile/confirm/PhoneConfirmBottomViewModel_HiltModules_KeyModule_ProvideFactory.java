/*
 * Hands the key string from KeyModule to Dagger: get() and the static provide() both call
 * KeyModule.provide() and reject a null result, and create() returns one shared factory.
 */
package live.dots.ui.profile.confirm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneConfirmBottomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhoneConfirmBottomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhoneConfirmBottomViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is built when this holder class is first loaded, which is the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final PhoneConfirmBottomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneConfirmBottomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
