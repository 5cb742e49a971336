/*
 * Holds one company's reviews for RatingBottomFragment and fetches them a page at a time from
 * CompaniesRepository, publishing each result through viewState. loadReviews resets the list and
 * reads the date format and timezone that the fragment's renderer uses, while loadNextPage appends
 * to it. Both go through fetchPage, which uses the number of held reviews as the request offset,
 * so the list may grow only by whole pages in order.
 */
package live.dots.ui.companies.bottominfo.rating

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.company.CompanyReview
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

/**
 * The reviews of one company, loaded page by page: each page starts at the number of reviews
 * already held, until the server says there is no next page.
 */
@HiltViewModel
class RatingBottomViewModel @Inject constructor(
    private val companiesRepository: CompaniesRepository,
    private val localStorageService: LocalStorageService,
) : CoroutineViewModel() {

    /**
     * Idle until the first load. Every Data state carries a copy of all reviews so far, so the
     * fragment can redraw from one state.
     */
    val viewState = MutableStateFlow<ViewState<List<CompanyReview>>>(ViewState.Idle)
    private val reviews = mutableListOf<CompanyReview>()
    /**
     * Set once a page reports no next page, which ends paging until loadReviews resets it.
     * isLoading, just below, blocks a second fetch while one is running.
     */
    private var isAllFetched = false
    private var isLoading = false
    /**
     * Empty until loadReviews runs, which also makes loadNextPage return early before then. The
     * fragment compares it with its company to decide whether to reload.
     */
    var companyId = ""
        private set
    var dateFormatType = "international"
    var timezone = ""

    /**
     * Starts the list of [companyId] from its first page.
     */
    fun loadReviews(companyId: String) = launch {
        // Set before the fetch so that fetchPage asks for the new company from offset 0, since the
        // list is cleared next.
        this@RatingBottomViewModel.companyId = companyId
        reviews.clear()
        isAllFetched = false
        // Read again on every reload, so a changed date setting takes effect from the next
        // loadReviews.
        dateFormatType = localStorageService.getDateFormatType()
        // A missing timezone is stored as the empty string.
        timezone = localStorageService.getTimezone() ?: ""
        viewState.value = ViewState.Loading
        fetchPage()
    }

    /**
     * Appends the next page. Does nothing while a page is loading or once every page is held.
     */
    fun loadNextPage() = launch {
        if (isAllFetched || isLoading || companyId.isEmpty()) return@launch
        fetchPage()
    }

    private suspend fun fetchPage() {
        isLoading = true
        try {
            // The offset is reviews.size, so with 20 reviews held the next request starts at 20. A
            // failed page adds nothing, so a retry asks for the same offset.
            val response = companiesRepository.getCompanyReviews(companyId, reviews.size)
            isAllFetched = response.hasNext.not()
            reviews.addAll(response.items)
            viewState.value = ViewState.Data(reviews.toList())
        } catch (e: Exception) {
            // On failure the held reviews and isAllFetched stay as they were, so a later scroll
            // retries the same page.
            viewState.value = ViewState.Error(e)
        } finally {
            // Clears isLoading after both success and failure; otherwise one error would leave
            // loadNextPage returning early from then on.
            isLoading = false
        }
    }
}
