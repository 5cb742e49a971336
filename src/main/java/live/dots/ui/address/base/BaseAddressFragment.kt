/*
 * Runs an address edit form: the layout is inflated, seven text inputs are styled, and a list of
 * address-type filter chips is drawn through a composite renderer nested inside the main
 * RecyclerView. Subclasses fill the form with showData, read it back with collectInfo, report
 * failed validation through handleEmptyFieldsError, and receive type changes through
 * onFilterSelected. The private currentSelectedType is the shared state. It is written by
 * showData, chip clicks and clearFields, and read by collectInfo and by the scroll in the parent
 * renderer. City editability follows both showData and the view model's isZoningActive flow, and
 * whichever runs last wins.
 */
package live.dots.ui.address.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentEditAddressBinding
import live.dots.model.address.UserAddress
import live.dots.ui.address.validation.AddressValidateAction
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.models.filters.TypesFilterModel
import live.dots.ui.models.intro.IntroCompositeModel
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.smoothSnapToPosition
import live.dots.utils.helpers.KeyboardUtils

@AndroidEntryPoint
abstract class BaseAddressFragment<VM : BaseAddressViewModel> : Hilt_BaseAddressFragment(R.layout.fragment_edit_address) {

    private var _binding: FragmentEditAddressBinding? = null
    /**
     * The !! means any access before onCreateView assigns _binding throws a NullPointerException.
     */
    val binding: FragmentEditAddressBinding get() = _binding!!

    /**
     * Only isZoningActive is read from this fragment-scoped view model.
     */
    private val viewModel: BaseAddressViewModel by viewModels()

    /**
     * Type ids share one space with showType: the default 0 shows the flat row with the flat hint.
     */
    private var currentSelectedType: Int = 0

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: RendererRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is inflated without attaching it, because the fragment returns it and the
        // framework attaches it.
        _binding = FragmentEditAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = RendererRecyclerViewAdapter()
        binding.recyclerView.adapter = adapter
        // Only the composite renderer for IntroCompositeModel is registered, and its child
        // renderer handles TypesFilterModel items; no items are submitted here.
        adapter.registerRenderer(
            createTypesParentRenderer().registerRenderer(createTypesRenderer())
        )

        setupView()
        setupListeners()
        // The observer starts last, so its first emission acts on an already styled city input.
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.isZoningActive
            .onEach {
                // A null emission falls back to true and leaves the city editable; collection
                // stops with the view lifecycle.
                binding.inputCity.setEditTextEnabled(it ?: true)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupView() {
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setDetailsImage(R.drawable.ic_delete)
        binding.toolbar.setToolbarTitle(res.getString(R.string.address_edit_toolbar_title))
        binding.container.setRoundedCorners(appThemeHelper.blockColor)
        binding.recyclerView.setBackgroundColor(appThemeHelper.blockColor)
        binding.button.setText(res.getString(R.string.address_edit_btn))

        // Length caps are 250 for city and street, 10 for house, flat and stage, and 100 for note
        // and title.
        binding.inputCity.setHint(res.getString(R.string.city))
        binding.inputCity.setImage(R.drawable.ic_city)
        binding.inputCity.setMaxTextLength(250)

        binding.inputStreet.setHint(res.getString(R.string.address_edit_street))
        binding.inputStreet.setImage(R.drawable.ic_location)
        binding.inputStreet.setMaxTextLength(250)

        binding.inputHouse.setHint(res.getString(R.string.address_edit_house))
        binding.inputHouse.setImage(R.drawable.ic_house)
        binding.inputHouse.setMaxTextLength(10)

        binding.layoutInputFlat.inputFlat.setHint(res.getString(R.string.address_edit_flat))
        binding.layoutInputFlat.inputFlat.setImage(R.drawable.ic_flat)
        binding.layoutInputFlat.inputFlat.setMaxTextLength(10)

        binding.layoutInputFlat.inputStage.setHint(res.getString(R.string.address_edit_stage))
        binding.layoutInputFlat.inputStage.setImage(R.drawable.ic_stage)
        binding.layoutInputFlat.inputStage.setMaxTextLength(10)

        binding.inputNote.setHint(res.getString(R.string.address_edit_note_full))
        binding.inputNote.setImage(R.drawable.ic_note)
        binding.inputNote.setSingleLine(false)
        binding.inputNote.setMaxTextLength(100)

        binding.inputTitle.setHint(res.getString(R.string.address_edit_title))
        binding.inputTitle.setImage(R.drawable.ic_heart)
        binding.inputTitle.setMaxTextLength(100)
    }

    /**
     * Each input's text is read at call time without validation, and the type comes from
     * currentSelectedType rather than from the adapter's models.
     */
    fun collectInfo(): UserAddress {
        return UserAddress(
            type = currentSelectedType,
            cityName = binding.inputCity.getText(),
            street = binding.inputStreet.getText(),
            house = binding.inputHouse.getText(),
            flat = binding.layoutInputFlat.inputFlat.getText(),
            stage = binding.layoutInputFlat.inputStage.getText(),
            note = binding.inputNote.getText(),
            title = binding.inputTitle.getText()
        )
    }

    /**
     * Only isZoningActive is required, and it sets city editability directly, overriding the
     * observer until that flow emits again.
     */
    fun showData(
        cityName: String?,
        street: String?,
        house: String?,
        flat: String? = null,
        stage: String? = null,
        note: String? = null,
        title: String? = null,
        type: Int? = null,
        isZoningActive: Boolean
    ) {
        binding.inputCity.setText(cityName)
        binding.inputCity.setEditTextEnabled(isZoningActive)
        binding.inputStreet.setText(street)
        binding.inputHouse.setText(house)
        binding.layoutInputFlat.inputFlat.setText(flat)
        binding.layoutInputFlat.inputStage.setText(stage)
        binding.inputNote.setText(note)
        binding.inputTitle.setText(title)
        // A null type keeps the earlier currentSelectedType and flat row; for example, type = 1
        // hides the flat row and stores 1.
        if (type != null) {
            showType(type)
            currentSelectedType = type
        }
    }

    fun handleEmptyFieldsError(actions: List<AddressValidateAction>?) {
        // A null list returns before the button is re-enabled or the popup is shown, while an
        // empty list still does both.
        if (actions == null) return

        actions.forEach {
            // Each listed action marks its field, and any other value marks nothing but still
            // reaches the popup.
            when (it) {
                AddressValidateAction.EMPTY_CITY -> binding.inputCity.showError()
                AddressValidateAction.EMPTY_STREET -> binding.inputStreet.showError()
                AddressValidateAction.EMPTY_HOUSE -> binding.inputHouse.showError()
                AddressValidateAction.EMPTY_FLAT -> binding.layoutInputFlat.inputFlat.showError()
                AddressValidateAction.EMPTY_STAGE -> binding.layoutInputFlat.inputStage.showError()
                else -> Unit
            }
        }
        // The button is re-enabled so the user can submit again after filling the marked fields.
        binding.button.setButtonEnabled(true)
        showPopupEmptyFields()
    }

    private fun showPopupEmptyFields() {
        // The keyboard is hidden before the dialog appears, and this is skipped when view is null.
        view?.hideKeyboard()
        // The dialog has one close button that only dismisses it.
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.general_oops),
            res.getString(R.string.general_alert_empty_fields_msg),
            res.getString(R.string.general_close),
            null,
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
            null
        ).show()
    }

    private fun setupListeners() {
        // The toolbar's detail icon is set to a delete drawable in setupView, but pressing it only
        // resets the form locally.
        binding.toolbar.setOnDetailsClick {
            clearFields()
        }
        binding.toolbar.setOnBackClick {
            onBackPressed()
        }

        // A listener is added to the activity on each view creation. While the keyboard is visible
        // the button is GONE, and when the keyboard hides it becomes VISIBLE with its alpha
        // animated toward 1.
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), object :
            KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                binding.button?.let {
                    binding.button.animate().alpha(if (isVisible) 0f else 1f)
                    binding.button.visibility = if (isVisible) View.GONE else View.VISIBLE
                }
            }
        })
    }

    /**
     * After this runs every text input is cleared and the form is back on type 0, so the flat row
     * is shown with the flat hint.
     */
    private fun clearFields() {
        view?.hideKeyboard()
        binding.inputCity.clear()
        binding.inputStreet.clear()
        binding.inputHouse.clear()
        binding.layoutInputFlat.inputFlat.clear()
        binding.layoutInputFlat.inputStage.clear()
        binding.inputNote.clear()
        binding.inputTitle.clear()
        // The type is reset through the screen's view model, and currentSelectedType and the flat
        // row follow the reset selection.
        onFilterSelected(0)
        currentSelectedType = 0
        showType(0)
    }

    /**
     * Each bind scrolls the nested filter list using currentSelectedType as the position, so the
     * type id is used as the adapter index.
     */
    private fun createTypesParentRenderer() =
        CompositeViewRenderer<IntroCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            IntroCompositeModel::class.java
        ) { _, finder, _ ->
            val recyclerView = finder.find<RecyclerView>(R.id.recycler_view)
            recyclerView.smoothSnapToPosition(requireContext(), currentSelectedType)
        }

    /**
     * Each chip's look comes from model.isSelected. A click notifies the subclass, stores the id,
     * updates the flat row and clears field errors.
     */
    private fun createTypesRenderer() =
        ViewRenderer<TypesFilterModel, ViewFinder>(
            R.layout.item_filter,
            TypesFilterModel::class.java
        ) { model, finder, _ ->
            val filter = finder.find<DotsFilter>(R.id.filter)
            filter.setText(model.title)
            if (model.isSelected)
                filter.setSelectedFilter()
            else
                filter.setUnselectedFilter()
            filter.setOnClickListener {
                onFilterSelected(model.id)
                currentSelectedType = model.id
                showType(model.id)
                // Only the five fields that handleEmptyFieldsError can mark are cleared; note and
                // title are left as they are.
                clearErrors()
            }
        }

    private fun clearErrors() {
        binding.inputCity.clearError()
        binding.inputStreet.clearError()
        binding.inputHouse.clearError()
        binding.layoutInputFlat.inputFlat.clearError()
        binding.layoutInputFlat.inputStage.clearError()
    }

    /**
     * Called with model.id on a chip click and with 0 from clearFields.
     */
    abstract fun onFilterSelected(id: Int)

    /**
     * Called when the toolbar's back button is pressed.
     */
    protected abstract fun onBackPressed()

    private fun showType(id: Int) {
        // Flat and stage inputs are shown only for types 0 and 2
        binding.layoutInputFlat.layoutFlat.visibility =
            if (id == 0 || id == 2) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // With id 0 the hint is flat; with 2 it is office while the row stays visible; with 1 the
        // row is hidden and the hint still becomes office.
        val title =
            if (id == 0) res.getString(R.string.address_edit_flat)
            else res.getString(R.string.address_edit_office)
        binding.layoutInputFlat.inputFlat.setHint(title)
    }
}
