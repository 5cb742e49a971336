/*
 * Hosts the company screens: on first creation it picks one child screen (company list, company
 * details or category tiles) from its arguments and adds it to its container, and it keeps a side
 * drawer menu and a cart button around it. View-model flows collected in setupObserving update the
 * counts, chat type, support info and cashback flag, and most of them rebuild the drawer list
 * through setupDrawerNavigationView, which sizes the row padding before handing the rows to the
 * adapter. Child screens are built by the inner factory, which passes them callbacks that open the
 * drawer, lock its swipe and toggle the cart button. The factory must be installed before
 * super.onCreate so that restored children are rebuilt the same way. Two local broadcasts,
 * registered in onCreate and unregistered in onDestroy, trigger view-model refreshes.
 */
package live.dots.ui.companies.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCompanyMainBinding
import live.dots.model.general.NoticeMessage
import live.dots.model.support.SupportInfo
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.companies.categories.CategoriesFragment
import live.dots.ui.companies.details.CompanyDetailsFragment
import live.dots.ui.companies.list.CompanyListFragment
import live.dots.ui.models.menu.DrawerMenuItemModel
import live.dots.ui.profile.auth.AuthBottomFragment
import live.dots.utils.getDp
import live.dots.utils.runAfterDelay
import live.dots.utils.toPlayMarket
import live.dots.utils.vibrate
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.KeyboardUtils

/**
 * Hilt injects imageHelper and analyticManager; the view model is scoped to this fragment through
 * viewModels().
 */
@AndroidEntryPoint
class MainCompanyFragment : Hilt_MainCompanyFragment(R.layout.fragment_company_main) {
    /**
     * The two string constants are argument keys read in onCreate. Only CATEGORIES_TILES is
     * compared in resolveNavigation, so any other display type, CATEGORIES_LIST included, leads to
     * the details screen.
     */
    companion object {
        const val IS_MONOCOMPANY = "is_monocompany"
        const val IS_USER_CITY_UPDATED = "is_user_city_updated"
        const val CATEGORIES_LIST = 0
        const val CATEGORIES_TILES = 1
    }

    /**
     * Chat type values are compared by string equality with what viewModel.chatType emits; CHATRA
     * is the starting value until the first emission.
     */
    private val CHATRA = "chatra"
    private val CHAT_BOTS = "chat-bots"

    /**
     * Assigned in onCreateView; the binding getter throws if it is read before that.
     */
    private var _binding: FragmentCompanyMainBinding? = null
    private val binding get() = _binding!!
    /**
     * Both are assigned in onViewCreated, so onPause and the factory callbacks that touch the
     * drawer must run only after the view exists.
     */
    private lateinit var navigationView: NavigationView
    internal lateinit var drawer: DrawerLayout
    internal val viewModel: MainCompanyViewModel by viewModels()
    /**
     * Created in onViewCreated before setupObserving, because every drawer rebuild triggered by an
     * observer calls setItems on it.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * Installed on childFragmentManager in onCreate; its methods read binding, drawer and
     * viewModel of this instance.
     */
    private val factory = ParentFragmentFactory()
    /**
     * With chat unavailable and an empty phone, both support branches in createMenuItemsList add
     * nothing, so no support row appears until the view model emits real support info.
     */
    private var supportInfo = SupportInfo(isChatAvailable = false, supportPhone = "")

    /**
     * Zero counts turn into empty badges, which the renderer hides.
     */
    private var unreadNotificationsCount = 0
    private var activeOrdersCount = 0
    private var isCashbackAvailable = false
    private var chatType: String = CHATRA
    /**
     * Only read when the list child reports its own visibility, so a new value shows up on the
     * next such callback, not at once.
     */
    internal var shouldShowCartButton = false
    /**
     * Pixel padding for the top and bottom of every drawer row; calculateMenuPaddings overwrites
     * it only when there is free screen height, otherwise the previous value stays.
     */
    private var itemPadding: Int = getDp(11) // изменяемый дп для отступа bottom и top

    /**
     * Added as it stands to the per-row share of free space in calculateMenuPaddings.
     */
    private val menuItemPaddingTop: Int = 11 // не изменяемый дп для отступа top

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The result comes back through shouldShowCartLayout, which is collected once the view
        // exists.
        viewModel.updateShouldShowCartButtonState()
        // Not attached to the container, because the fragment returns the root view itself.
        _binding = FragmentCompanyMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate: the child fragment manager restores children during that
        // call, and only this factory can build them, since their constructors take callbacks.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        // The callback starts disabled, so it never intercepts Back by default; if something
        // enables it, it disables itself and passes the press on to the activity.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    this.isEnabled = false
                    activity?.onBackPressed()
                }
            }
        )
        // The city is refreshed only when the flag is present and true.
        if (arguments?.getBoolean(IS_USER_CITY_UPDATED, false) == true) {
            viewModel.updateUserCity()
        }
        // Deep-link arguments: a missing boolean becomes false and a missing id becomes null.
        val isMonoCompany = arguments?.getBoolean(IS_MONOCOMPANY) ?: false
        val companyId = arguments?.getString("companyId")
        val companyCategoryId = arguments?.getString("companyCategoryId")
        val categoryId = arguments?.getString("categoryId")
        val promotionId = arguments?.getString("promotionId")
        val itemId = arguments?.getString("itemId")
        val openInfo = arguments?.getBoolean("openInfo") ?: false
        val openReviews = arguments?.getBoolean("openReviews") ?: false
        val openDeliveryPriceInfo =
            arguments?.getBoolean("openDeliveryPriceInfo") ?: false
        val openDeliveryTimeInfo =
            arguments?.getBoolean("openDeliveryTimeInfo") ?: false
        // Runs only on first creation; on recreation the child fragment manager restores the child
        // it already had, and adding another would stack a second child in the container.
        if (savedInstanceState == null) resolveNavigation(
            isMonoCompany,
            companyId,
            companyCategoryId,
            categoryId,
            itemId,
            openInfo,
            openReviews,
            openDeliveryPriceInfo,
            openDeliveryTimeInfo,
            promotionId
        )
        // Registered for the whole fragment lifecycle rather than the view lifecycle, and paired
        // with the unregister call in onDestroy.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(messageReceiver, IntentFilter().apply {
                    addAction("refresh-user-orders")
                    addAction("refresh-notifications")
                })
        }
        // The outcome is observed later through shouldShowUpdateAppPopup.
        viewModel.checkUpdateApp(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentContainer.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.cartButton.setButtonTitle(res.getString(R.string.cart_toolbar_title))
        // The non-null assertion throws if the layout lacks either id.
        drawer = view.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        navigationView = view.findViewById<NavigationView>(R.id.nav_view)!!
        // The drawer takes 75% of the display width, so a 1080-pixel-wide display gives an
        // 810-pixel drawer.
        val wm: WindowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width * 0.75
        navigationView.layoutParams.width = width.toInt()
        navigationView.requestLayout()
        binding.menuRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = RendererRecyclerViewAdapter()
        binding.menuRecyclerView.adapter = adapter
        // The renderer is registered before any list is set, so every DrawerMenuItemModel row has
        // a layout when the first rebuild arrives.
        adapter.registerRenderer(createMenuItemRenderer())
        // Observing starts after the adapter and drawer exist, because the collectors rebuild the
        // drawer list and some of them open the drawer.
        setupObserving()
        setupListeners()
        // These requests feed the flows collected above: user state, the open-menu-after-login
        // flag, cart prices and informer, and auth state.
        viewModel.updateUserState()
        viewModel.getShouldOpenMenuAfterLogin()
        viewModel.getCartInfo()
        viewModel.getAuthState()
        // Hides the soft keyboard each time this view is created.
        KeyboardUtils.forceCloseKeyboard(view)
    }

    override fun onPause() {
        super.onPause()
        // Closes the drawer without animation, so it is already shut when the screen comes back.
        drawer.closeDrawer(GravityCompat.START, false)
    }

    private fun setupListeners() {
        binding.cartButton.setOnClick {
            vibrate(requireContext())
            // A vibration precedes navigation to the cart destination.
            findNavController().navigate(R.id.mainCompanyFragment_toCartFragment)
        }
    }

    private fun setupObserving() {
        // After a 500 ms delay, a true value opens the drawer through the factory, which also logs
        // the tap event and refreshes auth state; false values do nothing.
        viewModel.shouldOpenMenu.onEach { shouldOpen ->
            runAfterDelay(500) {
                if (shouldOpen) {
                    factory.onMenuClick()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each new chat type rebuilds the drawer, since it decides whether the support row goes to
        // the messengers screen.
        viewModel.chatType.onEach { newChatType ->
            chatType = newChatType
            setupDrawerNavigationView()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.horizontalLogo.onEach { horizontalLogo: String ->
            setupLogo(horizontalLogo)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Updates both badge counts and rebuilds the drawer so the badges show the new numbers.
        viewModel.userState.onEach { userState ->
            unreadNotificationsCount = userState.unreadNotificationsCount
            activeOrdersCount = userState.activeOrdersCount
            setupDrawerNavigationView()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A null emission is ignored and the last support info is kept.
        viewModel.supportInfo.onEach { newSupport ->
            newSupport?.let {
                supportInfo = it
                setupDrawerNavigationView()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Null values and pairs whose first element is false show nothing.
        viewModel.shouldShowNoticeMessage.onEach {
            showNoticeMessage(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A null value keeps the previous flag.
        viewModel.shouldShowCartLayout.onEach {
            it?.let { shouldShowCartLayout ->
                shouldShowCartButton = shouldShowCartLayout
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The pair's first and second values go to the cart button in that order; null leaves the
        // prices unchanged.
        viewModel.prices.onEach {
            it?.let { priceWithoutDiscount ->
                binding.cartButton.setPrices(
                    priceWithoutDiscount.first, priceWithoutDiscount.second
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.informer.onEach {
            // The update is posted to the UI thread before it touches the cart button.
            requireActivity().runOnUiThread {
                binding.cartButton.setInformerAndProgress(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only the field changes here; the cashback row appears or disappears on the next drawer
        // rebuild caused by another flow.
        viewModel.isCashbackAvailable.onEach {
            it?.let { isAvailable ->
                isCashbackAvailable = isAvailable
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only a true value shows the popup; false and null are ignored.
        viewModel.shouldShowUpdateAppPopup.onEach {
            if (it == true) showUpdateAppPopup()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.cityError.onEach {
            // Shown once, not again by the next view of this screen.
            it?.let { error ->
                viewModel.cityError.value = null
                showErrorDialog(error)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The positive button dismisses the dialog and starts the intent returned by toPlayMarket; the
     * negative one only dismisses it.
     */
    private fun showUpdateAppPopup() {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.soft_update_title),
            message = res.getString(R.string.soft_update_description),
            positiveText = res.getString(R.string.btn_update_text),
            negativeText = res.getString(R.string.soft_update_postpone_btn),
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                startActivity(toPlayMarket())
            },
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            },
        ).show()

    }

    /**
     * A null title or message becomes an empty string; the dialog has a single close button and no
     * negative one.
     */
    private fun showNoticeMessage(showMessage: Pair<Boolean, NoticeMessage>?) {
        if (showMessage != null && showMessage.first) {
            showMessage.second.let {
                BaseDialogFragment(
                    requireContext(),
                    title = it.title ?: "",
                    message = it.message ?: "",
                    positiveText = res.getString(R.string.general_close),
                    negativeText = null,
                    { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    },
                    null
                ).show()
            }
        }
    }

    /**
     * Picks the first child screen. Example: a mono-company city with display type
     * CATEGORIES_TILES gets the categories screen and all deep-link ids are dropped; with any
     * other type it gets details with the company category, item, flags and promotion, while
     * companyId and cityCategoryId go unused. Otherwise the list screen receives every id, and its
     * refresh-on-login callback is stored for the auth sheet.
     */
    private fun resolveNavigation(
        isMonoCompanyInCity: Boolean,
        companyId: String?,
        companyCategoryId: String?,
        cityCategoryId: String?,
        itemId: String?,
        openInfo: Boolean = false,
        openReviews: Boolean = false,
        openDeliveryInfo: Boolean = false,
        openDeliveryTimeInfo: Boolean = false,
        promotionId: String?
    ) {
        if (isMonoCompanyInCity) {
            if (viewModel.categoriesDisplayType == CATEGORIES_TILES) {
                openFragment { factory.categoriesFragment() }
            } else {
                openFragment { factory.detailFragment(companyCategoryId, itemId, openInfo, openReviews, openDeliveryInfo, openDeliveryTimeInfo, promotionId) }
            }
        } else {
            val companyListFragment =
                factory.listFragment(companyId, companyCategoryId, cityCategoryId, itemId, openInfo, openReviews, openDeliveryInfo, openDeliveryTimeInfo, promotionId)
            companyListUpdateCallback = companyListFragment.refreshOnLoginCallback
            openFragment { companyListFragment }
        }
    }

    /**
     * Uses add, not replace, so calling it twice stacks children in the container; the commit runs
     * asynchronously.
     */
    private fun openFragment(getFragment: () -> Fragment) {
        childFragmentManager.beginTransaction()
            .apply {
                add(R.id.fragment_container, getFragment())
                commit()
            }
    }


    /**
     * Rebinds the navigation view to the nav controller and recolors it, then computes row padding
     * from the new list size before setItems, so the renderer binds rows with the updated padding;
     * notifyDataSetChanged rebinds every row.
     */
    private fun setupDrawerNavigationView() {
        val navController = findNavController()
        navigationView.setupWithNavController(navController)
        navigationView.setBackgroundColor(appThemeHelper.primaryColor)
        val list = createMenuItemsList()
        calculateMenuPaddings(list.size)
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * A missing or empty URL sets the logo height to 0, which also removes it from the free-space
     * sum in calculateMenuPaddings; the new height only counts at the next drawer rebuild.
     */
    private fun setupLogo(url: String?) {
        if (url.isNullOrEmpty()) {
            binding.menuImage.layoutParams.height = 0
        } else {
            binding.menuImage.layoutParams.height = dpToPx(110)
            imageHelper.loadLogoImage(binding.menuImage, url, onLoadSucceed = {
                it ?: return@loadLogoImage
                try {
                    binding.menuImage.setImageDrawable(it)
                } catch (_: NullPointerException) {
                }
            })
        }
    }

    /**
     * Measures one row template with no size limits to get its natural height, then spreads the
     * free display height across the rows. Example: display 1920 px, row 120 px, 9 rows = 1080 px,
     * logo and spacers 300 px gives 540 px free; 540 / 9 / 2 = 30, so itemPadding = 11 + 30 = 41
     * for both top and bottom. If nothing is free, the logo and the lower spacer are hidden and
     * itemPadding keeps its old value. The list always holds at least seven rows, so the division
     * never sees zero.
     */
    private fun calculateMenuPaddings(itemsMenuCount: Int) {
        val itemMenuView = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_menu, binding.root, false)
            .findViewById<LinearLayout>(R.id.item_menu_container)
        itemMenuView!!.measure(
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )
        val itemMenuHeight = itemMenuView.measuredHeight
        itemMenuView ?: return

        val windowManager: WindowManager =
            requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Высота списка меню с иконками
        val allMenuHeight = itemMenuHeight * itemsMenuCount
        // высота непосредственно экрана
        val displayHeight = windowManager.defaultDisplay.height
        // все 3 индентации
        val indentations = binding.menuImage.layoutParams.height +
                binding.spaceAboveImage.layoutParams.height + binding.spaceUnderImage.layoutParams.height
        // свободное пространство
        val emptySpace: Int = displayHeight - (allMenuHeight + indentations)
        binding.menuImage.visibility = if (emptySpace > 0) View.VISIBLE else View.GONE
        binding.spaceUnderImage.visibility = when {
            emptySpace > 0 -> View.VISIBLE
            else -> View.GONE
        }
        if (emptySpace > 0) {
            val paddingWithoutTopIndentation = (emptySpace / itemsMenuCount) / 2
            itemPadding = this@MainCompanyFragment.menuItemPaddingTop + paddingWithoutTopIndentation
        }
    }

    /**
     * Builds the rows in a fixed order: profile, addresses, cashback if available, active orders,
     * order history, notifications, one support row or none, settings, about. Seven rows are
     * always present, so the list holds seven to nine.
     */
    private fun createMenuItemsList(): List<DrawerMenuItemModel> {
        val activeOrdersBadge = if (activeOrdersCount == 0) "" else activeOrdersCount.toString()
        val notificationBadge =
            if (unreadNotificationsCount == 0) "" else unreadNotificationsCount.toString()

        val menuItemProfileModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toProfileFragment, R.string.menu_profile, R.drawable.ic_account_menu, ""
        )
        val menuItemAddressModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toAddressListFragment, R.string.menu_addresses, R.drawable.ic_location_menu, ""
        )
        val menuItemCashbackModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toCashbackHistoryFragment, R.string.menu_cashback, R.drawable.ic_cashback_menu, ""
        )
        val menuItemCurrentOrderModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toActiveOrdersFragment, R.string.menu_orders, R.drawable.ic_bag_menu, activeOrdersBadge
        )
        val menuItemOldOrderModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toOrdersHistoryFragment, R.string.menu_archived_orders, R.drawable.ic_time_menu, ""
        )
        val menuItemNotificationsModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toNotificationsFragment, R.string.menu_notifications, R.drawable.ic_notifications_menu, notificationBadge
        )
        val menuItemSupportModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toSupportFragment, R.string.menu_support, R.drawable.ic_support_menu, ""
        )
        val menuItemMessengersModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toMessengersFragment, R.string.menu_support, R.drawable.ic_support_menu, ""
        )
        val menuItemSettingsModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toSettingsFragment, R.string.menu_settings, R.drawable.ic_settings_menu, ""
        )
        val menuItemAboutModel = DrawerMenuItemModel(
            R.id.mainCompanyFragment_toAboutFragment, R.string.menu_about, R.drawable.ic_info_menu, ""
        )
        val menuItemList: MutableList<DrawerMenuItemModel> = mutableListOf()
        menuItemList.add(menuItemProfileModel)
        menuItemList.add(menuItemAddressModel)
        if (isCashbackAvailable) {
            menuItemList.add(menuItemCashbackModel)
        }
        menuItemList.add(menuItemCurrentOrderModel)
        menuItemList.add(menuItemOldOrderModel)
        menuItemList.add(menuItemNotificationsModel)

        // With CHAT_BOTS, an available chat gives the messengers row, otherwise a support row only
        // if there is a phone. With any other type, an available chat always gives the support
        // row, otherwise again only with a phone. Both rows share the same title and icon and
        // differ only in destination.
        if (chatType == CHAT_BOTS) {
            if (supportInfo.isChatAvailable) {
                menuItemList.add(menuItemMessengersModel)
            } else {
                supportInfo.supportPhone.let { if (!it.isNullOrEmpty()) menuItemList.add(menuItemSupportModel) }
            }
        } else {
            if (!supportInfo.isChatAvailable) {
                supportInfo.supportPhone.let { if (!it.isNullOrEmpty()) menuItemList.add(menuItemSupportModel) }
            } else {
                menuItemList.add(menuItemSupportModel)
            }
        }

        menuItemList.add(menuItemSettingsModel)
        menuItemList.add(menuItemAboutModel)
        return menuItemList
    }

    /**
     * Binds icon, title and badge for each row, sets the shared vertical padding, and attaches the
     * click handler; the badge is hidden when its text is empty.
     */
    private fun createMenuItemRenderer() =
        ViewRenderer(R.layout.item_menu, DrawerMenuItemModel::class.java) { data: DrawerMenuItemModel, finder: ViewFinder, _ ->
            finder.find<DotsImageView>(R.id.img_menu).setElementImage(data.image)

            finder.find<DotsTextView>(R.id.text_title).setElementText(res.getString(data.name))

            finder.find<TextView>(R.id.text_badge).apply {
                visibility = if (data.badge.isNotEmpty()) View.VISIBLE else View.GONE
                text = data.badge
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCornerRadius(appThemeHelper.accentColor)
            }

            finder.find<LinearLayout>(R.id.item_menu_container).apply {
                setPadding(0, itemPadding, 0, itemPadding)
                setOnClickListener {
                    // The profile row needs a signed-in user. Otherwise the auth sheet opens: its
                    // first callback refreshes the company list through the stored callback, read
                    // at click time, and its second re-reads auth state.
                    if (data.navigationId == R.id.mainCompanyFragment_toProfileFragment) {
                        if (viewModel.isAuth()) {
                            findNavController().navigate(data.navigationId)
                        } else {
                            // для закрытия NavDrawer-a при запуске логина
                            drawer.closeDrawers()
                            val authContainerFragment = AuthBottomFragment(
                                { _ -> companyListUpdateCallback() },
                                { viewModel.getAuthState() }
                            )
                            authContainerFragment.show(parentFragmentManager, authContainerFragment.tag)
                        }
                    } else {
                        findNavController().navigate(data.navigationId)
                    }
                }
            }
        }

    /**
     * Converts dp to pixels with the display density and rounds the result to an int.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * requireActivity().resources.displayMetrics.density + 0.5).roundToInt()
    }

    /**
     * Stays a no-op until a list child is created, so in mono-company mode a login refreshes no
     * list.
     */
    private var companyListUpdateCallback: (() -> Unit) = {}

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(messageReceiver) }
    }

    // Обновление данных по локальным broadcast-событиям
    private val messageReceiver = object : BroadcastReceiver() {
        // Refresh-user-orders calls saveCityAfterLanguageHasChanged; refresh-notifications reloads
        // user state, whose emission rebuilds the drawer badges. Other actions are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "refresh-user-orders" -> viewModel.saveCityAfterLanguageHasChanged()
                "refresh-notifications" -> viewModel.updateUserState()
            }
        }
    }

    // =======================
    // == START Navigation ===
    // =======================
    internal fun resolveSupportNavigation(supportPhone: String?) {
        // With no phone, the in-app screen depends on chatType: messengers for CHAT_BOTS, the
        // support screen otherwise. With a phone, an ACTION_DIAL intent opens the dialer with the
        // number filled in but does not place the call.
        if (supportPhone.isNullOrEmpty()) {
            if (chatType == CHAT_BOTS) {
                findNavController().navigate(R.id.mainCompanyFragment_toMessengersFragment)
            } else {
                findNavController().navigate(R.id.mainCompanyFragment_toSupportFragment)
            }
        } else {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$supportPhone")
            startActivity(intent)
        }
    }
    // =======================
    // == STOP Navigation ====
    // =======================

    inner class ParentFragmentFactory : FragmentFactory() {
        /**
         * Restored CompanyListFragment, CompanyDetailsFragment and CategoriesFragment instances are
         * rebuilt here with fresh callbacks into this fragment. They get the default arguments, not
         * the deep-link ones from the first launch.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            // Resolves the class name first; a rebuilt list child also replaces
            // companyListUpdateCallback, so the auth sheet refreshes the current instance. Other
            // classes fall back to the default factory.
            return when (loadFragmentClass(classLoader, className)) {
                CompanyListFragment::class.java -> listFragment().also { companyListUpdateCallback = it.refreshOnLoginCallback }
                CompanyDetailsFragment::class.java -> detailFragment()
                CategoriesFragment::class.java -> categoriesFragment()
                else -> super.instantiate(classLoader, className)
            }
        }

        /**
         * Passes three callbacks: open the drawer, set the cart button visibility, and lock or
         * unlock drawer swipe. The cart button is shown only when the child asks for it and
         * shouldShowCartButton is true.
         */
        fun listFragment(
            companyId: String? = null,
            companyCategoryId: String? = null,
            cityCategoryId: String? = null,
            itemId: String? = null,
            openInfo: Boolean = false,
            openReviews: Boolean = false,
            openDeliveryInfo: Boolean = false,
            openDeliveryTimeInfo: Boolean = false,
            promotionId: String? = null,
        ): CompanyListFragment {
            return CompanyListFragment(
                { onMenuClick() },
                { isVisible: Boolean ->
                    binding.cartButton.visibility =
                        if (isVisible && shouldShowCartButton) View.VISIBLE else View.GONE
                },
                { enableDrawerMenuSwipe(it) },
                companyId,
                companyCategoryId,
                cityCategoryId,
                itemId,
                openInfo,
                openReviews,
                openDeliveryInfo,
                openDeliveryTimeInfo,
                promotionId
            )
        }

        /**
         * Gets no cart visibility callback, so the details screen never changes the cart button.
         */
        fun detailFragment(
            companyCategoryId: String? = null,
            itemId: String? = null,
            openInfo: Boolean = false,
            openReviews: Boolean = false,
            openDeliveryInfo: Boolean = false,
            openDeliveryTimeInfo: Boolean = false,
            promotionId: String? = null,
        ): CompanyDetailsFragment {
            return CompanyDetailsFragment(
                { onMenuClick() },
                { enableDrawerMenuSwipe(it) },
                companyCategoryId,
                itemId,
                openInfo,
                openReviews,
                openDeliveryInfo,
                openDeliveryTimeInfo,
                promotionId
            )
        }

        /**
         * Takes no deep-link data, only the menu and swipe callbacks.
         */
        fun categoriesFragment(): CategoriesFragment {
            return CategoriesFragment(
                { onMenuClick() },
                { enableDrawerMenuSwipe(it) }
            )
        }

        /**
         * While a child has its search open, the drawer cannot be swiped open.
         */
        internal fun enableDrawerMenuSwipe(isEnabled: Boolean) {
            // LOCKED_CLOSED closes the drawer and blocks the swipe gesture, but onMenuClick can
            // still open it programmatically.
            drawer.setDrawerLockMode(
                if (isEnabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }

        /**
         * Logs the main-button tap, refreshes auth state so the profile row acts on current data,
         * then opens the drawer with animation.
         */
        internal fun onMenuClick() {
            analyticManager.logEvent(AnalyticEvent.TapMainButton)
            viewModel.getAuthState()
            drawer.openDrawer(GravityCompat.START, true)
        }
    }
}
