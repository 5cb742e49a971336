/*
 * The view is built before observers start. viewModel.isAuth() then triggers the auth check. A
 * signed-in result asks for the cashback info, whose Data state fills a list of one balance header
 * followed by transaction rows. Transaction rows take their currency from the header in the
 * current state, and their date settings from the view model. A signed-out result shows a prompt
 * that leads to the profile screen.
 */
package live.dots.ui.cashback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCashbackHistoryListBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.models.cashback.CashbackAvailableBalanceModel
import live.dots.ui.models.cashback.CashbackTransactionModel
import live.dots.utils.dateToString
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getPrice

/**
 * The user's cashback: the available balance (with the rate, the minimum to pay with and when it
 * burns) above the history of credits and debits.
 */
@AndroidEntryPoint
class CashbackHistoryFragment : Hilt_CashbackHistoryFragment(R.layout.fragment_cashback_history_list) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    private val viewModel by viewModels<CashbackHistoryViewModel>()

    /**
     * Valid only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentCashbackHistoryListBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: RendererRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCashbackHistoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up before the auth check so its result is not missed.
        setupView()
        setupObserving()
        viewModel.isAuth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupView() = with(binding) {
        containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        toolbar.setToolbarTitle(res.getString(R.string.menu_cashback))
        toolbar.setOnBackClick { findNavController().navigateUp() }

        adapter = RendererRecyclerViewAdapter()
        adapter.registerRenderer(createBalanceRenderer())
        adapter.registerRenderer(createTransactionRenderer())
        recyclerview.layoutManager = LinearLayoutManager(requireContext())
        recyclerview.adapter = adapter

        layoutNotAuth.run {
            // Inside run, the bare names resolve to the included layout's views.
            layoutNotAuth.setBackgroundColor(appThemeHelper.backgroundColor)
            textNotAuthTitle.text = res.getString(R.string.not_auth_title)
            textNotAuth.text = res.getString(R.string.cashback_not_auth_description)
            btnToProfile.setText(res.getString(R.string.not_auth_btn))
            btnToProfile.setOnClick { findNavController().navigate(R.id.profileFragment) }
        }
    }

    private fun setupObserving() {
        // A null value means auth is not known yet and nothing changes. A signed-in user gets the
        // list and a load. A signed-out user gets the prompt, and the skeleton is hidden because
        // no load will start.
        viewModel.isAuth.onEach { isAuth ->
            if (isAuth == null) return@onEach
            binding.layoutNotAuth.layoutNotAuth.isVisible = !isAuth
            binding.recyclerview.isVisible = isAuth
            if (isAuth) {
                viewModel.getCashbackInfo()
            } else {
                binding.layoutSkeleton.layoutSkeletonCashback.isVisible = false
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The skeleton shows only while Loading; Data replaces the whole list and Error opens the
        // error dialog.
        viewModel.viewState.onEach { state ->
            binding.layoutSkeleton.layoutSkeletonCashback.isVisible = state is ViewState.Loading
            when (state) {
                is ViewState.Data -> {
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                }
                is ViewState.Error -> showErrorDialog(state.error)
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Formats an amount with the currency pair's first part before it and second part after it.
     */
    private fun price(amount: Double, currency: Pair<String, String>) =
        res.getString(R.string.general_currency, currency.first, getPrice(amount), currency.second)

    private fun createBalanceRenderer() =
        ViewRenderer<CashbackAvailableBalanceModel, ViewFinder>(
            R.layout.item_cashback_amount,
            CashbackAvailableBalanceModel::class.java
        ) { model, finder, _ ->
            finder.find<View>(R.id.container).setRoundedCorners(appThemeHelper.blockColor)
            finder.setText(R.id.text_cashback_balance, price(model.availableBalance, model.currency))
            finder.setText(R.id.text_cashback_rate, model.rateText)
            finder.find<DotsTextView>(R.id.text_cashback_info).run {
                // Hidden when minAmount is 0 or less, though the text is set either way.
                isVisible = model.minAmount > 0
                text = res.getString(R.string.cashback_min_amount, price(model.minAmount, model.currency))
            }
            // The ring fills up to the minimum that can be paid with; a balance above it is full.
            finder.find<CircularProgressBar>(R.id.circularProgressBar).run {
                progressBarColor = appThemeHelper.primaryColor
                progressMax = 100f
                // Worked example: balance 30 and minimum 120 give 25%, while balance 200 and
                // minimum 120 give 166.7, capped at 100. With no minimum the ring is full.
                progress = if (model.minAmount > 0) {
                    (model.availableBalance / model.minAmount * 100).coerceAtMost(100.0).toFloat()
                } else 100f
            }
            // expirationTime is in seconds and is multiplied by 1000 for Timestamp. A null value
            // hides both the flame icon and the burn text.
            val expiration = model.expirationTime
            finder.find<View>(R.id.flame_icon).isVisible = expiration != null
            finder.find<DotsTextView>(R.id.text_burned_cashback_info).run {
                isVisible = expiration != null
                if (expiration != null) {
                    text = res.getString(
                        R.string.cashback_burns_at,
                        dateToString(Timestamp(expiration * 1000L), dateFormat(model.dateFormat), model.timezone)
                    )
                }
            }
        }

    private fun createTransactionRenderer() =
        ViewRenderer<CashbackTransactionModel, ViewFinder>(
            R.layout.item_cashback_history,
            CashbackTransactionModel::class.java
        ) { model, finder, _ ->
            val date = dateToString(
                Timestamp(model.completedTime * 1000L), dateFormat(viewModel.dateFormatType), viewModel.timezone
            )
            finder.setText(R.id.text_order_info, "${model.title}\n$date")
            // Type 1 is a credit; the other types take cashback off the balance.
            val currency = currencyOfHeader()
            // Worked example: type 1 with amount 5 shows "+" before the formatted price in the
            // primary colour. Any other type shows "-" in red.
            val sign = if (model.type == 1) "+" else "-"
            finder.find<DotsTextView>(R.id.text_cashback_count).run {
                text = sign + price(model.amount, currency)
                setTextColor(if (model.type == 1) appThemeHelper.primaryColor else appThemeHelper.redColor)
            }
            // The flame is only for the balance header; rows hide it because views can be reused.
            finder.find<View>(R.id.flame_icon).isVisible = false
        }

    /**
     * Reads the state's value at bind time and takes the first balance model's currency, or empty
     * strings when there is none.
     */
    private fun currencyOfHeader(): Pair<String, String> =
        (viewModel.viewState.value as? ViewState.Data)?.data
            ?.filterIsInstance<CashbackAvailableBalanceModel>()?.firstOrNull()?.currency ?: Pair("", "")

    /**
     * "US" gives month-first dates with an AM/PM marker; any other value gives day-first dates
     * with a 24-hour clock.
     */
    private fun dateFormat(type: String) = if (type == "US") "MM/dd/yyyy HH:mm a" else "dd.MM.yyyy HH:mm"
}
