/*
 * Exercises ItemBottomViewModel on one menu item. getItem loads the item into viewState, group
 * clicks unfold the modifier groups into modifiersGroups, and mono and multi clicks edit
 * selectedModifiers, whose extra cost getSelectedModifiersPrice adds up. Before each test, the
 * setup loads the item and opens both groups, so every test starts with only the default size
 * chosen. Later tests check that a selection reaches the cart, that an earlier selection passed to
 * getItem comes back checked, that the heart toggles the favourite on the backend, and that an
 * unknown item ends in an Error state.
 */
package live.dots.ui.companies.bottominfo

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.companies.bottominfo.item.ItemBottomViewModel
import live.dots.ui.models.item.MonoModifierModel
import live.dots.ui.models.item.MultiModifierModel
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Margherita at Pizza Roma: a mono group "Size" (30 cm by default, 40 cm for +60) and a multi group
 * "Extras" (cheese 25, mushrooms 20) whose counts add up to at most 3.
 */
class ItemBottomViewModelTest : BottomInfoTestBase() {

    /**
     * openMargherita rebuilds this before each test; tests that need a separate sheet make their
     * own instance.
     */
    private lateinit var vm: ItemBottomViewModel

    @Before
    fun openMargherita() {
        inKyiv()
        vm = ItemBottomViewModel(
            itemsInteractor(), storage, addressRepository(), companiesRepository(), CurrencyHelper(storage),
            analytics, PromotionScheduleHelper(), app
        )
        vm.getItem("pizza-roma", "margherita", false)
        // The group clicks come only after the item is shown in a Data state.
        await { (vm.viewState.value as? ViewState.Data)?.data }
        // Both groups start folded to their titles; open them as a tap on each title does.
        vm.onModifierGroupClick("pr-size")
        vm.onModifierGroupClick("pr-extras")
        // The wait ends once a multi-modifier row is listed, which shows that the extras group has
        // unfolded.
        await { vm.modifiersGroups.value?.filterIsInstance<MultiModifierModel>()?.takeIf { it.isNotEmpty() } }
    }

    /**
     * Gives modifier id and count pairs in selectedModifiers order; the !! makes a missing
     * selection fail the test.
     */
    private fun selected() = vm.selectedModifiers!!.map { it.id to it.count }

    @Test
    fun theItemOpensWithItsDefaultSize() {
        val item = (vm.viewState.value as ViewState.Data).data
        assertEquals("Margherita", item.name)
        assertEquals(listOf("size-30" to 1), selected())
        val sizes = vm.modifiersGroups.value!!.filterIsInstance<MonoModifierModel>()
        assertEquals(listOf("size-30" to true, "size-40" to false), sizes.map { it.id to it.isChecked })
        // The default size costs nothing extra, so the selection's price is 0.
        assertEquals(0.0, vm.getSelectedModifiersPrice()!!, 0.0)
    }

    @Test
    fun aSizeReplacesTheOtherAndAddsItsPrice() {
        // In a mono group the 40 cm choice replaces the 30 cm one, and the price becomes its 60.
        vm.onMonoModifierClick("size-40", "pr-size")

        assertEquals(listOf("size-40" to 1), selected())
        assertEquals(60.0, vm.getSelectedModifiersPrice()!!, 0.0)
    }

    @Test
    fun extrasStopAtTheGroupLimit() {
        vm.onMultiModifierClick("extra-cheese", "pr-extras")
        // Raising cheese to 3 fills the group, whose counts may add up to at most 3.
        vm.onMultiModifierCountClick("extra-cheese", 3, "pr-extras")
        assertTrue(vm.isModifiersLimitReached("pr-extras"))

        // A fourth extra is refused; the cheese can still be taken off.
        vm.onMultiModifierClick("mushrooms", "pr-extras")
        assertEquals(listOf("size-30" to 1, "extra-cheese" to 3), selected())
        // 3 cheese at 25 each gives 75, and the size adds 0.
        assertEquals(75.0, vm.getSelectedModifiersPrice()!!, 0.0)

        // A click on an extra that is already chosen removes it entirely, not one unit, so the
        // group is under its limit again.
        vm.onMultiModifierClick("extra-cheese", "pr-extras")
        assertEquals(listOf("size-30" to 1), selected())
        assertFalse(vm.isModifiersLimitReached("pr-extras"))
    }

    @Test
    fun anExtraLoweredToNoneCanBeUnchecked() {
        vm.onMultiModifierClick("mushrooms", "pr-extras")
        // Even after its count is set to 0, the next click takes the mushrooms off rather than
        // adding them again, which leaves only the size.
        vm.onMultiModifierCountClick("mushrooms", 0, "pr-extras")
        vm.onMultiModifierClick("mushrooms", "pr-extras")
        assertEquals(listOf("size-30" to 1), selected())
    }

    @Test
    fun theChosenItemIsStoredInTheCart() {
        vm.onMonoModifierClick("size-40", "pr-size")
        vm.onMultiModifierClick("mushrooms", "pr-extras")

        // What the sheet hands to its opener, which adds it to the cart.
        runBlocking {
            // The selection is added with quantity 2, against the item fetched again through a
            // fresh interactor.
            cartRepository().addItemToCart(vm.selectedModifiers!!, 2, itemsInteractor().getItem("margherita"))
            // A fresh repository reads the same cart dao, so it sees the line that was just added.
            val line = cartRepository().cartItems().single()
            assertEquals("margherita" to 2, line.item.id to line.count)
            assertEquals(listOf("size-40" to 1, "mushrooms" to 1), line.modifiers!!.map { it.id to it.count })
        }
    }

    @Test
    fun anEarlierSelectionReopensChecked() {
        // Builds an earlier selection: the current default size plus mushrooms at count 2, made
        // into a Modifier from the listed row's fields.
        val earlier = vm.selectedModifiers!!.toList() + (vm.modifiersGroups.value!!
            .filterIsInstance<MultiModifierModel>().first { it.id == "mushrooms" }
            .let { live.dots.model.item.modifiers.Modifier(it.id, it.title, it.image, it.price, it.modifiersGroupId, it.type, 2, true) })
        val again = ItemBottomViewModel(
            itemsInteractor(), storage, addressRepository(), companiesRepository(), CurrencyHelper(storage),
            analytics, PromotionScheduleHelper(), app
        )
        again.getItem("pizza-roma", "margherita", false, earlier)
        await { (again.viewState.value as? ViewState.Data)?.data }

        assertEquals(listOf("size-30" to 1, "mushrooms" to 2), again.selectedModifiers!!.map { it.id to it.count })
        // Two mushrooms at 20 each give 40, and the size adds 0.
        assertEquals(40.0, again.getSelectedModifiersPrice()!!, 0.0)
    }

    @Test
    fun aTapOnTheHeartSavesAndRemovesTheFavourite() {
        // signIn supplies the user id; favourites are read straight from api to see what the view
        // model sent.
        runBlocking { signIn() }
        val userId = runBlocking { storage.getUserId()!! }
        fun savedItems() = runBlocking { api.getUserFavorites(userId).items }

        var changes = 0
        // Each tap calls its callback once, so two taps give changes == 2.
        vm.itemFavoriteDidTap("margherita") { changes++ }
        // The saved items are read again on every looper round until the item appears.
        await { savedItems().takeIf { "margherita" in it } }
        assertTrue(vm.isItemFavorite("margherita"))

        vm.itemFavoriteDidTap("margherita") { changes++ }
        await { savedItems().takeIf { "margherita" !in it } }
        assertFalse(vm.isItemFavorite("margherita"))
        assertEquals(2, changes)
    }

    @Test
    fun anUnknownItemIsAnError() {
        val other = ItemBottomViewModel(
            itemsInteractor(), storage, addressRepository(), companiesRepository(), CurrencyHelper(storage),
            analytics, PromotionScheduleHelper(), app
        )
        other.getItem("pizza-roma", "no-such-item", false)
        // Only the arrival of an Error state is checked; if none arrives, await fails after its
        // timeout.
        await { (other.viewState.value as? ViewState.Error)?.error }
    }
}
