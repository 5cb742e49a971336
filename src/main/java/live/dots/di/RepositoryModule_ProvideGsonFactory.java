/*
 * Supplies Gson from RepositoryModule.INSTANCE.provideGson, which takes no inputs, so one shared
 * factory instance serves every request.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class RepositoryModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static RepositoryModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideGson());
  }

  /**
   * The nested holder defers creating that instance until create() first runs, and JVM class
   * initialization creates it exactly once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final RepositoryModule_ProvideGsonFactory INSTANCE = new RepositoryModule_ProvideGsonFactory();
  }
}
