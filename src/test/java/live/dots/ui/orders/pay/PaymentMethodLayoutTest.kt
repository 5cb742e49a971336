/*
 * Inflates the card payment layout under Robolectric through a fake component context that is
 * closed after each test. It checks the layout's starting state, then types a card into the card
 * form and confirms it, collecting the errors the form reports through its handler.
 */
package live.dots.ui.orders.pay

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.cloudipsp.android.CardInputLayout
import live.dots.R
import live.dots.databinding.FragmentPaymentMethodBinding
import live.dots.ui.common.FakeViewComponentContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The card payment screen's layout as PaymentMethodFragment binds it: the card form's fields, and
 * a refused card reported with the text the fragment matches to pick its alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodLayoutTest {

    /**
     * The context is created with each test instance and released in close.
     */
    private val context = FakeViewComponentContext(RuntimeEnvironment.getApplication())

    @After
    fun close() = context.close()

    @Test
    fun aMistypedCardNumberIsRefusedWithTheTextTheScreenMatches() {
        val binding = FragmentPaymentMethodBinding.inflate(LayoutInflater.from(context))
        // Nothing waits for a confirmation page, so back offers to leave the payment.
        assertFalse(binding.webView.waitingForConfirm())
        // The card form starts hidden.
        assertEquals(View.GONE, binding.cardLayout.visibility)

        // The number is one the form rejects. Month, year and CVV are filled so that the number is
        // the only field in error.
        binding.inputCardNumber.setText("4242424242424241")
        binding.inputMonth.setText("12")
        binding.inputYear.setText("99")
        binding.inputCVV.setText("123")
        val errors = mutableListOf<Pair<EditText, String>>()
        val card = binding.cardLayout.confirm(object : CardInputLayout.ConfirmationErrorHandler {
            override fun onCardInputErrorCatched(view: CardInputLayout, editText: EditText, error: String) {
                errors.add(editText to error)
            }

            // Clearing errors plays no part in this test, so the handler does nothing.
            override fun onCardInputErrorClear(view: CardInputLayout, editText: EditText) {}
        })
        // A rejected card yields no card object.
        assertNull(card)
        // Exactly one error is reported, on the number field, with the app's invalid-card-number
        // string.
        assertEquals(listOf(binding.inputCardNumber to context.getString(R.string.e_invalid_card_number)), errors)
    }
}
