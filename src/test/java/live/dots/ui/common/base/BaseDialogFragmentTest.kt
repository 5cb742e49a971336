/*
 * Drives the alert dialogs and BaseFragment's error dialog inside a Robolectric-built
 * HostActivity, with hand-made components supplying the theme helper. The button tests show a
 * dialog, read its title, message and buttons by id, then click. They check both the `which` value
 * each listener received and that the dialog closed. errorDialogFor attaches a layout-less
 * PlainScreen, calls showErrorDialog and reads the newest dialog from ShadowDialog. The error test
 * uses it to map each kind of failure, from app exceptions to HTTP bodies, onto the title and
 * message shown.
 */
package live.dots.ui.common.base

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.net.UnknownHostException
import live.dots.R
import live.dots.utils.exceptions.GeneralException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import dagger.hilt.internal.GeneratedComponentManager
import live.dots.ui.common.FakeViewComponentContext
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = ThemeTestApp::class)
class BaseDialogFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as ThemeTestApp

    /**
     * Built once per test instance on first use; setup() takes the activity through its lifecycle
     * to resumed, so dialogs and fragments can attach to it.
     */
    private val activity by lazy { Robolectric.buildActivity(HostActivity::class.java).setup().get() }

    /**
     * Fails with a NullPointerException when the dialog's layout has no view with that id.
     */
    private fun Dialog.text(id: Int): TextView = findViewById<TextView>(id)!!

    @Test
    fun eachButtonCallsItsListenerThenDismisses() {
        val clicks = mutableListOf<Int>()
        // A fresh dialog on each call, with both listeners appending the constant they get, so the
        // order in clicks shows which button fired.
        fun alert() = BaseDialogFragment(
            activity, "Delete the address?", "It cannot be undone", "Delete", "Keep",
            { _, which -> clicks += which }, { _, which -> clicks += which }
        ).apply { show() }

        val first = alert()
        assertEquals("Delete the address?", first.text(R.id.dialog_title).text.toString())
        assertEquals("It cannot be undone", first.text(R.id.dialog_message).text.toString())
        assertEquals("Keep", first.text(R.id.dialog_negative_button).text.toString())
        // The positive listener receives BUTTON_POSITIVE, and the dialog is closed once it has
        // run.
        first.text(R.id.dialog_positive_button).performClick()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        assertFalse(first.isShowing)

        val second = alert()
        second.text(R.id.dialog_negative_button).performClick()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks)
        assertFalse(second.isShowing)
    }

    @Test
    fun aSingleButtonAlertHidesTheNegativeButtonAndAnEmptyMessageAndStillClosesWithoutAListener() {
        // Only a title and positive text are given, so the other parameters take their defaults.
        // The test expects the negative button and the message to be GONE and OK to close the
        // dialog with no listener.
        val dialog = BaseDialogFragment(activity, title = "Could not find your city", positiveText = "OK")
            .apply { show() }

        assertEquals(View.GONE, dialog.text(R.id.dialog_negative_button).visibility)
        assertEquals(View.GONE, dialog.text(R.id.dialog_message).visibility)
        dialog.text(R.id.dialog_positive_button).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theVerticalAlertStacksTheSameButtons() {
        var clicked = -1
        // An empty message string hides the message view, as an omitted one does.
        val dialog = VerticalAlignedDialogFragment(
            activity, "Delivery unavailable", "", "View all companies", "Change the address",
            negativeListener = { _, which -> clicked = which }
        ).apply { show() }

        assertEquals(View.GONE, dialog.text(R.id.dialog_message).visibility)
        dialog.text(R.id.dialog_negative_button).performClick()
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked)
        assertFalse(dialog.isShowing)
    }

    /** Stands in for the Hilt activity: its component builds the views' components. */
    class HostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        /**
         * Lazy, so the fake view context is made only when a view first asks for the component, by
         * which time the activity exists.
         */
        private val views by lazy { FakeViewComponentContext(this) }
        override fun generatedComponent(): Any = views.generatedComponent()
    }

    /** A screen with no layout, injected by hand as the Hilt component would. */
    class PlainScreen : BaseFragment() {
        override fun inject() {
            // The same helper instance that ThemeTestApp's component returns to the dialogs.
            appThemeHelper = (requireContext().applicationContext as ThemeTestApp).appThemeHelper
        }
    }

    private fun errorDialogFor(error: Exception): Pair<String, String> {
        val screen = PlainScreen()
        // commitNow attaches the fragment at once, so requireContext works when showErrorDialog
        // runs right after.
        activity.supportFragmentManager.beginTransaction().add(screen, null).commitNow()
        screen.showErrorDialog(error)
        // Each call shows a new dialog, so the latest one is the one this call just opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.text(R.id.dialog_title).text.toString() to dialog.text(R.id.dialog_message).text.toString()
    }

    /**
     * A Retrofit HttpException carrying the given status code and a body typed as JSON.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun theErrorDialogFitsItsMessageToTheKindOfError() {
        val oops = app.getString(R.string.general_oops)
        val somethingWrong = app.getString(R.string.general_alert_default_error_msg)

        // A GeneralException shows its own title and message unchanged.
        assertEquals("Closed" to "The shop is closed now", errorDialogFor(GeneralException("Closed", "The shop is closed now")))
        assertEquals(
            app.getString(R.string.no_internet_title) to app.getString(R.string.no_internet_message),
            errorDialogFor(UnknownHostException("api.example"))
        )
        // A JSON body with a title and a message is shown as is. With only a message, the generic
        // oops title goes above it.
        assertEquals(
            "Wrong code" to "The code has expired",
            errorDialogFor(httpError(422, """{"title":"Wrong code","message":"The code has expired"}"""))
        )
        assertEquals(oops to "Address not found", errorDialogFor(httpError(404, """{"message":"Address not found"}""")))
        // A 503 whose body is not JSON gets the service-unavailable title and description.
        assertEquals(
            app.getString(R.string.service_temporary_unavailable) to app.getString(R.string.service_unavailable_description),
            errorDialogFor(httpError(503, "<html>Bad gateway</html>"))
        )
        // An empty 400 body and an unrelated exception both fall back to the generic title and
        // message.
        assertEquals(oops to somethingWrong, errorDialogFor(httpError(400, "")))
        assertEquals(oops to somethingWrong, errorDialogFor(IllegalStateException("no company")))
    }
}
