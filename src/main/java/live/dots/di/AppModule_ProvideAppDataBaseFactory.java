/*
 * Supplies the AppDatabase by passing a Context to AppModule's provideAppDataBase. The result is
 * null-checked and this class keeps no instance of its own.
 */
package live.dots.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;

public final class AppModule_ProvideAppDataBaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppDataBaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The database is requested again on each get; any single shared instance depends on how this
    // factory is wrapped.
    return provideAppDataBase(contextProvider.get());
  }

  public static AppModule_ProvideAppDataBaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAppDataBaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDataBase(Context context) {
    // checkNotNullFromProvides rejects a null database from the module.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDataBase(context));
  }
}
