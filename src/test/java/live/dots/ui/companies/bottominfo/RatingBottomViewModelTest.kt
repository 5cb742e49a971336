/*
 * Checks RatingBottomViewModel. loadReviews puts a company's reviews into viewState newest first,
 * and loadNextPage after the last page leaves the three reviews as they are. An unknown company
 * gives an Error state.
 */
package live.dots.ui.companies.bottominfo

import live.dots.ui.common.ViewState
import live.dots.ui.companies.bottominfo.rating.RatingBottomViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class RatingBottomViewModelTest : BottomInfoTestBase() {

    @Test
    fun reviewsComeNewestFirstAndTheLastPageIsNotFetchedAgain() {
        inKyiv()
        val vm = RatingBottomViewModel(companiesRepository(), storage)
        vm.loadReviews("pizza-roma")
        val reviews = await { (vm.viewState.value as? ViewState.Data)?.data }
        assertEquals(listOf("Taras", "Iryna", "Andrii"), reviews.map { it.userName })
        assertEquals(listOf(5, 4, 5), reviews.map { it.rating })

        // Every review fits on the first page, so a further page call must not add or repeat rows.
        vm.loadNextPage()
        val again = await { (vm.viewState.value as? ViewState.Data)?.data }
        assertEquals(3, again.size)
    }

    @Test
    fun anUnknownCompanyIsAnError() {
        val vm = RatingBottomViewModel(companiesRepository(), storage)
        vm.loadReviews("no-such-company")
        await { (vm.viewState.value as? ViewState.Error)?.error }
    }
}
