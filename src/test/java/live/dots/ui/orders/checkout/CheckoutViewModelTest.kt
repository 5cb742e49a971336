/*
 * Drives CheckoutViewModel end to end. Each test prepares storage and the cart through checkout
 * and waits for the first prices. It then clicks through delivery type and time, promocodes,
 * payment type and confirmation. Finally it checks the state, popups, field errors, the cart and
 * the backend's active orders. All waiting turns the main looper, and awaitState fails the test as
 * soon as an Error state appears.
 */
package live.dots.ui.orders.checkout

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import live.dots.analytic.AnalyticManager
import live.dots.mapper.toModel
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import live.dots.model.profile.Profile
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.OrderRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.common.ViewState
import live.dots.ui.orders.checkout.helpers.CheckoutErrorModel.Field
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor
import live.dots.ui.orders.checkout.helpers.CheckoutViewState
import live.dots.utils.helpers.CurrencyHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The checkout view model over the real interactor, repositories, ApiService and the backend
 * replacement (RepositoryTestBase); its coroutines run on the main looper, turned until a state
 * arrives.
 */
class CheckoutViewModelTest : RepositoryTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so one cart repository is built on first use within a test and shared by the view
     * model and the test's own checks.
     */
    private val cart by lazy { CartRepository(gson, db.cartItemDao(), api, storage) }
    private val checkoutRepository by lazy { CheckoutRepository(api, storage) }

    /**
     * Builds a new view model over the shared cart and checkout repository; the other repositories
     * are new on each call. The analytics manager is a property set after construction, not a
     * constructor argument.
     */
    private fun viewModel() = CheckoutViewModel(
        cart, CompaniesRepository(api, db.companyDao(), storage, addressRepository()),
        CheckoutInteractor(checkoutRepository, storage, cart, AnalyticManager(app), gson),
        storage, addressRepository(), userRepository(), CurrencyHelper(storage), CheckoutSocketManager(gson),
        AppRepository(storage, api, gson, db.abTestDao()), app,
    ).also { it.analyticsManager = AnalyticManager(app) }

    /**
     * The checkout of [lines] at [companyId] for [deliveryType], at a Kyiv address; signed in with a
     * confirmed phone unless [signedIn] is false. Returns once the first prices are shown.
     */
    private fun checkout(
        companyId: String, vararg lines: Pair<String, Int>, deliveryType: Int = 2, signedIn: Boolean = true,
        phoneConfirmed: Boolean = true,
    ): CheckoutViewModel {
        // Storage and cart are prepared before the view model exists, so its first getCheckoutInfo
        // reads them.
        runBlocking {
            if (signedIn) {
                signIn()
                // The profile supplies the name and phone. Its confirmation flag decides whether
                // confirming the order first asks to confirm the phone.
                storage.setProfile(gson.toJson(Profile("Olena", "380501112233", confirmPhoneNumber = phoneConfirmed)))
            }
            storage.setCurrentCityId("kyiv")
            storage.setCurrentCompanyId(companyId)
            storage.setSelectedDeliveryType(deliveryType)
            addressRepository().saveUserAddress(
                UserAddress(cityName = "Kyiv", street = "Khreshchatyk St", house = "22", position = Position(50.4474, 30.5226))
            )
            // Each item is fetched from the api by id, converted to a cart model and added with
            // its count.
            lines.forEach { (id, count) -> cart.addItemToCart(emptyList(), count, api.getItemById(id).item.toModel(emptyList())) }
        }
        return viewModel().apply {
            getCheckoutInfo()
            // A positive total shows that the first price calculation has finished.
            awaitState(this) { it.pricesState.totalPrice > 0 }
        }
    }

    /**
     * Polls for up to ten seconds in 10 ms passes and idles the main looper before each check, so
     * states published by queued coroutines are seen.
     */
    private fun awaitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Returns the first Data state that meets [condition]; an Error state fails the test at once.
     */
    private fun awaitState(vm: CheckoutViewModel, condition: (CheckoutViewState) -> Boolean): CheckoutViewState {
        var state: CheckoutViewState? = null
        awaitUntil("checkout state") {
            val current = vm.viewState.value
            if (current is ViewState.Error) throw AssertionError("error state", current.error)
            (current as? ViewState.Data)?.data?.takeIf(condition)?.also { state = it } != null
        }
        // Not null here: awaitUntil returns only after the condition has stored a state, and fails
        // otherwise.
        return state!!
    }

    /**
     * Asks the backend for the signed-in user's active orders through a new repository, to check
     * whether an order was really created.
     */
    private fun activeOrderIds() = runBlocking {
        OrderRepository(api, db.cartItemDao(), db.orderReviewDao(), storage).getActiveOrders().map { it.id }
    }

    @Test
    fun deliveryForLaterOffersTheCompanySlotsAndPickupItsAddressAndTimes() {
        val vm = checkout("sushi-wave", "philadelphia" to 1, deliveryType = 0)
        // With an always-true condition, awaitState returns the current data.
        assertTrue(awaitState(vm) { true }.pricesState.deliveryPrice > 0)

        // Choosing preorder shows the day and time pickers.
        vm.onDeliveryTimeTypeClicked("preorder")
        val delivery = awaitState(vm) { it.deliveryTimeState.shouldShowDayTimeForDelivery }.deliveryTimeState
        // Sushi Wave delivers in hour slots: start and end.
        assertTrue(delivery.timesList.isNotEmpty() && delivery.timesList.all { " - " in it })

        vm.onDeliveryTypeClicked(2)
        // The test waits for both the type and a zero delivery price, so the prices have been
        // recalculated for pickup.
        val pickup = awaitState(vm) { it.deliveryState.type == 2 && it.pricesState.deliveryPrice == 0.0 }
        // For pickup the address list holds the company's addresses, not the user's.
        assertFalse(pickup.deliveryState.isListOfUserAddresses)
        assertEquals("sw-addr-1", (pickup.deliveryState.addresses[pickup.deliveryState.selectedIndex] as live.dots.model.checkout.CheckoutCompanyAddress).id)
        // Pickup takes the company's half-hour times instead of the delivery slots.
        assertTrue(pickup.deliveryTimeState.timesList.isNotEmpty() && pickup.deliveryTimeState.timesList.none { " - " in it })

        vm.onTimeSelected(1)
        // The selected time's text must equal the second pickup time.
        assertEquals(pickup.deliveryTimeState.timesList[1], awaitState(vm) { it.deliveryTimeState.timeIndex == 1 }.deliveryTimeState.timeForDeliveryText)
    }

    @Test
    fun aMissingNameOrPhoneIsRefusedWithTheFieldsMarked() {
        // Not signed in, so no profile supplies a name or phone.
        val vm = checkout("sushi-wave", "philadelphia" to 1, signedIn = false)
        vm.onConfirmOrderClicked()
        awaitUntil("errors") { vm.errorsList.value.isNotEmpty() }
        assertEquals(setOf(Field.NAME, Field.PHONE), vm.errorsList.value.map { it.field }.toSet())

        // A phone shorter than the country's digit count is refused as well.
        vm.onUsernameTextChanged("Olena")
        vm.onPhoneChanged("38050")
        vm.onConfirmOrderClicked()
        // The name is now set, so only the phone field stays marked.
        awaitUntil("phone error") { vm.errorsList.value.map { it.field } == listOf(Field.PHONE) }
        // Nothing was ordered, and the cart still holds its one line.
        assertNull(vm.orderResponseData.value)
        assertEquals(1, runBlocking { cart.cartItems() }.size)
    }

    @Test
    fun aPromocodeIsAppliedAndUndoneAndAnUnknownOneRefused() {
        val vm = checkout("sushi-wave", "philadelphia" to 1)
        vm.onApplyPromocodeClicked("DOTS10")
        val applied = awaitState(vm) { it.userState.isPromocodeApplied }
        // 288 is 320 less a tenth; the undiscounted 320 is checked below.
        assertEquals(288.0, applied.pricesState.totalPrice, 0.001)

        vm.onUndoPromocodeClicked()
        assertEquals(320.0, awaitState(vm) { !it.userState.isPromocodeApplied }.pricesState.totalPrice, 0.001)

        vm.onApplyPromocodeClicked("NOPE")
        // An unknown code is reported in a popup of type promocode and leaves no discount applied.
        awaitUntil("promocode popup") { vm.popupData.value != null }
        assertEquals("promocode", vm.popupData.value!!.type)
        assertFalse(awaitState(vm) { true }.userState.isPromocodeApplied)
    }

    @Test
    fun theBackendsPriceCheckStopsAnOrderBelowTheDeliveryMinimum() {
        // One lemonade (60) for delivery; Pizza Roma delivers from 150.
        val vm = checkout("pizza-roma", "lemonade" to 1, deliveryType = 0)
        vm.onConfirmOrderClicked()
        awaitUntil("price popup") { vm.popupData.value != null }
        // The refusal arrives as a popup whose message mentions the minimum. The button animation
        // stops and no order exists on the backend.
        assertTrue(vm.popupData.value!!.message.contains("minimum"))
        assertFalse(vm.startCheckoutButtonAnimation.value)
        assertNull(vm.orderResponseData.value)
        assertTrue(activeOrderIds().isEmpty())
    }

    @Test
    fun aCashOrderIsCreatedTheCartClearedAndTheOrderActive() {
        val vm = checkout("sushi-wave", "philadelphia" to 2)
        vm.onConfirmOrderClicked()
        awaitUntil("order") { vm.orderResponseData.value != null }
        // orderResponseData pairs the order id with payment data; a cash order has no payment
        // data.
        val (orderId, payment) = vm.orderResponseData.value!!
        assertNull(payment)
        assertTrue(runBlocking { cart.cartItems() }.isEmpty())
        // The backend lists exactly the new order as active.
        assertEquals(listOf(orderId), activeOrderIds())
    }

    @Test
    fun anUnconfirmedPhoneIsConfirmedBeforeTheOrder() {
        val vm = checkout("sushi-wave", "philadelphia" to 1, phoneConfirmed = false)
        vm.onConfirmOrderClicked()
        // Instead of placing the order, the view model asks to confirm the profile's phone first.
        awaitUntil("confirm phone") { vm.confirmPhone.value != null }
        assertEquals("380501112233", vm.confirmPhone.value!!.first)
        assertNull(vm.orderResponseData.value)

        // Reporting the confirmation resumes the order.
        vm.phoneConfirmed()
        awaitUntil("order") { vm.orderResponseData.value != null }
        assertEquals(listOf(vm.orderResponseData.value!!.first), activeOrderIds())
    }

    @Test
    fun anOnlinePaymentOrderGetsItsPaymentAndStaysUnpaid() {
        val vm = checkout("sushi-wave", "philadelphia" to 1)
        vm.onPaymentTypeClicked(2)
        assertTrue(awaitState(vm) { it.paymentState.isOnlinePaymentSelected }.paymentState.isOnlinePaymentSelected)
        vm.onConfirmOrderClicked()
        awaitUntil("order") { vm.orderResponseData.value != null }
        val (orderId, payment) = vm.orderResponseData.value!!
        // The payment token is derived from the order id.
        assertEquals("stub-payment-$orderId", payment!!.token)

        // Nothing paid it: the order is active with its payment still open, and the socket's
        // stand-in path delivers the backend's online-payment event for it.
        assertEquals(0, runBlocking { checkoutRepository.getOnlinePaymentData(orderId) }.status)
        assertEquals(listOf(orderId), activeOrderIds())
        // A separate socket manager for the same order yields the payment event. withTimeout fails
        // the test after ten seconds instead of letting it hang.
        val event = runBlocking { withTimeout(10_000) { CheckoutSocketManager(gson).onlinePaymentEvents(orderId, null).first() } }
        assertEquals(payment.token, event.dto.onlinePayment!!.token)
    }
}
