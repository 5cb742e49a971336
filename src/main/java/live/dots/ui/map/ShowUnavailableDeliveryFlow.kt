package live.dots.ui.map

import live.dots.model.address.UserAddress

suspend fun MapFragment.showUnavailableDeliveryFlow(
    address: UserAddress,
    cityId: String?,
    cityMonoCompanyId: String?,
) {
    // The new city and mono-company ids are stored with the address; the view model compares the
    // city with the stored one.
    viewModel.saveUserAddress(
        address = address,
        cityId = cityId,
        cityMonoCompanyId = cityMonoCompanyId,
    )
}
