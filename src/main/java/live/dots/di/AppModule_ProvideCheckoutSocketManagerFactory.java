/*
 * Supplies a CheckoutSocketManager by passing a Gson instance to AppModule's
 * provideCheckoutSocketManager. The result is checked for null, and a new call goes through the
 * module on every get.
 */
package live.dots.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.ui.orders.checkout.CheckoutSocketManager;

public final class AppModule_ProvideCheckoutSocketManagerFactory implements Factory<CheckoutSocketManager> {
  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideCheckoutSocketManagerFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CheckoutSocketManager get() {
    // Gson is read from its provider at call time, not when the factory is created.
    return provideCheckoutSocketManager(gsonProvider.get());
  }

  public static AppModule_ProvideCheckoutSocketManagerFactory create(Provider<Gson> gsonProvider) {
    return new AppModule_ProvideCheckoutSocketManagerFactory(gsonProvider);
  }

  public static CheckoutSocketManager provideCheckoutSocketManager(Gson gson) {
    // A null manager from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCheckoutSocketManager(gson));
  }
}
