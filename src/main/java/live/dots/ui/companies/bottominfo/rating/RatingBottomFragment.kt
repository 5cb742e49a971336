/*
 * Shows a company's reviews in a bottom sheet, one page at a time. The fragment asks the view
 * model for the next page whenever the list is scrolled to its last row. The view model's
 * viewState drives the progress layout and replaces the list on each Data state. Each review is
 * wrapped in a ReviewModel whose expanded flag lets a long message stay folded or unfolded while
 * its row is rebound.
 */
package live.dots.ui.companies.bottominfo.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentBottomRatingBinding
import live.dots.local.LocalStorageService
import live.dots.model.company.Company
import live.dots.model.company.CompanyReview
import live.dots.ui.common.CompanyRatingView
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsTextView
import live.dots.utils.dateFrom
import live.dots.utils.dateToString

/**
 * Fragment-диалог "Company reviews": the company's reviews, a page more each time the list is
 * scrolled to its end.
 */
@AndroidEntryPoint
class RatingBottomFragment(
    private val company: Company? = null,
) : Hilt_RatingBottomFragment(R.layout.fragment_bottom_rating, true) {

    @Inject
    lateinit var localStorageService: LocalStorageService

    private val viewModel: RatingBottomViewModel by viewModels()

    private var _binding: FragmentBottomRatingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; _binding is null outside that span.
     */
    private val binding get() = _binding!!

    private val adapter = RendererRecyclerViewAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has lost its company, and closes.
        val company = company ?: return dismiss()
        binding.textRating.text = res.getString(R.string.bottom_rating_title)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        adapter.registerRenderer(createReviewRenderer())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This runs on each scroll event while the last row is visible, so loadNextPage
                // can be called many times in a row. For example, with 20 rows, a last visible
                // position of 19 meets 20 - 1 and asks for the next page.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) viewModel.loadNextPage()
            }
        })

        viewModel.viewState
            .onEach { state ->
                binding.layoutProgress.visibility = if (state is ViewState.Loading) View.VISIBLE else View.GONE
                if (state is ViewState.Data) {
                    // An empty result turns the title into the empty-list text.
                    if (state.data.isEmpty()) binding.textRating.text = res.getString(R.string.bottom_rating_empty)
                    // Each Data state replaces every row with new wrappers, so all expanded flags
                    // start again as false.
                    adapter.setItems(state.data.map { ReviewModel(it) })
                    adapter.notifyDataSetChanged()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Reviews are loaded only when the view model does not already hold this company's. A view
        // re-created on the same view model keeps its pages instead of starting over.
        if (viewModel.companyId != company.id) viewModel.loadReviews(company.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun createReviewRenderer() =
        ViewRenderer<ReviewModel, ViewFinder>(R.layout.item_company_review, ReviewModel::class.java) { model, finder, _ ->
            val review = model.review
            finder.find<DotsTextView>(R.id.text_user_name).text = review.userName
            // createdTime is multiplied by 1000 to give milliseconds. It is formatted month-first
            // when the date format type is "US" and day-first otherwise, in the view model's
            // timezone.
            finder.find<DotsTextView>(R.id.text_created_time).text = dateToString(
                dateFrom(review.createdTime * 1000L), // createdTime is in seconds
                if (viewModel.dateFormatType == "US") "MM/dd/yyyy" else "dd.MM.yyyy",
                viewModel.timezone
            )
            finder.find<CompanyRatingView>(R.id.ratingView).setRating(review.rating)
            val message = finder.find<DotsTextView>(R.id.text_message)
            message.text = review.message
            // A null or empty message hides the text view.
            message.visibility = if (review.message.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A long message starts folded to three lines; expand and collapse toggle it.
            val expand = finder.find<DotsTextView>(R.id.img_expand)
            val collapse = finder.find<DotsTextView>(R.id.img_collapse)
            fun showExpanded(expanded: Boolean) {
                // The state is kept on the wrapper, not the view, so a reused row shows each
                // review as its user left it.
                model.isExpanded = expanded
                message.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
                // A message is long when it has more than 120 characters or more than 3 lines. For
                // example, four short lines are long, while 100 characters on one line are not,
                // and then neither button shows.
                val isLong = (review.message?.length ?: 0) > COLLAPSED_CHARS ||
                    (review.message?.lines()?.size ?: 0) > COLLAPSED_LINES
                expand.visibility = if (isLong && !expanded) View.VISIBLE else View.GONE
                collapse.visibility = if (isLong && expanded) View.VISIBLE else View.GONE
            }
            // Binding restores the stored state before the buttons get their listeners.
            showExpanded(model.isExpanded)
            expand.setOnClickListener { showExpanded(true) }
            collapse.setOnClickListener { showExpanded(false) }
        }

    /**
     * Wraps a review so the renderer is matched by this class, and carries the per-row expanded
     * flag.
     */
    private class ReviewModel(val review: CompanyReview) : com.github.vivchar.rendererrecyclerviewadapter.ViewModel {
        var isExpanded = false
    }

    private companion object {
        /**
         * The number of lines a folded message shows; more lines than this also makes a message
         * long.
         */
        const val COLLAPSED_LINES = 3
        /**
         * Messages longer than this many characters count as long even on fewer lines.
         */
        const val COLLAPSED_CHARS = 120
    }
}
