/*
 * Checks string and navigation resources against how code uses them, under Robolectric with a
 * plain Application. One test formats each listed string with distinct arguments and requires
 * every argument to appear, so a translation that drops or misnumbers a placeholder fails. The
 * other inflates the navigation graph, checks where it starts, and checks that every action id
 * found by name resolves to a destination inside the graph.
 */
package live.dots

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    /** The strings the code formats, with the number of arguments it passes. */
    private val formattedStrings = mapOf(
        R.string.cashback_available to 1, R.string.cashback_info_amount to 1,
        R.string.checkout_max_amount_limit_cashback_description to 1,
        R.string.checkout_max_amount_percent_limit_cashback_description to 2,
        R.string.checkout_min_alert_message to 1,
        R.string.checkout_min_amount_limit_cashback_description to 1,
        R.string.checkout_min_amount_percent_limit_cashback_description to 2,
        R.string.checkout_min_max_amount_limit_cashback_description to 2,
        R.string.checkout_min_max_amount_percent_limit_cashback_description to 3,
        R.string.confirm_phone_sms_title to 1, R.string.general_currency to 3,
        R.string.general_currency_without_amount to 2, R.string.intro_about_title to 1,
        R.string.item_alert_preorder_msg to 3, R.string.left_to_free_delivery to 2,
        R.string.order_cancel_toolbar_title to 1, R.string.order_details_date to 2,
        R.string.order_details_order_time_today to 1, R.string.order_details_order_time_tomorrow to 1,
        R.string.order_details_order_time_yesterday to 1, R.string.order_number_toolbar_title to 1,
        R.string.order_to_free_delivery to 2, R.string.pay_commission_text to 3,
        R.string.promotion_valid_until to 1,
    )

    @Test
    fun everyFormattedStringShowsEachArgumentTheCodePasses() {
        val res = RuntimeEnvironment.getApplication().resources
        formattedStrings.forEach { (id, count) ->
            val args = Array(count) { "arg$it" }
            val text = res.getString(id, *args)
            // The failure message carries the entry name and the formatted text, so a broken
            // string is named in the report.
            args.forEach { assertTrue("${res.getResourceEntryName(id)}: $text", text.contains(it)) }
        }
    }

    @Test
    fun navigationGraphStartsAtSplashAndHoldsEveryActionTheCodeFires() {
        // FragmentNavigator needs a fragment manager and a container id. android.R.id.content
        // serves only so the graph can be inflated, since nothing is navigated.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity)
        navController.navigatorProvider.addNavigator(
            FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content)
        )
        // Inflation needs a navigator for each destination type in the graph, hence the
        // FragmentNavigator added above.
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)
        assertEquals(R.id.splashFragment, graph.startDestination)

        // Actions are found by reflection over R.id, taking every field whose name contains
        // "Fragment_to". A new action named that way is checked without editing the test.
        val actions = R.id::class.java.fields.filter { it.name.contains("Fragment_to") }
        // The floor on the count keeps a filter that matches nothing from letting the loop pass
        // with no checks.
        assertTrue(actions.size >= 60)
        actions.forEach { field ->
            val action = graph.getAction(field.getInt(null))
            assertNotNull(field.name, action)
            // The destination must also be a node of the graph, so an action pointing at a
            // fragment that is not in nav_graph fails.
            assertNotNull(field.name, graph.findNode(action!!.destinationId))
        }
    }
}
