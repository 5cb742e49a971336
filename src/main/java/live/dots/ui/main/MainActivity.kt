/*
 * Hosts the navigation graph and decides how it starts: a launch without intent data sets the
 * plain graph, while a link (from intent data or a resolved dynamic link) becomes "path" and "url"
 * start arguments. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reacts to force-update and colour-change actions. onPause and onResume both measure
 * time from startTime and read the stored cart id to schedule or cancel abandoned-cart alarms.
 * Activity results are passed down the fragment tree to payment-method fragments.
 */
package live.dots.ui.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.ActivityMainBinding
import live.dots.local.LocalStorageService
import live.dots.model.settings.AppThemeMode
import live.dots.ui.orders.pay.PaymentMethodFragment
import live.dots.ui.update.ForceUpdateActivity
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.notifications.NotificationsScheduler

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(R.layout.activity_main) {

    companion object {
        /**
         * The receiver below matches these action strings, and it is registered only with
         * LocalBroadcastManager, so senders must broadcast through it.
         */
        const val ACTION_FORCE_UPDATE = "ACTION_FORCE_UPDATE"
        const val ACTION_CHANGE_COLOR = "ACTION_CHANGE_COLOR"
    }

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private lateinit var binding: ActivityMainBinding

    private val myBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_FORCE_UPDATE) {
                // The flag stops the update screen from starting more than once when several
                // force-update broadcasts arrive; nothing here resets it.
                if (!isForceUpdateActivityShowed) {
                    isForceUpdateActivityShowed = true
                    val forceUpdateActivityIntent = Intent(this@MainActivity, ForceUpdateActivity::class.java).apply {
                        // Clearing the task and starting a new one leaves the update screen as the
                        // only activity on the back stack.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(forceUpdateActivityIntent)
                }
            } else if (intent.action == ACTION_CHANGE_COLOR) {
                // Re-reads the helper's current colour, so a colour change applies without
                // recreating the activity.
                setBackgroundColor()
            }
        }
    }

    private var isForceUpdateActivityShowed = false

    @Inject
    lateinit var analyticsManager: AnalyticManager

    @Inject
    lateinit var localStorageService: LocalStorageService

    /**
     * Set again in onCreate and nowhere else, so the intervals in onPause and onResume both count
     * from creation.
     */
    private var startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setBackgroundColor, which reads binding.activityContainer.
        binding = ActivityMainBinding.bind(findViewById(R.id.activity_container))
        setBackgroundColor()

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Remote values may be refetched at most once a minute; fetchAndActivate is not awaited,
        // so onPause may still read the previously active value of shouldNotifyAbandonedCart.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetchAndActivate()

        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_FORCE_UPDATE)
        intentFilter.addAction(ACTION_CHANGE_COLOR)
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, intentFilter)

        changeNavBarAppearance(appThemeHelper.appTheme)

        startTime = System.currentTimeMillis()

        // The dynamic link resolves asynchronously, with the listener tied to this activity; a
        // found link goes through handleLink, which sets the graph with arguments.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val deepLink = pendingDynamicLinkData?.link
                if (deepLink != null) {
                    handleLink(deepLink)
                }
            }
        // Without intent data the graph starts with no arguments; with data, handleLink turns the
        // URI into arguments.
        if (intent.data == null) {
            val navController =
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            navController.setGraph(R.navigation.nav_graph)
        } else {
            handleLink(intent.data ?: return)
        }
    }

    private fun handleLink(deepLinkUri: Uri) {
        // Builds the route from the URI path segments, then the category unless it is already a
        // segment, then the product. For example, "/shop?category=pizza&product=5" gives
        // "shop/pizza/5".
        var path: MutableList<String> = mutableListOf()
        path.addAll(deepLinkUri.pathSegments)

        deepLinkUri.getQueryParameter("category")?.let {
            if (!path.contains(it)) {
                path.add(it)
            }
        }
        deepLinkUri.getQueryParameter("product")?.let {
            path.add(it)
        }
        deepLinkUri.getQueryParameter("promotion")?.let {
            // A link with no path segments and no category or product parameter has no first segment.
            val pathLang = path.firstOrNull()
            val isLang = pathLang?.matches(Regex("^[a-zA-Z]{2}$")) == true
            if (isLang) {
                path.removeAt(0)
            }
            // Drops a leading two-letter segment, then keeps only the first two remaining segments
            // before "promotions/<id>". Fewer remaining segments are kept as they are.
            // For example, "/en/a/b?promotion=7" gives "a/b/promotions/7".
            path = (path.take(2) + listOf("promotions", it)).toMutableList()
        }
        // The UTM values are logged even when absent, in which case null is passed.
        val source = deepLinkUri.getQueryParameter("utm_source")
        val medium = deepLinkUri.getQueryParameter("utm_medium")
        val campaign = deepLinkUri.getQueryParameter("utm_campaign")
        analyticsManager.logCampaignDetails(source, medium, campaign)

        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The route's segments are joined with "/" and passed with the full link string as the
        // graph's start arguments.
        navController.setGraph(
            R.navigation.nav_graph,
            bundleOf("path" to path.joinToString(separator = "/"), "url" to deepLinkUri.toString())
        )
    }

    private fun setBackgroundColor() {
        binding.activityContainer.setBackgroundColor(appThemeHelper.backgroundColor)
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment and its children are walked recursively, so a PaymentMethodFragment nested
        // inside the navigation host still receives the result.
        val fragmentList = supportFragmentManager.fragments

        for (currentFragment in fragmentList) {
            handleResult(currentFragment, requestCode, resultCode, data)
        }
    }

    private fun handleResult(currentFragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only payment-method fragments receive the result; other fragments are searched only for
        // nested matches.
        if (currentFragment is PaymentMethodFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }

        val childFragments = currentFragment.childFragmentManager.fragments
        for (childFragment in childFragments) {
            handleResult(childFragment, requestCode, resultCode, data)
        }
    }

    /**
    Logging session time
     */
    override fun onPause() {
        super.onPause()
        // Milliseconds are truncated to whole seconds, so 90500 ms is logged as 90.
        val res = System.currentTimeMillis() - startTime
        analyticsManager.logEvent(AnalyticEvent.SessionTime, bundleOf("time" to TimeUnit.MILLISECONDS.toSeconds(res)))

        // If a cart exists, schedule the abandoned cart notification

        val cartId = runBlocking {
            // Blocks the main thread until the stored cart id is read, because the scheduling
            // decision below needs it.
            localStorageService.getCartId()
        }
        if (cartId != null) {

            val shouldSchedule = FirebaseRemoteConfig.getInstance().getBoolean("shouldNotifyAbandonedCart")

            // An alarm is scheduled only when the stored cart id is non-null and non-zero and the
            // remote flag is true.
            if (cartId != 0L && shouldSchedule)
                NotificationsScheduler.scheduleOneTimeAlarm(this)
        }
    }

    override fun onResume() {
        super.onResume()
        /**
        If more than 1 hour has passed since the activity was created, then reset the selected dispatch options
         */
        val res = System.currentTimeMillis() - startTime
        // Cleared values are written as empty strings and -1; since startTime is set only in
        // onCreate, this runs on every resume once the activity is over an hour old.
        if (res > 3600000) {
            runBlocking {
                localStorageService.setCompanyAddressId("")
                localStorageService.setDeliveryType(-1)
                localStorageService.setRoomNumber("")
                localStorageService.setTableNumber("")
            }
        }

        // If a cart exists, remove pending notifications

        val cartId = runBlocking {
            localStorageService.getCartId()
        }
        if (cartId != null) {
            // Returning with a non-zero cart id cancels any alarms that onPause scheduled.
            if (cartId != 0L) {
                NotificationsScheduler.removePendingAlarms(this)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver)
    }

    private fun changeNavBarAppearance(appThemeMode: AppThemeMode) {
        // Dark and light modes pass true and false to the helper; any other mode lets the helper
        // update the bar itself.
        when (appThemeMode) {
            AppThemeMode.DarkMode -> {
                appThemeHelper.applyNavigationBarAppearance(true, this)
            }
            AppThemeMode.LightMode -> {
                appThemeHelper.applyNavigationBarAppearance(false, this)
            }
            else -> {
                appThemeHelper.updateBottomNavigationBarAppearance(this)
            }
        }
    }
}
