/*
 * Turns the abandoned-cart alarm into a notification. It checks the action, reads the stored cart
 * id, and only when a cart remains does it build a title and message in the app language plus an
 * intent that opens the main screen. The injected fields are filled by super.onReceive, so that
 * call has to come before anything else.
 */
package live.dots.utils.helpers.notifications

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.utils.NotificationUtils
import live.dots.utils.helpers.LanguageHelper

/**
 * Shows the abandoned-cart reminder [NotificationsScheduler] set, if the cart is still there; a
 * tap opens the app.
 */
@AndroidEntryPoint
class NotificationReceiver : Hilt_NotificationReceiver() {

    @Inject
    lateinit var notificationUtils: NotificationUtils

    @Inject
    lateinit var localStorageService: LocalStorageService

    @Inject
    lateinit var analyticsManager: AnalyticManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The PendingIntent built by NotificationsScheduler carries this action; any other
        // broadcast that reaches this receiver does nothing.
        if (intent.action != NotificationsScheduler.ACTION_ABANDONED_CART) return

        // As in MainActivity, a cart id of 0 is no cart.
        val cartId = runBlocking { localStorageService.getCartId() }
        // runBlocking above finishes the storage read on the broadcast thread before onReceive can
        // return, so the decision is made on the stored value.
        if (cartId == 0L) return

        val res = LanguageHelper.setResources(context)
        // The activity is named by its class string within the app's own package, so the tap opens
        // exactly that screen.
        val openApp = Intent().setClassName(context.packageName, MAIN_ACTIVITY)
        notificationUtils.showNotification(
            title = res.getString(R.string.abandoned_cart_title),
            message = res.getString(R.string.abandoned_cart_message),
            intent = openApp
        )
    }

    private companion object {
        const val MAIN_ACTIVITY = "live.dots.ui.main.MainActivity"
    }
}
