/*
 * Fetches checkout data from the API and maps each response DTO to its model type. getCheckoutInfo
 * is the composite call: it reads the current company id from local storage, loads checkout info,
 * writes the phone mask and digit count back to storage, then requests delivery types with
 * coordinates from the stored user address and attaches them to the returned model. The price,
 * validation and order calls each wrap the serialized order in a map under the key orderFields.
 */
package live.dots.repository

import com.google.gson.Gson
import live.dots.local.LocalStorageService
import live.dots.mapper.toModel
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.checkout.CheckoutInfo
import live.dots.model.checkout.CheckoutPrices
import live.dots.model.checkout.CreateOrderResponse
import live.dots.model.checkout.OnlinePaymentResponse
import live.dots.network.ApiService

class CheckoutRepository(private val apiService: ApiService,
                         private val localStorageService: LocalStorageService) {

    suspend fun getCheckoutInfo(): CheckoutInfo {
        val companyId = localStorageService.getCurrentCompanyId()
        val checkoutInfoDto = apiService.getCheckoutInfo(companyId)

        val checkoutInfo = checkoutInfoDto.toModel()
        // Stored before the delivery-type request, so they persist even if that request throws.
        localStorageService.setPhoneMask(checkoutInfo.phoneMask)
        localStorageService.setPhoneDigitsCount(checkoutInfo.phoneDigitsCount)

        // getting delivery types
        val userAddressString = localStorageService.getUserAddress()
        // The stored address is parsed from JSON on every call; an empty stored value yields no
        // address and so no coordinates.
        val userAddress: UserAddress? = Gson().fromJson(userAddressString, UserAddress::class.java)
        var latitude: Float? = userAddress?.position?.latitude?.toFloat()
        var longitude: Float? = userAddress?.position?.longitude?.toFloat()
        // Coordinates are sent as a pair or not at all: a stored position with latitude 50.4 but
        // no longitude ends up sending both as null.
        if (latitude == null || longitude == null) {
            latitude = null
            longitude = null
        }
        val delTypesResponse = apiService.getCheckoutDeliveryTypes(companyId, latitude, longitude)
        // Replaces any delivery types set by the mapping with the ones from this request.
        checkoutInfo.deliveryTypes = delTypesResponse.items.map { it.toModel() }

        return checkoutInfo
    }

    /**
     * Same request as in getCheckoutInfo, but with caller-supplied company and coordinates and no
     * reads or writes of local storage.
     */
    suspend fun getDeliveryTypes(companyId: String?, latitude: Float?, longitude: Float?): List<CheckoutDeliveryType> {
        return apiService.getCheckoutDeliveryTypes(companyId, latitude, longitude).items.map { it.toModel() }
    }

    suspend fun getCheckoutPrices(checkoutObject: String?): CheckoutPrices {
        val params = HashMap<String, Any?>()
        params["orderFields"] = checkoutObject
        return apiService.getCheckoutPrices(params).toModel()
    }

    suspend fun validateCheckoutPrices(checkoutObject: String?): CheckoutPrices {
        val params = HashMap<String, Any?>()
        params["orderFields"] = checkoutObject
        return apiService.validateCheckoutPrices(params).toModel()
    }

    suspend fun createOrder(checkoutObject: String?): CreateOrderResponse {
        val params = HashMap<String, Any?>()
        params["orderFields"] = checkoutObject
        return apiService.createOrder(params).toModel()
    }

    suspend fun getOnlinePaymentData(orderId: String?): OnlinePaymentResponse {
        return apiService.getOrderOnlinePaymentData(orderId).toModel()
    }
}
