/*
 * Covers the notifications screen. The signed-in user's list loads and is marked read after a
 * refresh, and handleLink sends an in-app path to the company screen, an order link to the order
 * screen and any other link to the browser.
 */
package live.dots.ui.notifications

import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.repository.CheckoutRepository
import live.dots.ui.common.ViewState
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationsViewModelTest : ViewModelTestBase() {

    private fun viewModel() = NotificationsViewModel(userRepository(), storage, appRepository())

    @Test
    fun aUsersNotificationsAreListedAndSeenOnceShown() {
        loadSettings()
        runBlocking { signIn() }
        val vm = viewModel()

        vm.getUserNotifications(false)
        val first = await { (vm.viewState.value as? ViewState.Data)?.data }
        // On first load the single notification is unread.
        assertEquals(listOf("Welcome to Dots" to false), first.map { it.title to it.isRead })
        assertEquals("/kyiv/pizza-roma", first.single().linkDataUrl)

        vm.onRefresh()
        // The state before the refresh is still Data, so the refreshed list is told apart by
        // reference, not by content.
        val again = await { (vm.viewState.value as? ViewState.Data)?.data?.takeIf { it !== first } }
        assertEquals(listOf(true), again.map { it.isRead })
    }

    @Test
    fun aLinkToAPageOfTheAppOpensTheMainScreenThere() {
        val vm = viewModel()
        // Following a path link needs no sign-in.
        vm.handleLink("/kyiv/pizza-roma")

        val (action, args) = await { vm.destinationFlow.value }
        assertEquals(R.id.notificationsFragment_toMainCompanyFragment, action)
        assertEquals(listOf("kyiv", "pizza-roma", false), listOf(args!!.getString("cityId"), args.getString("companyId"), args.getBoolean("is_monocompany")))
        // Following the link also stores the link's city as the current city.
        assertEquals("kyiv", runBlocking { storage.getCurrentCityId() })
    }

    @Test
    fun aLinkToAnOrderOpensTheOrderAndAnyOtherLinkTheBrowser() {
        val orderId = runBlocking {
            signIn()
            // A real order is placed first, so the link carries an id the backend knows.
            val fields = checkout("pizza-roma", "margherita" to 1, deliveryType = 0, userAddressId = "addr-1")
            CheckoutRepository(api, storage).createOrder(fields).id
        }
        val vm = viewModel()
        vm.handleLink("https://dots.example/profile/orders/$orderId")
        val (action, args) = await { vm.destinationFlow.value }
        assertEquals(R.id.notificationsFragment_toOrderFragment to orderId, action to args!!.getString("arg_order_id"))

        vm.handleLink("https://example.org/news")
        assertEquals("https://example.org/news", await { vm.externalUrl.value })
    }
}
