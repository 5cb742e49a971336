package live.dots.ui.orders.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.stripe.android.paymentsheet.PaymentSheet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCheckoutBinding
import live.dots.ui.common.custom.checkout.DotsCheckoutDeliveryBlock
import live.dots.ui.orders.checkout.helpers.CheckoutViewState

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment(R.layout.fragment_checkout) {
    companion object {
        const val TAXES_STATUS_INCLUDED = "included"
        const val TAXES_STATUS_EXCLUDED = "excluded"
        const val TAXES_STATUS_DISABLED = "disabled"
        const val ARG_CUTLERY_COUNT = "arg_cutlery_count"
        const val ONLINE_PAYMENT_SDK_TYPE = "sdk"
        const val ONLINE_PAYMENT_WEBVIEW_TYPE = "webview"
    }
    private var _binding: FragmentCheckoutBinding? = null
    private val viewModel by viewModels<CheckoutViewModel>()
    @Inject lateinit var analyticManager: AnalyticManager

    lateinit var paymentSheet: PaymentSheet
    lateinit var customerConfig: PaymentSheet.CustomerConfiguration
    lateinit var paymentIntentClientSecret: String

    private var state: CheckoutViewState? = null

    private val allBlockTypes = listOf(
        "delivery",
        "deliveryTimeTypes",
        "userInfo",
        "promoCode",
        "cashback",
        "payments",
        "tips",
        "prices"
    )

    var shouldTrackTextUpdates = true
    var destinationId: Int? = null
    var destinationBundle: Bundle? = null
    private var isFirstScreenLaunch: Boolean = true

    private var transitionStarted = false

    // Scales the view up from its centre; when finished, the status bar takes the app's primary colour.
    private fun getTransitionAnimation(): Animation {
        // A pivot of 0.5 on both axes scales from the view's centre; both axes grow from 1x to
        // 36x.
        return ScaleAnimation(
            1f, 36f, 1f, 36f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = resources.getInteger(R.integer.integer_CheckoutTransitionAnimationDuration).toLong()
            // Keeps the view at its final 36x scale after the animation ends instead of snapping
            // back to its original size.
            fillAfter = true

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Clears focus when scaling starts so no child field stays focused during the
                    // transition.
                    binding.containerLayout.clearFocus()
                }

                override fun onAnimationRepeat(animation: Animation?) =  Unit

                override fun onAnimationEnd(animation: Animation?) {
                    // The window only paints the status bar colour when this flag is set, so it
                    // has to come before the colour is applied.
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    activity?.window?.statusBarColor = appThemeHelper.getPrimaryColor()
                }
            })
        }
    }

    /**
     * Valid only between onCreateView and the destruction of the view; any access outside that
     * window throws.
     */
    private val binding: FragmentCheckoutBinding
        get() = _binding!!

    private var checkoutDeliveryBlock: DotsCheckoutDeliveryBlock? = null
    private var tipValuesAdapter: RendererRecyclerViewAdapter? = null
    private var tipTypesAdapter: RendererRecyclerViewAdapter? = null
    private var paymentTypeAdapter: RendererRecyclerViewAdapter? = null
    private var deliveryTypesAdapter: RendererRecyclerViewAdapter? = null
    private var deliveryTimeAdapter: RendererRecyclerViewAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 when the arguments exist but lack the key; null is passed only when
        // there are no arguments at all.
        viewModel.setCutleryCount(arguments?.getInt(ARG_CUTLERY_COUNT))

        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are swallowed while the transition animation runs, so
                    // navigation cannot interrupt it. Passing this fragment as owner removes the
                    // callback when the fragment is destroyed.
                    if (transitionStarted) return
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupRecyclerViews()
        setupObserving()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so checkout info is requested again each time the fragment becomes
        // visible, not just once.
        viewModel.getCheckoutInfo()
    }
}
