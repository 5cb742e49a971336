/*
 * Shows a bottom sheet with a company's description, opening hours, payment and delivery types,
 * and a list of addresses the user can tap. newInstance puts the company, date format type and
 * timezone into the arguments Bundle. onCreate reads them back, then reads them again from saved
 * state if there is any, and onSaveInstanceState writes the same three keys. onViewCreated fills
 * the views and hides the headers of sections that have nothing to show. It also loads the
 * addresses into a renderer-based RecyclerView, where tapping a row passes that address id to the
 * newInstance callback and closes the sheet.
 */
package live.dots.ui.companies.bottominfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import live.dots.R
import live.dots.databinding.FragmentBottomInfoBinding
import live.dots.model.company.Company
import live.dots.ui.common.base.BaseBottomSheetDialogFragment
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.models.company.CompanyAddressModel
import live.dots.utils.getDeliveryTypes
import live.dots.utils.getPaymentTypes
import live.dots.utils.getSchedule

/**
 * Fragment-диалог "Company info"
 */
class InfoBottomFragment : BaseBottomSheetDialogFragment(R.layout.fragment_bottom_info, false) {

    private var _binding: FragmentBottomInfoBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * This field and the two Strings below must be set by restoreStateFromBundle in onCreate
     * before onViewCreated or onSaveInstanceState reads them. Without arguments or saved state,
     * those reads throw UninitializedPropertyAccessException.
     */
    private lateinit var company: Company

    private lateinit var adapter: RendererRecyclerViewAdapter

    private lateinit var dateFormatType: String
    private lateinit var timezone: String

    /**
     * Set by newInstance and not restored from a Bundle, so a re-created dialog has none.
     */
    private var callback: ((String) -> Unit)? = null

    companion object {

        /**
         * All values but [onClick] travel in the arguments Bundle so onCreate can rebuild the
         * fragment's state from them.
         */
        fun newInstance(company: Company, dateFormatType: String = "international", timezone: String, onClick: (String) -> Unit): InfoBottomFragment {
            val myFragment = InfoBottomFragment()
            myFragment.callback = onClick
            val args = Bundle()
            args.putSerializable("company", company)
            // The two Strings are stored with putSerializable, and restoreStateFromBundle reads
            // them with getString, which returns the String stored under the same key.
            args.putSerializable("dateFormatType", dateFormatType)
            args.putSerializable("timezone", timezone)
            myFragment.arguments = args
            return myFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomInfoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are applied first and saved state second, so on re-creation the saved values
        // overwrite the ones from the arguments.
        arguments?.let {
            restoreStateFromBundle(it)
        }

        savedInstanceState?.let {
            restoreStateFromBundle(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same three keys as restoreStateFromBundle, so onCreate can read this Bundle the
        // same way it reads the arguments.
        outState.putSerializable("company", company)
        outState.putSerializable("dateFormatType", dateFormatType)
        outState.putSerializable("timezone", timezone)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textBottomInfo.text = res.getString(R.string.bottom_info_title)
        binding.textBottomAbout.text = res.getString(R.string.bottom_info_about)
        // Only the header is hidden for a null or empty description; the description view stays
        // visible and gets an empty or null text.
        binding.textBottomAbout.visibility = if (company.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textCompanyDescription.text = company.description
        // Opening hours
        binding.textBottomSchedule.text = res.getString(R.string.bottom_info_schedule)
        // One schedule string decides both views: an empty result hides the header and the
        // schedule text together.
        val schedule = getSchedule(res, company.schedule, dateFormatType, timezone)
        binding.textBottomSchedule.visibility = if (schedule.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textSchedule.visibility = if (schedule.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textSchedule.text = schedule
        // Payment methods
        binding.textBottomPaymentMethods.text = res.getString(R.string.bottom_info_payment_methods)
        val paymentTypes = getPaymentTypes(company.paymentTypes)
        // Unlike the schedule, only the header is hidden here; textPaymentTypes stays visible with
        // empty text. The delivery block below works the same way.
        binding.textBottomPaymentMethods.visibility = if (paymentTypes.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textPaymentTypes.text = paymentTypes
        // Delivery types
        binding.textBottomDelivery.text = res.getString(R.string.bottom_info_delivery_types)
        val deliveryTypes = getDeliveryTypes(company.deliveryTypes)
        binding.textBottomDelivery.visibility = if (deliveryTypes.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textDeliveryTypes.text = deliveryTypes

        // RecyclerView with adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A new adapter is made on each onViewCreated, so a rebuilt view does not reuse the old
        // adapter's items or renderers.
        adapter = RendererRecyclerViewAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setBackgroundColor(appThemeHelper.blockColor)
        // for rendering clickable addresses
        val addresses = company.addresses.map { CompanyAddressModel(it) }
        // addresses block is hidden when there are no addresses
        binding.textBottomAddresses.text = res.getString(R.string.bottom_info_addresses_delivery)
        // With no addresses, the header, the list and the divider are all hidden. For example, a
        // company with zero addresses shows none of these three views.
        binding.textBottomAddresses.visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerView.visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE
        binding.dividerView.visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(addresses)
        adapter.notifyDataSetChanged()
        adapter.registerRenderer(createAddressRenderer())
    }

    /**
     * Binds each CompanyAddressModel row: it shows the title with a details icon at the end,
     * tinted with the theme's main text color, and it handles taps on the whole row container.
     */
    private fun createAddressRenderer(): ViewRenderer<CompanyAddressModel, ViewFinder> =
        ViewRenderer(R.layout.item_company_address, CompanyAddressModel::class.java) { model, finder, _ ->
            finder.find<DotsTextView>(R.id.text_company_address).apply {
                text = model.title
                // The `!!` throws if the drawable resource cannot be loaded.
                val iconDetails = ContextCompat.getDrawable(requireContext(), R.drawable.ic_details)!!
                iconDetails.setTint(appThemeHelper.mainTextColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconDetails, null)
            }
            finder.find<LinearLayout>(R.id.container_layout).setOnClickListener {
                // Passes the address id to this dialog's callback, if it has one, and then closes
                // the dialog.
                callback?.invoke(model.id)
                dismiss()
            }
        }

    private fun restoreStateFromBundle(bundle: Bundle) {
        // Throws if the "company" key is missing or holds a non-Company value. The Strings fall
        // back to "international" and "" when their keys are missing.
        company = bundle.getSerializable("company") as Company
        dateFormatType = bundle.getString("dateFormatType", "international")
        timezone = bundle.getString("timezone", "")
    }
}
