/*
 * Runs address management against the backend replacement. The list view model reads the user's
 * addresses, and the edit view model creates, renames and deletes them or reports validation
 * errors. Each check builds fresh view models and reads the list again through listed, so every
 * result comes from stored data. An edit view model needs getUserAddressTypes and a non-null
 * cityId before any save. errorAction is collected on the main dispatcher so the reported errors
 * can be read back.
 */
package live.dots.ui.address

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import live.dots.model.address.UserAddress
import live.dots.ui.address.edit.AddressEditViewModel
import live.dots.ui.address.list.AddressListViewModel
import live.dots.ui.address.validation.AddressValidateAction
import live.dots.ui.common.ViewState
import live.dots.ui.models.address.AddressesListItemModel
import live.dots.ui.splash.LaunchTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressListViewModelTest : LaunchTestBase() {

    /**
     * Loads the addresses through a new list view model and keeps only the address rows of the
     * Data state, dropping any other row models.
     */
    private fun listed(): List<UserAddress> {
        val viewModel = AddressListViewModel(addressRepository(), storage)
        viewModel.getUserAddresses()
        val rows = await("addresses") { (viewModel.viewState.value as? ViewState.Data)?.data }
        return rows.filterIsInstance<AddressesListItemModel>().map { it.address }
    }

    private fun editViewModel() = AddressEditViewModel(addressInteractor(), storage, addressRepository(), app, analyticManager())

    /**
     * Fails at once with the error if the state turns to Error, instead of waiting out the
     * timeout; otherwise it returns the Success state.
     */
    private fun awaitSuccess(viewModel: AddressEditViewModel) = await("success") {
        viewModel.viewState.value.also { if (it is ViewState.Error) throw AssertionError(it.error) }
            .takeIf { it is ViewState.Success }
    }

    @Test
    fun addressesAreCreatedEditedAndDeleted() {
        runBlocking {
            signIn()
            storage.setCurrentCityId("kyiv")
        }
        // A signed-in user starts with the single address addr-1.
        assertEquals(listOf("addr-1"), listed().map { it.id })

        val creating = editViewModel()
        creating.getUserAddressTypes(1)
        // Saving uses the city id that loading the address types sets, so the test waits for it
        // first.
        await("types") { creating.cityId }
        creating.validateOrCreateAddress(UserAddress(type = 1, cityName = "Kyiv", street = "Sahaidachnoho St", house = "10", title = "Work"))
        awaitSuccess(creating)
        // The new address is the one whose id is not addr-1.
        val created = listed().single { it.id != "addr-1" }
        assertEquals("Work", created.title)

        val editing = editViewModel()
        editing.getUserAddressTypes(1)
        await("types") { editing.cityId }
        editing.updateAddress(created.copy(title = "Office"))
        awaitSuccess(editing)
        assertEquals("Office", listed().single { it.id == created.id }.title)

        val deleting = editViewModel()
        deleting.deleteAddress(created.id!!)
        awaitSuccess(deleting)
        assertEquals(listOf("addr-1"), listed().map { it.id })
    }

    @Test
    fun aMissingHouseIsReportedOnEditAndOnCreationWithoutACrash() {
        runBlocking {
            signIn()
            storage.setCurrentCityId("kyiv")
        }
        val home = listed().single()
        val crashes = mutableListOf<Throwable>()
        // Replaces the thread's uncaught-exception handler with one that records throwables, so a
        // crash in the view model is collected and asserted empty instead of ending the run; the
        // finally block restores the old handler.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // A house made of only a space counts as missing, both on update and on creation.
            assertEquals(listOf(AddressValidateAction.EMPTY_HOUSE), refused { it.updateAddress(home.copy(house = " ")) })
            assertEquals(
                listOf(AddressValidateAction.EMPTY_HOUSE),
                refused { it.validateOrCreateAddress(UserAddress(type = 1, cityName = "Kyiv", street = "Sahaidachnoho St", house = " ")) }
            )
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The validation errors that [save] reports on a fresh edit screen. */
    private fun refused(save: (AddressEditViewModel) -> Unit): List<AddressValidateAction> {
        val viewModel = editViewModel()
        viewModel.getUserAddressTypes(1)
        await("types") { viewModel.cityId }
        val actions = mutableListOf<AddressValidateAction>()
        // Dispatchers.Main.immediate runs the collector on the main looper that await turns, so
        // each non-null batch of actions is added as it is emitted.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        viewModel.errorAction.filterNotNull().onEach { actions.addAll(it) }.launchIn(scope)
        save(viewModel)
        await("the errors") { actions.takeIf { it.isNotEmpty() } }
        // Cancelling stops the collector, so it adds nothing after the list is returned.
        scope.cancel()
        return actions
    }
}
