/*
 * Fills the order confirmation screen from two boolean arguments. The online-payment flag picks
 * between the paid and the plain title. The active-orders flag decides whether the button pops
 * back to an active orders list already on the back stack or navigates to a new one. The view is
 * inflated by hand in onCreateView and bound only until onDestroyView.
 */
package live.dots.ui.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCompleteBinding

/**
 * Shown once an order is placed (and, for an online payment, paid): a picture, a title, a text and
 * a button to the active orders. Back returns above the main screen (the graph drops the cart,
 * checkout and payment screens). Arguments: `arg_is_from_active_orders`, `arg_is_from_online_payment`.
 */
@AndroidEntryPoint
class OrderCompleteFragment : Hilt_OrderCompleteFragment(R.layout.fragment_complete) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    private var _binding: FragmentCompleteBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent arguments or keys read as false, so a bare navigation shows the plain title and
        // the button always navigates forward.
        val isFromActiveOrders = arguments?.getBoolean(ARG_IS_FROM_ACTIVE_ORDERS) ?: false
        val isFromOnlinePayment = arguments?.getBoolean(ARG_IS_FROM_ONLINE_PAYMENT) ?: false

        with(binding) {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.order_complete_toolbar_title))
            toolbar.setOnBackClick { findNavController().navigateUp() }
            imgDone.setAnimation(R.raw.orders)
            textTitleComplete.text = res.getString(
                if (isFromOnlinePayment) R.string.order_complete_paid_title else R.string.order_complete_title
            )
            textDescriptionComplete.text = res.getString(R.string.order_complete_description)
            button.setText(res.getString(R.string.menu_orders))
            // Example: with isFromActiveOrders true and activeOrdersFragment on the stack, the
            // button pops to that screen, keeping it, and stops. If that screen is absent,
            // popBackStack returns false and the action below runs.
            button.setOnClick {
                // Back from the payment of an active order: that list is right below this screen.
                if (isFromActiveOrders && findNavController().popBackStack(R.id.activeOrdersFragment, false)) {
                    return@setOnClick
                }
                findNavController().navigate(R.id.orderCompleteFragment_toActiveOrdersFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Both keys are read with getBoolean, so callers must store Boolean values under them.
         */
        const val ARG_IS_FROM_ACTIVE_ORDERS = "arg_is_from_active_orders"
        const val ARG_IS_FROM_ONLINE_PAYMENT = "arg_is_from_online_payment"
    }
}
