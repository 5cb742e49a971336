package live.dots.ui.map

import live.dots.model.address.UserAddress

suspend fun MapFragment.showUnavailableDeliveryFlow(
    address: UserAddress,
    cityId: String?,
    cityMonoCompanyId: String?,
) {
    // The previous city and mono-company ids are passed so the view model can compare against the
    // new address.
    viewModel.saveUserAddress(
        userAddress = address,
        oldCityId = cityId,
        oldCityMonoCompanyId = cityMonoCompanyId,
    )
}
