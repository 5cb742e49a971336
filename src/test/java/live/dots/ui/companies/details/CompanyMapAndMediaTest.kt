/*
 * Covers two helpers of the company screen. CompanyMapViewModel loads a company's addresses
 * together with the tapped one. MediaPopupViewModel keeps a list of seen story ids that is stored
 * and then read back by a new CompanyDetailViewModel.
 */
package live.dots.ui.companies.details

import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.ui.common.ViewState
import live.dots.ui.companies.details.map.CompanyMapViewModel
import live.dots.ui.companies.details.media_popup.MediaPopupViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

class CompanyMapAndMediaTest : CompanyScreenTestBase() {

    @Test
    fun theMapPicksTheTappedAddressOutOfTheCompanysAddresses() {
        val vm = CompanyMapViewModel(companiesRepository(), AnalyticManager(app))
        vm.loadCompanyAddresses("pizza-roma", "pr-addr-1")
        awaitUntil("the addresses") { vm.viewState.value is ViewState.Data }
        val (company, address) = (vm.viewState.value as ViewState.Data).data
        // The company has only the one address here; the second value of the pair is that tapped
        // address, with its coordinates.
        assertEquals(listOf("pr-addr-1"), company.addresses.map { it.id })
        assertEquals(50.449 to 30.5225, address!!.location!!.latitude to address.location!!.longitude)

        // The same view model is reused; an unknown company turns its state into an Error that
        // holds the HTTP failure.
        vm.loadCompanyAddresses("no-such-company", null)
        awaitUntil("the error") { vm.viewState.value is ViewState.Error }
        assertTrue((vm.viewState.value as ViewState.Error).error is HttpException)
    }

    @Test
    fun seenStoriesAreAddedOnceAndTheCompanyScreenReadsThemBack() {
        val popup = MediaPopupViewModel(storage)
        popup.seenNotificationIds = listOf("media-1")
        popup.addNotificationIdToSeenList("media-2")
        // Adding the same id twice keeps one copy.
        popup.addNotificationIdToSeenList("media-2")
        assertEquals(listOf("media-1", "media-2"), popup.seenNotificationIds)
        awaitUntil("the stored ids") { runBlocking { storage.getSeenMediaNotifications() }.contains("media-2") }

        val company = screenViewModel(::CompanyDetailViewModel)
        // A newly built company view model reads the seen ids back from storage.
        awaitUntil("the company screen's seen ids") { company.seenMediaNotificationIds == listOf("media-1", "media-2") }
    }
}
