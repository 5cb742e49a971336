package live.dots.start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.room.Room
import com.cloudipsp.android.Cloudipsp
import com.cloudipsp.android.Receipt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.database.AppDatabase
import live.dots.di.ApiModule
import live.dots.stubs.backend.BackendServer
import live.dots.ui.cart.CartFragment
import live.dots.ui.common.custom.DotsEditText
import live.dots.ui.main.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart, the upsell sheet, checkout, an address added from checkout, payment, order complete. */
@RunWith(RobolectricTestRunner::class)
class CartCheckoutJobsTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @After
    fun resetStandIns() {
        Cloudipsp.setReceiptStatus(Receipt.Status.created)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    private val app get() = AppLauncher.app

    private fun texts() = AppLauncher.visibleTexts()

    internal fun awaitText(text: String, seconds: Int = 20) =
        assertTrue("\"$text\" not in ${texts()}", AppLauncher.await(seconds) { texts().any { it == text } })

    internal fun awaitScreen(activity: MainActivity, id: Int) =
        assertTrue(
            "at ${AppLauncher.destination(activity)?.let { app.resources.getResourceEntryName(it) }}: ${texts()}",
            AppLauncher.await { AppLauncher.destination(activity) == id }
        )

    /** Taps the view with this id, or its first clickable child (the custom buttons wrap theirs). */
    private fun press(id: Int) {
        AppLauncher.await { AppLauncher.view<View>(id) != null }
        val root = AppLauncher.view<View>(id) ?: throw AssertionError("No ${app.resources.getResourceEntryName(id)} in ${texts()}")
        fun clickable(v: View): View? {
            if (v.hasOnClickListeners()) return v
            if (v is ViewGroup) (0 until v.childCount).forEach { i -> clickable(v.getChildAt(i))?.let { return it } }
            return null
        }
        (clickable(root) ?: root).performClick()
        AppLauncher.await(1) { false }
    }

    /** Types into the app's own input field with this id (a DotsEditText wraps its EditText). */
    private fun typeInto(id: Int, text: String) {
        AppLauncher.await { AppLauncher.view<View>(id) != null }
        val field = AppLauncher.view<DotsEditText>(id) ?: throw AssertionError("No ${app.resources.getResourceEntryName(id)}")
        field.editText.requestFocus()
        field.editText.setText(text)
        AppLauncher.await(1) { false }
    }

    private fun cartRows(): List<Pair<String, Int>> = runBlocking {
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "dots.db").build()
        db.cartItemDao().getAll().map { it.item.itemId to it.count }.also { db.close() }
    }

    /** A returning user on Pizza Roma's screen (the company link), who adds Margherita through its sheet. */
    internal fun pizzaRomaWithMargherita(): MainActivity {
        AppLauncher.storeAddress()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dots.example/kyiv/pizza-roma"))
            .setClass(app, MainActivity::class.java)
        val activity = AppLauncher.launch(link).get()
        awaitScreen(activity, R.id.companyDetailsFragment)
        AppLauncher.tap("Margherita")
        press(R.id.btn_item_add)
        assertTrue(AppLauncher.await { cartRows() == listOf("margherita" to 1) })
        // The cart reads the A/B tests once; the launch stores them in the background.
        assertTrue(AppLauncher.await { runBlocking { app.appRepository.getABTestsFromDatabase() }.isNotEmpty() })
        press(R.id.btn_cart)
        awaitScreen(activity, R.id.cartFragment)
        awaitText("1 × Margherita")
        return activity
    }

    private fun counterOf(title: String, button: Int) {
        val row = AppLauncher.shownViews().last { v ->
            v.id == R.id.container && textsUnder(v).any { it == title }
        }
        row.findViewById<View>(button).performClick()
        AppLauncher.await(1) { false }
    }

    private fun awaitButton(vararg prices: String) = assertTrue(
        texts().toString(),
        AppLauncher.await { AppLauncher.view<View>(R.id.button)?.let { textsUnder(it).containsAll(prices.toList()) } == true }
    )

    /** The amount a checkout summary row shows. */
    private fun amount(id: Int) = AppLauncher.view<android.widget.TextView>(id)!!.text.toString().removeSuffix(" ₴").toDouble()

    @Test
    fun theCartChangesCountsCutleryAndIsCleared() {
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("peopleCountCartEditing" to true)) }
        val activity = pizzaRomaWithMargherita()
        // Free delivery is from 500: the hint tells what is left.
        awaitText(app.getString(R.string.cart_hints_title))
        assertTrue(texts().toString(), texts().any { it.contains("left to free delivery") })
        // Cutlery: one set per item to start, + and − change it.
        awaitText("1 ${app.getString(R.string.cart_cutlery)}")

        // The button tells the total after each change: Margherita 180 less Pizza week's 15 %, plus its 10 box, and the full price.
        awaitButton("163 ₴", "190 ₴")
        counterOf("1 × Margherita", R.id.add_item)
        awaitText("2 × Margherita")
        assertEquals(listOf("margherita" to 2), cartRows())
        awaitButton("326 ₴", "380 ₴")
        counterOf("2 × Margherita", R.id.add_item)
        awaitButton("489 ₴", "570 ₴")
        counterOf("3 × Margherita", R.id.delete_item)
        counterOf("2 × Margherita", R.id.delete_item)
        awaitText("1 × Margherita")
        assertEquals(listOf("margherita" to 1), cartRows())
        awaitButton("163 ₴", "190 ₴")

        awaitText("1 ${app.getString(R.string.cart_cutlery)}")
        counterOf("1 ${app.getString(R.string.cart_cutlery)}", R.id.add_item)
        awaitText("2 ${app.getString(R.string.cart_cutlery)}")

        // Clearing asks first, then empties the cart and leaves.
        press(R.id.btn_toolbar_end)
        AppLauncher.tap(app.getString(R.string.order_alert_delete_yes))
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.companyDetailsFragment })
        assertTrue(AppLauncher.await { cartRows().isEmpty() })
    }

    /** From the cart to checkout, the user's details and the payment type, as a guest would. */
    internal fun checkout(activity: MainActivity, deliveryType: String, paymentType: String, name: String) {
        press(R.id.btn_cart)
        awaitScreen(activity, R.id.checkoutFragment)
        AppLauncher.tap(deliveryType)
        AppLauncher.tap(paymentType)
        if (name.isNotEmpty()) typeInto(R.id.input_name, name)
        typeInto(R.id.input_phone, "0501112233")
    }

    /** Places the order; a guest confirms the phone in the sheet with the code the backend sent. */
    internal fun placeOrderSigningIn(server: BackendServer = backend) {
        press(R.id.btn_cart)
        AppLauncher.tap(app.getString(R.string.gdpr_general_consent))
        var code: String? = null
        assertTrue(AppLauncher.await { server.smsCode("380501112233").also { code = it } != null })
        AppLauncher.type(R.id.inputCode, code!!)
        press(R.id.button)
    }

    @Test
    fun theUpsellSheetLeadsToCheckoutWhereAnOrderIsPlaced() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("recommendedAsBottomSheet" to true))
        val activity = pizzaRomaWithMargherita()
        // The first tap on checkout shows the recommended items as a sheet, once they have loaded.
        val cart = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CartFragment>().single()
        assertTrue(AppLauncher.await { cart.viewModel.recommendedItems.isNotEmpty() })
        press(R.id.btn_cart)
        awaitText(app.getString(R.string.cart_recommended_items_title))
        assertEquals(R.id.cartFragment, AppLauncher.destination(activity))
        press(R.id.button)
        awaitScreen(activity, R.id.checkoutFragment)

        // An empty name is refused with the fields alert.
        AppLauncher.tap("Pickup")
        AppLauncher.tap("Cash")
        typeInto(R.id.input_phone, "0501112233")
        press(R.id.btn_cart)
        awaitText(app.getString(R.string.general_alert_empty_fields_msg))
        AppLauncher.tap(app.getString(R.string.general_close))
        assertEquals(R.id.checkoutFragment, AppLauncher.destination(activity))

        typeInto(R.id.input_name, "Taras")
        // Margherita at 153 after Pizza week, its 10 box, less pickup's 10 % and DOTS10's 10 %: the summary adds up.
        typeInto(R.id.input_promo_code, "DOTS10")
        press(R.id.text_promocode_apply)
        awaitText("133.93 ₴")
        assertEquals(133.93, amount(R.id.text_check) + amount(R.id.text_price_delivery) - amount(R.id.text_price_promocode), 0.001)
        placeOrderSigningIn()
        // The order is placed and the cart is empty.
        awaitScreen(activity, R.id.orderCompleteFragment)
        awaitText(app.getString(R.string.order_complete_title))
        assertTrue(cartRows().isEmpty())
        press(R.id.button)
        awaitScreen(activity, R.id.activeOrdersFragment)
        awaitText("Pizza Roma")
        awaitText("133.93 ₴")
    }

    @Test
    fun anAddressAddedFromCheckoutComesBackToIt() {
        val activity = pizzaRomaWithMargherita()
        checkout(activity, "Delivery", "Cash", "Taras")
        press(R.id.layout_address)
        // A guest has no stored addresses: the picker holds only the row that adds one.
        awaitText(app.getString(R.string.general_choose))
        press(R.id.button)
        awaitScreen(activity, R.id.createNewAddressFragment)
        // The form opens with the current city filled in.
        assertTrue(AppLauncher.await { AppLauncher.view<DotsEditText>(R.id.inputCity)?.text == "Kyiv" })
        // A house is needed.
        typeInto(R.id.inputStreet, "Velyka Vasylkivska St")
        press(R.id.button)
        awaitText(app.getString(R.string.general_alert_empty_fields_msg))
        AppLauncher.tap(app.getString(R.string.general_close))
        assertEquals(R.id.createNewAddressFragment, AppLauncher.destination(activity))
        typeInto(R.id.inputHouse, "5")
        typeInto(R.id.inputFlat, "12")
        typeInto(R.id.inputStage, "4")
        press(R.id.button)
        awaitScreen(activity, R.id.checkoutFragment)
        // Back at checkout with the delivery prices of the new address and no error.
        awaitText("Delivery price")
        assertTrue(texts().toString(), texts().none { it == app.getString(R.string.general_alert_default_error_msg) })
        // The address row shows the new address, and the name and phone typed before are kept.
        awaitText("Velyka Vasylkivska St, 5")
        assertEquals("Taras", AppLauncher.view<DotsEditText>(R.id.input_name)?.text)
        assertTrue(AppLauncher.view<DotsEditText>(R.id.input_phone)!!.text.filter { it.isDigit() }.endsWith("501112233"))
    }

    /** An online order up to the card form, with a card typed in. */
    private fun toCardPayment(activity: MainActivity) {
        checkout(activity, "Pickup", "Online", "Taras")
        placeOrderSigningIn()
        awaitScreen(activity, R.id.paymentMethodFragment)
        press(R.id.rbt_cart)
        AppLauncher.type(R.id.inputCardNumber, "4242424242424242")
        AppLauncher.type(R.id.inputMonth, "12")
        AppLauncher.type(R.id.inputYear, "39")
        AppLauncher.type(R.id.inputCVV, "123")
    }

    @Test
    fun anUnpaidCardPaymentLeavesTheOrderInActiveOrders() {
        val activity = pizzaRomaWithMargherita()
        toCardPayment(activity)
        press(R.id.cart_button)
        awaitText(app.getString(R.string.pay_default_error))
        AppLauncher.tap(app.getString(R.string.general_close))
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.tap(app.getString(R.string.order_pay_alert_back))
        awaitScreen(activity, R.id.activeOrdersFragment)
        awaitText("Pizza Roma")
    }

    @Test
    fun aPaidCardPaymentCompletesTheOrder() {
        val activity = pizzaRomaWithMargherita()
        toCardPayment(activity)
        Cloudipsp.setReceiptStatus(Receipt.Status.approved)
        press(R.id.cart_button)
        awaitScreen(activity, R.id.orderCompleteFragment)
        awaitText(app.getString(R.string.order_complete_paid_title))
    }

    @Test
    fun checkoutsSheetsRecreatedAsOnRotationCloseAndTheOrderIsStillPlaced() {
        val activity = pizzaRomaWithMargherita()
        checkout(activity, "Pickup", "Cash", "Taras")
        // The address picker has lost its rows and closes.
        press(R.id.layout_address)
        awaitText(app.getString(R.string.general_choose))
        awaitScreen(AppLauncher.recreate(), R.id.checkoutFragment)
        assertTrue(AppLauncher.await { AppLauncher.view<View>(R.id.picker) == null })
        // The phone sheet has lost its phone and closes; checkout opens a new one for the phone.
        press(R.id.btn_cart)
        awaitText(app.getString(R.string.gdpr_general_consent))
        val recreated = AppLauncher.recreate()
        awaitScreen(recreated, R.id.checkoutFragment)
        AppLauncher.tap(app.getString(R.string.gdpr_general_consent))
        AppLauncher.type(R.id.inputCode, backend.smsCode("380501112233")!!)
        AppLauncher.tap("Confirm")
        awaitScreen(recreated, R.id.orderCompleteFragment)
    }
}

/**
 * Online payment for an account whose online payments open the provider's page in a web view (its own
 * backend, as the App takes the base URL when it is built).
 */
@RunWith(RobolectricTestRunner::class)
class WebviewPaymentJobTest {

    companion object {
        private val backend = BackendServer(
            BackendServer.defaultSeedJson()
                .replace("\"onlinePaymentIntegrationType\": \"sdk\"", "\"onlinePaymentIntegrationType\": \"webview\"")
        )

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @Test
    fun aWebviewPaymentReachingCartSuccessCompletesTheOrder() {
        val jobs = CartCheckoutJobsTest()
        val app = AppLauncher.app
        val activity = jobs.pizzaRomaWithMargherita()
        jobs.checkout(activity, "Pickup", "Online", "Taras")
        jobs.placeOrderSigningIn(backend)
        jobs.awaitScreen(activity, R.id.paymentWebviewFragment)
        val webView = AppLauncher.view<WebView>(R.id.web_view)!!
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.startsWith(backend.url + "payments/order-"))
        // The provider's page cannot run here; once paid it sends the browser to the shop's success page.
        shadowOf(webView).webViewClient.onPageStarted(webView, backend.url + "cart/success", null)
        jobs.awaitScreen(activity, R.id.orderCompleteFragment)
        jobs.awaitText(app.getString(R.string.order_complete_paid_title))
    }
}

/** The texts of the text views under [view]. */
private fun textsUnder(view: View): List<String> =
    if (view is ViewGroup) (0 until view.childCount).flatMap { textsUnder(view.getChildAt(it)) }
    else listOfNotNull((view as? android.widget.TextView)?.text?.toString())

/** Online payment for a company whose online payments go through Stripe's sheet (its own backend). */
@RunWith(RobolectricTestRunner::class)
class StripePaymentJobTest {

    companion object {
        private val backend = BackendServer(
            BackendServer.defaultSeedJson()
                .replace("\"id\": \"pizza-roma\",", "\"id\": \"pizza-roma\", \"paymentProvider\": \"stripe\",")
        )

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @Test
    fun aStripeSheetClosedUnpaidIsOfferedAgainAndThenCompletesTheOrder() {
        val jobs = CartCheckoutJobsTest()
        val app = AppLauncher.app
        val activity = jobs.pizzaRomaWithMargherita()
        jobs.checkout(activity, "Pickup", "Online", "Taras")
        jobs.placeOrderSigningIn(backend)
        // Nobody can pay in the stand-in sheet: it closes unpaid, and the app offers to pay again.
        jobs.awaitText(app.getString(R.string.order_pay_alert_title))
        PaymentSheet.answerNextWith(PaymentSheetResult.Completed)
        AppLauncher.tap(app.getString(R.string.order_pay_alert_pay))
        jobs.awaitScreen(activity, R.id.orderCompleteFragment)
        jobs.awaitText(app.getString(R.string.order_complete_paid_title))
    }
}
