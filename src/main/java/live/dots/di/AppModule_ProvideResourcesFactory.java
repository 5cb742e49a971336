/*
 * Supplies Android Resources from AppModule, with no inputs. create returns a single shared
 * factory, and every get calls the module and null-checks the result.
 */
package live.dots.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  @Override
  public Resources get() {
    return provideResources();
  }

  public static AppModule_ProvideResourcesFactory create() {
    // Shares one stateless factory across all callers.
    return InstanceHolder.INSTANCE;
  }

  public static Resources provideResources() {
    // Throws if the module returns null Resources.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideResources());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideResourcesFactory INSTANCE = new AppModule_ProvideResourcesFactory();
  }
}
