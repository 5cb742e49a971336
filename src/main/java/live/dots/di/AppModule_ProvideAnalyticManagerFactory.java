/*
 * Supplies an AnalyticManager by passing a Context from its provider to AppModule's
 * provideAnalyticManager. The result is checked for null and is not cached by this class.
 */
package live.dots.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;

public final class AppModule_ProvideAnalyticManagerFactory implements Factory<AnalyticManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAnalyticManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticManager get() {
    // A Context is read from the provider on every get, so each call builds through the module
    // again.
    return provideAnalyticManager(contextProvider.get());
  }

  public static AppModule_ProvideAnalyticManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAnalyticManagerFactory(contextProvider);
  }

  public static AnalyticManager provideAnalyticManager(Context context) {
    // A null result from the module is turned into an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticManager(context));
  }
}
