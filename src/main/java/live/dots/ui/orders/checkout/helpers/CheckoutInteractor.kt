/*
 * Turns the checkout screen's CheckoutState into a CheckoutObject, serialises it with Gson, and
 * passes the JSON to CheckoutRepository for price checks, price validation and order creation, or
 * stores it in LocalStorageService as a saved draft. validateState gathers every field problem
 * first and then throws them together, so a caller sees all errors at once. createOrder sends the
 * order, logs analytics with the current cart, and only then clears the stored draft and the cart.
 * Cart items are read from CartRepository each time an object is built, so the payload matches the
 * cart at the moment of the call.
 */
package live.dots.ui.orders.checkout.helpers

import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.checkout.CheckoutInfo
import live.dots.model.checkout.CheckoutObject
import live.dots.model.checkout.CheckoutPrices
import live.dots.model.checkout.CreateOrderResponse
import live.dots.model.checkout.OnlinePaymentResponse
import live.dots.model.item.modifiers.Modifier
import live.dots.model.order.OrderItem
import live.dots.model.order.OrderItemModifier
import live.dots.model.order.OrderItemModifiersGroup
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository

class CheckoutInteractor(
    private val checkoutRepository: CheckoutRepository,
    private val localStorageService: LocalStorageService,
    private val cartRepository: CartRepository,
    private val analyticManager: AnalyticManager,
    private val gson: Gson,
) {

    /**
     * Runs once per instance, so each new interactor logs one checkout-screen view.
     */
    init {
        analyticManager.logViewCheckoutScreen()
    }

    suspend fun checkIfCartHasWeightItems(): Boolean {
        return cartRepository.checkIfCartHasWeightItems()
    }

    suspend fun getCheckoutInfo(): CheckoutInfo {
        return checkoutRepository.getCheckoutInfo()
    }

    suspend fun getDeliveryTypes(
        companyId: String,
        latitude: Float?,
        longitude: Float?,
    ): List<CheckoutDeliveryType> {
        // Coordinates are sent only as a pair: if either is null, both go to the repository as
        // null.
        return checkoutRepository.getDeliveryTypes(
            companyId = companyId,
            latitude = if (latitude != null && longitude != null) latitude else null,
            longitude = if (latitude != null && longitude != null) longitude else null
        )
    }

    /**
     * Builds the payload with isCreatingOrder true and an empty changeText, so the wishes field
     * follows the order-creation rules below.
     */
    suspend fun checkPrices(state: CheckoutState): CheckoutPrices {
        return checkoutRepository.getCheckoutPrices(
            checkoutObject = stateToCheckoutObjectJson(
                state = state,
            )
        )
    }

    suspend fun validatePrices(state: CheckoutState): CheckoutPrices {
        return checkoutRepository.validateCheckoutPrices(
            checkoutObject = stateToCheckoutObjectJson(
                state = state,
            )
        )
    }

    /**
     * Returns normally when nothing is wrong; otherwise it throws one CheckoutValidateException
     * listing every failed field, not just the first.
     */
    suspend fun validateState(state: CheckoutState) {
        val errors: MutableList<CheckoutErrorModel> = mutableListOf()
        if (state.username.trim().isBlank()) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.NAME))
        }
        if (state.phone.trim().isBlank()) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.PHONE))
        } else if (state.phone.trim().length != localStorageService.getPhoneDigitsCount()) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.PHONE))
        }
        val deliveryType = state.deliveryType
        // Each delivery type code requires its own field: 4 needs a table number, 3 a people
        // count, 5 a room number, 0 and 1 an address, and 1 also a stage and a flat (those two are
        // not trimmed).
        if (deliveryType == 4 && state.tableNumber.trim().isBlank()
        ) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.TABLE_NUMBER))
        }
        if (deliveryType == 3 && state.peopleCount.trim()
                .isBlank()
        ) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.PEOPLE_COUNT))
        }
        if (deliveryType == 5 && state.roomNumber.trim().isBlank()
        ) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.ROOM_NUMBER))
        }
        if (state.userAddress == null && (deliveryType == 1 || deliveryType == 0)) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.USER_ADDRESS))
        }
        if (deliveryType == 1 && state.stage.isBlank()) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.STAGE))
        }
        if (deliveryType == 1 && state.flat.isBlank()) {
            errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.FLAT))
        }
        // With required tips and a percent or amount type, a missing preset plus empty custom text
        // gives CUSTOM_TIP_VALUE, unparseable text gives CUSTOM_TIP_VALUE, and a parsed value
        // below minTipValue gives MIN_TIP_VALUE; for example, a minimum of 10 and custom "5" gives
        // MIN_TIP_VALUE.
        if (state.isTipsRequired) {
            if (state.tipType == null || state.tipType === "none") {
                // nothing
            } else if (state.tipType == "percent" || state.tipType == "amount") {
                if (state.selectedTipValue == null && (state.customTipValue == null || state.customTipValue!!.isEmpty())) {
                    errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.CUSTOM_TIP_VALUE))
                } else if (state.selectedTipValue == null && state.customTipValue?.isNotEmpty() == true) {
                    val customTipValue = state.customTipValue!!.toDoubleOrNull()
                    if (customTipValue != null) {
                        if (customTipValue < state.minTipValue) errors.add(
                            CheckoutErrorModel(
                                CheckoutErrorModel.Field.MIN_TIP_VALUE
                            )
                        )
                    } else errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.CUSTOM_TIP_VALUE))
                } else if (state.selectedTipValue == null && (state.customTipValue == null || state.customTipValue!!.isEmpty())) {
                    errors.add(CheckoutErrorModel(CheckoutErrorModel.Field.CUSTOM_TIP_VALUE))
                }
            }
        } else {
            // When tips are optional, only a parsed custom value below the minimum is flagged, and
            // it is reported as CUSTOM_TIP_VALUE; empty or unparseable text passes.
            if (state.tipType == null || state.tipType === "none") {
                // nothing
            } else if (state.tipType == "percent" || state.tipType == "amount") {
                if (state.selectedTipValue == null && state.customTipValue?.isNotEmpty() == true) {
                    val customTipValue = state.customTipValue!!.toDoubleOrNull()
                    if (customTipValue != null && customTipValue < state.minTipValue) errors.add(
                        CheckoutErrorModel(CheckoutErrorModel.Field.CUSTOM_TIP_VALUE)
                    )
                }
            }
        }
        if (errors.isNotEmpty()) throw CheckoutValidateException(errors)
    }

    /**
     * changeText is only used in the wishes field when state.change is non-empty. If the
     * repository call throws, analytics is not logged and the cart and draft stay intact.
     */
    suspend fun createOrder(
        state: CheckoutState,
        changeText: String = "",
    ): CreateOrderResponse {
        val response = checkoutRepository.createOrder(
            checkoutObject = stateToCheckoutObjectJson(
                state = state,
                isCreatingOrder = true,
                changeText = changeText,
            )
        )
        val totalPrice = state.totalPrice
        val currencyToken = localStorageService.getCurrencyToken()
        val orderId = response.id
        // The cart is read after the order succeeds but before clearCart below, so analytics gets
        // the items that were ordered.
        val orderItems = cartRepository.cartItems()
        analyticManager.logCreateOrder(
            totalPrice = totalPrice,
            currencyToken = currencyToken,
            orderId = orderId,
            orderItems = orderItems,
            paymentType = state.paymentType,
        )
        // An empty string is the "no draft" marker that getCheckoutObject turns into null.
        localStorageService.setCheckoutObject("")
        cartRepository.clearCart()
        return response
    }

    suspend fun getOnlinePaymentData(orderId: String?): OnlinePaymentResponse {
        return checkoutRepository.getOnlinePaymentData(orderId)
    }

    suspend fun saveState(
        state: CheckoutState,
        isCreatingOrder: Boolean = true,
    ) {
        // Building the object reads the cart and storage, so the whole step runs on the IO
        // dispatcher. isCreatingOrder defaults to true, so the saved wishes include change text
        // unless the caller passes false.
        withContext(Dispatchers.IO) {
            val json = stateToCheckoutObjectJson(state, isCreatingOrder = isCreatingOrder)
            localStorageService.setCheckoutObject(json)
        }
    }

    suspend fun getCheckoutObject(): CheckoutObject? {
        val json = localStorageService.getCheckoutObject()
        // An empty stored string means no draft, so the result is null instead of a parse.
        return if (json.isEmpty()) null else gson.fromJson(json, CheckoutObject::class.java)
    }

    private suspend fun stateToCheckoutObjectJson(
        state: CheckoutState,
        isCreatingOrder: Boolean = true,
        changeText: String = "",
    ): String {
        val checkoutObject = stateToCheckoutObject(
            state = state,
            isCreatingOrder = isCreatingOrder,
            changeText = changeText,
        )
        return gson.toJson(checkoutObject, CheckoutObject::class.java)
    }

    private suspend fun stateToCheckoutObject(
        state: CheckoutState,
        isCreatingOrder: Boolean = true,
        changeText: String = "",
    ): CheckoutObject {
        // The pickup address id is sent only when CheckoutHelper treats the delivery type as a
        // takeaway kind; otherwise it is null.
        val companyAddressId =
            if (CheckoutHelper.isDeliveryTypeKindOfTakeaway(state.deliveryType)) state.companyAddressId else null
        val deliveryType = state.deliveryType
        val userAddress = state.userAddress
        // A missing address or position is sent as 0.0 coordinates, not null.
        val addressLatitude =
            roundDoubleWithPrecision(userAddress?.position?.latitude ?: 0.0)
        val addressLongitude =
            roundDoubleWithPrecision(userAddress?.position?.longitude ?: 0.0)
        // A non-empty stage or flat on the saved address wins; otherwise the value typed into the
        // state is used.
        val addressStage =
            userAddress?.stage?.takeIf { it.isNotEmpty() } ?: state.stage
        val addressFlat =
            userAddress?.flat?.takeIf { it.isNotEmpty() } ?: state.flat
        val addressNote = state.addressNote
        val paymentType = state.paymentType
        // A zero cashback amount is sent as null.
        val paidByCashback: Double? = state.paidByCashbackAmount.takeIf { it != 0.0 }
        // The elvis applies only to the non-asap branch: "asap" gives 0, a set time passes
        // through, and a null time gives -1.
        val timeForDelivery =
            if (state.deliveryTimeType == "asap") 0 else state.timeForDelivery
                ?: -1
        // Empty text gives 0. Non-numeric text makes toInt throw NumberFormatException, and
        // validateState does not check for this.
        val peopleCount =
            if (state.peopleCount.isNotEmpty()) state.peopleCount.toInt() else 0
        // Zero-count items are dropped after conversion, so they never reach the server.
        val orderItems = cartRepository.cartItems().map { cartItem ->
            OrderItem(
                cartItem = cartItem,
                listOfModifiersGroups = sortModifiersByGroups(cartItem.modifiers),
            )
        }.filter { orderItem ->
            orderItem.count != 0
        }
        // A draft (isCreatingOrder false) keeps only the note. When an order is being created and
        // change is set, changeText is appended; for example, note "no onions" and changeText
        // "from 50" give "no onions; from 50", and an empty note gives just "from 50".
        val comment = when {
            !isCreatingOrder -> state.note
            state.note.isNotEmpty() -> {
                if (state.change.isNotEmpty()) state.note + "; " + changeText
                else state.note
            }

            state.change.isNotEmpty() -> {
                changeText
            }

            else -> {
                state.note
            }
        }
        // The company id comes from local storage, and a missing city id is sent as an empty
        // string.
        return CheckoutObject(
            companyId = localStorageService.getCurrentCompanyId(),
            companyAddressId = companyAddressId,
            deliveryType = deliveryType,
            deliveryTimeType = state.deliveryTimeType,
            // Address
            userAddressId = userAddress?.id,
            userAddressType = userAddress?.type,
            userAddressNote = userAddress?.note,
            userAddressTitle = userAddress?.title,
            deliveryCityName = userAddress?.cityName,
            deliveryAddressLatitude = addressLatitude,
            deliveryAddressLongitude = addressLongitude,
            deliveryAddressStreet = userAddress?.street,
            deliveryAddressHouse = userAddress?.house,
            deliveryAddressStage = addressStage,
            deliveryAddressFlat = addressFlat,
            // Other
            deliveryAddressNote = addressNote,
            userPhone = state.phone,
            userName = state.username,
            wishes = comment,
            promoCode = state.promocode,
            peopleCount = peopleCount,
            tableNumber = state.tableNumber,
            roomNumber = state.roomNumber,
            paymentType = paymentType,
            paidByCashbackAmount = paidByCashback,
            dayForDelivery = state.dayForDelivery,
            deliveryTime = timeForDelivery,
            cartItems = orderItems,
            cityId = localStorageService.getCurrentCityId() ?: "",
            change = state.change,
            tipType = state.tipType,
            selectedTipValue = state.selectedTipValue,
            customTipValue = state.customTipValue,
            tipsAmount = state.tipsAmount,
            orderType = ORDER_TYPE_MOBILE_APP,
        )
    }

    /**
     * Rounds to four decimal places with HALF_EVEN, starting from the exact binary value of the
     * double; for example, 50.123456 becomes 50.1235.
     */
    private fun roundDoubleWithPrecision(d: Double): Double {
        val bigDecimal = BigDecimal(d)
        val scaledBigDecimal: BigDecimal = bigDecimal.setScale(
            4,
            RoundingMode.HALF_EVEN
        )
        return scaledBigDecimal.toDouble()
    }

    /**
     * Groups modifiers by modifiersGroupId in order of first appearance; for example, modifiers in
     * groups A, B, A give group A with two modifiers, then group B with one. A null or empty list
     * gives no groups.
     */
    private fun sortModifiersByGroups(modifiers: List<Modifier>?): List<OrderItemModifiersGroup> {
        if (modifiers == null || modifiers.isEmpty()) return listOf()
        val modifiersGroupsIds =
            modifiers.map { it.modifiersGroupId }.distinct()
        val modifiersGroups = modifiersGroupsIds.map { modifiersGroupId ->
            val filteredModifiers =
                modifiers.filter { it.modifiersGroupId == modifiersGroupId }
            OrderItemModifiersGroup(
                groupId = modifiersGroupId,
                listOfModifiers = filteredModifiers.map { OrderItemModifier(modifier = it) }
            )
        }
        return modifiersGroups
    }

    private companion object {
        /** The order type of orders placed from the mobile app (promotions name it in orderTypes). */
        const val ORDER_TYPE_MOBILE_APP = 5
    }
}
