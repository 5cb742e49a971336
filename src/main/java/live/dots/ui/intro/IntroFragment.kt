/*
 * Shows an onboarding screen: a vertical list whose items are composite entries holding
 * horizontally paged intro cards, all tinted with appThemeHelper's primary color. onViewCreated
 * builds the layout manager, adapter and renderer tree before setupObserving starts collecting
 * viewModel.viewState, so the adapter already exists when the first Data state arrives. Data
 * replaces the adapter's items, Success navigates to the map screen, and any other state is
 * ignored. Each card takes its image from its model id, and its title and description from the id
 * only when the model leaves them null or empty.
 */
package live.dots.ui.intro

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentIntroBinding
import live.dots.ui.common.SnapCompositeViewRenderer
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.models.intro.IntroCompositeModel
import live.dots.ui.models.intro.IntroModel
import live.dots.utils.CirclePagerDecoration
import live.dots.utils.vibrate

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment(R.layout.fragment_intro) {

    private var _binding: FragmentIntroBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private val viewModel: IntroViewModel by viewModels()
    private lateinit var adapter: RendererRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mainRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        adapter = RendererRecyclerViewAdapter()
        binding.mainRecyclerview.adapter = adapter
        binding.mainRecyclerview.setBackgroundColor(appThemeHelper.primaryColor)
        binding.containerLayout.setBackgroundColor(appThemeHelper.primaryColor)
        // Nesting makes each IntroCompositeModel inflate item_composite_intro, whose inner
        // recycler_view renders the IntroModel children with the item_intro renderer.
        adapter.registerRenderer(createIntroParentRenderer().registerRenderer(createIntroRenderer()))
        // The status bar color set on the next line is drawn only while the window has
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.primaryColor
        setupObserving()
    }

    private fun setupObserving() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts with a new view.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                }
                is ViewState.Success -> {
                    findNavController().navigate(R.id.introFragment_toMapFragment)
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createIntroParentRenderer()
            : CompositeViewRenderer<IntroCompositeModel, ViewFinder> {
        // The inner list gets a PagerSnapHelper and a CirclePagerDecoration drawn in the active
        // and inactive indicator colors; the dataSetChanged callback does nothing.
        return SnapCompositeViewRenderer<IntroCompositeModel, ViewFinder>(
            layoutId = R.layout.item_composite_intro,
            recyclerViewId = R.id.recycler_view,
            modelClass = IntroCompositeModel::class.java,
            pagerSnapHelper = PagerSnapHelper()
            ,
            dataSetChanged = {
            },
            additionalItemDecorators = listOf( CirclePagerDecoration(
                false,
                ContextCompat.getColor(requireContext(), R.color.intro_active_indicator),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.intro_inactive_indicator
                )
            ))
        )
    }

    private fun createIntroRenderer(): ViewRenderer<IntroModel, ViewFinder> {
        return ViewRenderer(R.layout.item_intro, IntroModel::class.java, { model, finder, _ ->
            val introImageId = when (model.id) {
                1 -> R.drawable.ic_intro_about
                2 -> R.drawable.ic_intro_notification
                else -> R.drawable.ic_intro_map //3
            }
            finder.find<DotsImageView>(R.id.image_intro).setElementImage(introImageId)
            // A non-empty textTitle from the model wins; null or "" falls back to the string
            // resource chosen by id.
            val title = if (!model.textTitle.isNullOrEmpty()) {
                model.textTitle
            } else {
                when (model.id) {
                    1 -> getFirstWelcomeScreenTitle()
                    2 -> res.getString(R.string.intro_notification_title)
                    else -> res.getString(R.string.intro_map_title) // 3
                }
            }
            finder.find<DotsTextView>(R.id.text_title).setElementText(title)
            val description = if (!model.textDescription.isNullOrEmpty()) {
                model.textDescription
            } else {
                when (model.id) {
                    1 -> res.getString(R.string.intro_about_description)
                    2 -> res.getString(R.string.intro_notification_description)
                    else -> res.getString(R.string.intro_map_description) // 3
                }
            }
            finder.find<DotsTextView>(R.id.text_description)
                .setElementText(description)
            finder.find<ConstraintLayout>(R.id.container)
                .setBackgroundColor(appThemeHelper.primaryColor)
            finder.find<MaterialButton>(R.id.btn_continue).apply {
                // Only the card with id 3 shows the button; INVISIBLE on the others keeps its
                // space in the layout, so the card height stays the same.
                visibility = if (model.id == 3) {
                    View.VISIBLE
                } else View.INVISIBLE
                text = res.getString(R.string.general_continue)
                setTextColor(appThemeHelper.elementTextColor)
                setBackgroundColor(appThemeHelper.primaryColor)
                strokeColor = ColorStateList.valueOf(appThemeHelper.elementTextColor)
                // Clicking hands the decision to the view model; navigation happens only when
                // viewState later emits Success.
                setOnClickListener {
                    viewModel.onBtnClick()
                    vibrate(requireContext())
                }
            }
        })
    }

    /**
     * Formats the app name into intro_about_title as its format argument, so the first card's
     * fallback title names the app.
     */
    private fun getFirstWelcomeScreenTitle(): String {
        val appName = res.getString(R.string.app_name)
        return res.getString(R.string.intro_about_title, appName)
    }

}
