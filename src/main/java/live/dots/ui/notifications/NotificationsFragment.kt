/*
 * Displays the user's notifications in a RecyclerView, one card per item with image, title, text,
 * send time, an unread badge and an optional details button. Once the view is built, the fragment
 * requests the list from the view model and then reacts to its flows. View state fills the adapter
 * and switches between progress, empty and list views, the timezone is cached for formatting
 * dates, and URL and destination emissions start an activity or navigate. Swipe-to-refresh and a
 * local broadcast with action "refresh-notifications" both call the view model's onRefresh.
 */
package live.dots.ui.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer

import dagger.hilt.android.AndroidEntryPoint

import java.sql.Timestamp

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentNotificationsBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsDividerView
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.models.notification.UserNotificationModel
import live.dots.utils.dateToString
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.openUrl

@AndroidEntryPoint
class NotificationsFragment :
    Hilt_NotificationsFragment(R.layout.fragment_notifications),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView; everything that touches views reads it through the binding getter.
     */
    private var _binding: FragmentNotificationsBinding? = null

    /**
     * Throws NullPointerException while _binding is null, so it may only be read after
     * onCreateView has run.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before setupObserving runs, because the view state collector calls
     * setItems on it.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter

    @Inject
    lateinit var analyticManager: AnalyticManager

    @Inject
    lateinit var imageHelper: ImageHelper

    /**
     * True when the fragment arguments hold any string under "arg_navigation"; onBackPressed reads
     * it together with isFromFcm.
     */
    private var isFromPushNotification = false

    private val viewModel by viewModels<NotificationsViewModel>()

    /**
     * Holds the last timezone emitted by the view model. Rows bound before the first emission are
     * formatted with this initial value.
     */
    private var timezone = ""

    /**
     * Lives with the fragment rather than its view: it is registered in onCreate and unregistered
     * in onDestroy. Any matching broadcast reloads the list.
     */
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onRefresh()
        }
    }

    // True when the hosting activity was opened from a message notification shown in the active app
    private val isFromFcm: Boolean
        get() = activity?.intent?.extras?.run {
            getString("showMessageNotificationInActiveApp") == "1"
        } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the presence of the key counts; its value is never inspected.
        if (arguments != null && arguments?.getString("arg_navigation") != null) {
            isFromPushNotification = true
        }

        activity?.let {
            // The callback is tied to this fragment's lifecycle and enabled from the start, so it
            // replaces the default back behaviour while the fragment is active.
            it.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        onBackPressed()
                    }
                }
            )
        }

        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(messageReceiver, IntentFilter().apply {
                    addAction("refresh-notifications")
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutRefresh.run {
            setOnRefreshListener(this@NotificationsFragment)
            setProgressBackgroundColorSchemeColor(appThemeHelper.backgroundColor)
            setColorSchemeColors(appThemeHelper.primaryColor)
        }

        binding.recyclerview.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter is created and its renderer registered here, before setupObserving can
            // deliver items to it.
            this@NotificationsFragment.adapter = RendererRecyclerViewAdapter()
            setAdapter(this@NotificationsFragment.adapter)
            this@NotificationsFragment.adapter.registerRenderer(createNotificationRenderer())
            setBackgroundColor(appThemeHelper.backgroundColor)
        }

        // This order matters: setupObserving calls getUserNotifications, and its results use the
        // adapter created above.
        setupView()
        setupObserving()
        setupListeners()
    }

    private fun setupObserving() {
        viewModel.viewState
            .onEach { viewState ->
                when (viewState) {
                    is ViewState.Error -> showErrorDialog(viewState.error)
                    is ViewState.Data -> {
                        adapter.run {
                            // Replaces the whole list and redraws every row. Existing rows pick up
                            // a new timezone only when they are rebound here.
                            setItems(viewState.data)
                            notifyDataSetChanged()
                        }
                        binding.layoutRefresh.isRefreshing = false
                        // With an empty list, the empty layout is shown and the RecyclerView is
                        // hidden. With one or more items, the reverse happens.
                        binding.layoutEmpty.layoutEmpty.isVisible = viewState.data.isEmpty()
                        binding.recyclerview.isVisible = viewState.data.isNotEmpty()
                    }
                    else -> {}
                }

                // The progress indicator shows only for Loading. Error, Data and any other state
                // hide it.
                binding.progress.isVisible = viewState is ViewState.Loading
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.timezone
            .onEach {
                timezone = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.externalUrl
            .onEach { url ->
                if (url != null) {
                    // Any exception from parsing the URL or launching the activity is caught and
                    // dropped, so the screen stays unchanged.
                    try {
                        val uri = Uri.parse(url)
                        startActivity(openUrl(uri))
                    } catch (e: Exception) {
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emission pairs a navigation id with an optional Bundle. Null emissions are ignored.
        viewModel.destinationFlow
            .onEach {
                if (it != null) {
                    val navigationId = it.first
                    val args = it.second

                    if (args != null) {
                        findNavController().navigate(navigationId, args)
                    } else {
                        findNavController().navigate(navigationId)
                    }

                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Initial load, requested only after all collectors are attached so the first state is not
        // missed.
        viewModel.getUserNotifications(false)
    }

    private fun setupListeners() {
        // The toolbar back button takes the same path as the system back button.
        binding.toolbar.setOnBackClick {
            onBackPressed()
        }
        binding.layoutRefresh.setOnRefreshListener(this)
        binding.layoutNotAuth.btnToProfile.setOnClick {
            findNavController().navigate(R.id.notificationsFragment_toProfileFragment)
        }
    }

    private fun onBackPressed() {
        // A screen opened from a push, by argument or by activity extra, navigates to the main
        // company screen and passes the view model's isMonoCompany flag. Any other case pops the
        // back stack.
        if (isFromPushNotification || isFromFcm) {
            findNavController().navigate(
                R.id.notificationsFragment_toMainCompanyFragment,
                bundleOf("is_monocompany" to viewModel.isMonoCompany)
            )
        } else {
            if (!isFromPushNotification) {
                findNavController().navigateUp()
            }
        }
    }

    private fun setupView() {
        with(binding) {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.menu_notifications))

            layoutEmpty.run {
                layoutEmpty.setBackgroundColor(appThemeHelper.backgroundColor)
                imgEmpty.setAnimation(R.raw.notifications)
                textEmptyTitle.text = res.getString(R.string.empty_title)
                textEmptyDescription.text = res.getString(R.string.notifications_empty_list)
            }

            layoutNotAuth.run {
                layoutNotAuth.setBackgroundColor(appThemeHelper.backgroundColor)
                textNotAuth.text =
                    res.getString(R.string.notifications_not_auth_description)
                textNotAuthTitle.text = res.getString(R.string.not_auth_title)
                btnToProfile.setText(res.getString(R.string.not_auth_btn))
            }
        }
    }

    /**
     * Binds one UserNotificationModel to an item_notification view, and runs again each time a row
     * is bound.
     */
    private fun createNotificationRenderer() =
        ViewRenderer<UserNotificationModel, ViewFinder>(
            R.layout.item_notification,
            UserNotificationModel::class.java
        ) { model, finder, _ ->

            finder.find<ImageView>(R.id.image_notification).run {
                imageHelper.loadImage(this, model.image, requireContext())
            }

            finder.find<ConstraintLayout>(R.id.container).run {
                setRoundedCorners(appThemeHelper.blockColor)
            }

            finder.setText(R.id.text_order_number, model.title)
            finder.setText(R.id.text_order_info, model.text)

            // sentAt is treated as seconds and multiplied by 1000 because Timestamp takes
            // milliseconds; for example, 90 becomes 90000. dateFormatType "US" selects the
            // month-first pattern, and any other value selects day.month.year.
            finder.setText(
                R.id.text_order_date,
                dateToString(
                    Timestamp(model.sentAt * 1000L),
                    if (viewModel.dateFormatType == "US") "HH:mm a MM/dd/yyyy" else "HH:mm dd.MM.yyyy",
                    timezone
                )
            )

            finder.find<TextView>(R.id.text_is_read).run {
                setRoundedCorners(appThemeHelper.accentColor)
                // The accent badge is visible only while the notification is unread.
                isVisible = !model.isRead
            }

            finder.find<DotsDividerView>(R.id.divider_view).run {
                // The divider uses the same condition as the details button, so the two always
                // appear or hide together.
                isVisible =
                    (!model.orderId.isNullOrEmpty()
                            || !model.linkDataUrl.isNullOrEmpty())
            }

            finder.find<DotsTextView>(R.id.btn_details).run {
                // A null linkDataTitle falls back to the generic details label. An empty title is
                // kept as it is.
                text =
                    model.linkDataTitle ?: res.getString(R.string.notification_btn_details)
                isVisible =
                    (!model.orderId.isNullOrEmpty()
                            || !model.linkDataUrl.isNullOrEmpty())

                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_details)
                drawable?.setTint(appThemeHelper.mainTextColor)

                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )

                // orderId wins over linkDataUrl: a card with both opens the order screen. A card
                // with neither gets no listener here, and its button is hidden above.
                if (!model.orderId.isNullOrEmpty()) {
                    setOnClickListener {
                        analyticManager.logEvent(AnalyticEvent.TapNotificationCard)
                        findNavController().navigate(
                            R.id.notificationsFragment_toOrderFragment,
                            bundleOf("arg_order_id" to model.orderId)
                        )
                    }
                } else if (!model.linkDataUrl.isNullOrEmpty()) {
                    setOnClickListener {
                        analyticManager.logEvent(AnalyticEvent.TapNotificationCard)
                        // Passes the link to the view model, which decides what to do with it.
                        handleDataLink(model.linkDataUrl)
                    }
                }
            }
        }

    /**
     * SwipeRefreshLayout callback. The spinner stops when the next Data state arrives.
     */
    override fun onRefresh() {
        viewModel.onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in onCreate, so the receiver stops before the fragment is gone.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(messageReceiver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Thin wrapper so the renderer's click listener hands links to the view model.
     */
    private fun handleDataLink(stringUrl: String?) {
        viewModel.handleLink(stringUrl)
    }
}
