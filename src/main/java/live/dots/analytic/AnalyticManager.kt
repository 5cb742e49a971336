/*
 * Implements AnalyticEngine over one FirebaseAnalytics instance, fetched from the given context on
 * first use. Generic events go through logEvent with the caller's Bundle untouched. The shop
 * methods build their own Bundle, pricing each item with unitPrice and wrapping it with
 * toItemBundle, so cart, purchase and item-view events describe items the same way.
 * logViewPaymentScreen goes through logScreenView with a fixed screen name.
 */
package live.dots.analytic

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import live.dots.analytic.engines.AnalyticEngine
import live.dots.model.cart.CartItem
import live.dots.model.item.Item

/**
 * Sends the app's events to Firebase Analytics. Shop events (add to cart, checkout, purchase, item
 * and menu views, campaign details) use Firebase's standard events and parameters, so they fill its
 * e-commerce reports; every other event goes under its [AnalyticEvent.eventName].
 */
class AnalyticManager(private val context: Context) : AnalyticEngine {

    /**
     * by lazy puts off getInstance until the first event, so building the manager does no Firebase
     * work; Kotlin's default lazy mode lets only one thread run the initializer.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    override fun logEvent(event: AnalyticEvent, params: Bundle?) {
        firebaseAnalytics.logEvent(event.eventName, params)
    }

    /**
     * [count] of [item] went into the cart; the value is their price in the [currencyToken]
     * currency (ISO 4217 code).
     */
    fun logAddToCart(item: Item, count: Int, currencyToken: String) {
        val price = item.unitPrice()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, currencyToken)
            // VALUE is unitPrice times count: a promotion price of 4.5 (base 6.0) with count 3
            // gives 13.5, while the item entry below repeats 4.5 as PRICE and 3 as QUANTITY.
            putDouble(FirebaseAnalytics.Param.VALUE, price * count)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item.toItemBundle(count)))
        })
    }

    /**
     * The order [orderId] was created for [totalPrice] with [orderItems], paid by [paymentType]
     * (the checkout's payment type id).
     */
    fun logCreateOrder(
        totalPrice: Double,
        currencyToken: String,
        orderId: String,
        orderItems: List<CartItem>,
        paymentType: Int
    ) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
            putString(FirebaseAnalytics.Param.CURRENCY, currencyToken)
            // VALUE is the caller's totalPrice as passed; it is not recomputed from the items, so
            // it need not equal their prices times quantities.
            putDouble(FirebaseAnalytics.Param.VALUE, totalPrice)
            // The payment type id goes out as text, so 2 is sent as "2".
            putString(FirebaseAnalytics.Param.PAYMENT_TYPE, paymentType.toString())
            // One entry per cart line, each with its own count as quantity; an empty orderItems
            // sends an empty array.
            putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                orderItems.map { it.item.toItemBundle(it.count) }.toTypedArray()
            )
        })
    }

    /**
     * The checkout screen opened.
     */
    fun logViewCheckoutScreen() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null)
    }

    /**
     * The online payment screen opened.
     */
    fun logViewPaymentScreen() {
        logScreenView(SCREEN_PAYMENT)
    }

    /**
     * The dishes of the company category [id] are shown.
     */
    fun logViewDishesMenuScreen(id: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_LIST_ID, id)
        })
    }

    /**
     * The card of [item] opened.
     */
    fun logViewItemScreen(item: Item) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            // An opened card always counts as quantity 1.
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item.toItemBundle(1)))
        })
    }

    /**
     * The app was opened from a campaign link with these utm values; absent ones are left out.
     */
    fun logCampaignDetails(source: String?, medium: String?, campaign: String?) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, Bundle().apply {
            // Each utm value is added only when non-null, though an empty string still goes in;
            // with all three null the event is sent with an empty Bundle.
            source?.let { putString(FirebaseAnalytics.Param.SOURCE, it) }
            medium?.let { putString(FirebaseAnalytics.Param.MEDIUM, it) }
            campaign?.let { putString(FirebaseAnalytics.Param.CAMPAIGN, it) }
        })
    }

    private fun logScreenView(screenName: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }

    /**
     * The price of one unit with its modifiers: the promotion price when there is a valid one.
     */
    private fun Item.unitPrice(): Double =
        promoPriceWithModifiers?.takeIf { it >= 0.0 } ?: basePriceWithModifiers

    /**
     * One entry of Firebase's items list.
     */
    private fun Item.toItemBundle(quantity: Int): Bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_ID, id)
        putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, companyCategoryId)
        // unitPrice takes the promotion price only when it is present and not negative: promo -1.0
        // with base 6.0 reports 6.0, a null promo does the same, and promo 0.0 reports 0.0.
        putDouble(FirebaseAnalytics.Param.PRICE, unitPrice())
        putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
    }

    private companion object {
        const val SCREEN_PAYMENT = "payment"
    }
}
