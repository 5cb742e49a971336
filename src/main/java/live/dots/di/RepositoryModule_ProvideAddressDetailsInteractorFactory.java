/*
 * Dagger's factory for AddressDetailsInteractor: get() resolves an AddressRepository from its
 * provider and passes it to RepositoryModule.provideAddressDetailsInteractor, and the static
 * method throws if the module returns null.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.repository.AddressRepository;
import live.dots.ui.address.validation.AddressDetailsInteractor;

public final class RepositoryModule_ProvideAddressDetailsInteractorFactory implements Factory<AddressDetailsInteractor> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public RepositoryModule_ProvideAddressDetailsInteractorFactory(Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public AddressDetailsInteractor get() {
    // Nothing is kept here; each get() asks the repository provider again and calls the module
    // method again.
    return provideAddressDetailsInteractor(addressRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideAddressDetailsInteractorFactory create(Provider<AddressRepository> addressRepositoryProvider) {
    return new RepositoryModule_ProvideAddressDetailsInteractorFactory(addressRepositoryProvider);
  }

  public static AddressDetailsInteractor provideAddressDetailsInteractor(AddressRepository addressRepository) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAddressDetailsInteractor(addressRepository));
  }
}
