/*
 * Checks the Room DAO for cart rows against an in-memory AppDatabase under Robolectric. Rows with
 * full items and with null-heavy items are written, then read back equal through both the one-shot
 * getAll and the cartItems flow. They are then replaced, updated and deleted by cartId, while a
 * second test watches the count flow emit after each write. Each test instance builds its own
 * database and close runs after each test, so rows never carry over from one test to the next.
 */
package live.dots.database

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import live.dots.database.model.CartItemEntity
import live.dots.database.model.ItemEntity
import live.dots.model.company.Schedule
import live.dots.model.item.ItemPromotion
import live.dots.model.item.Nutrient
import live.dots.model.item.modifiers.Modifier
import live.dots.model.item.modifiers.ModifierGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A plain Application: the database needs only a Context, not the app's Hilt graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartItemDaoTest {

    /**
     * allowMainThreadQueries lets non-suspending DAO calls run on the test thread, which
     * Robolectric treats as the main thread; Room refuses queries there otherwise.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = db.cartItemDao()

    @After
    fun close() = db.close()

    /**
     * Both modifiers belong to group g1, but only sauce has an image, so stored modifier lists
     * also carry a null field through a round trip.
     */
    private val sauce = Modifier("m1", "Sauce", "https://img/m1.png", 15.5, "g1", 1, 2, true)
    private val cheese = Modifier("m2", "Cheese", null, 20.0, "g1", 1, 0, false)

    /**
     * Every nested list here is non-empty (modifier groups, a promotion with a schedule,
     * nutrients), so equality after a round trip shows each nested value survives storage.
     */
    private fun item(id: String) = ItemEntity(
        itemId = id,
        name = "Pizza $id",
        url = "pizza-$id",
        isAvailableToOrder = true,
        companyCategoryId = "c1",
        description = "Thin crust",
        fullDescription = null,
        imgUrl = "https://img/$id.png",
        measureText = "450 g",
        price = 199.9,
        promoPrice = 150.0,
        modifiersPrice = 31.0,
        promoModifiersPrice = null,
        basePriceWithModifiers = 230.9,
        promoPriceWithModifiers = 181.0,
        packagePrice = 5.0,
        maxCountPositionsInPackage = 3,
        modifiersGroups = listOf(ModifierGroup("g1", "Extras", 1, listOf(sauce, cheese), 2, null, 1, 4, listOf("m1"))),
        modifierGroupsIds = listOf("g1", "g2"),
        promotions = listOf(
            ItemPromotion(
                "p1", "Happy hour", null, "Minus 15%", 3600, "-15%", false,
                listOf(Schedule(1, "10:00", 36000L, "12:00", 43200L, true)),
                0.15f, 2, "percent", 100.0, true, false, true, false, listOf("first-order"), listOf(1, 2), null
            )
        ),
        promoLabelText = "-15%",
        nutrientsDataTitle = "Per 100 g",
        nutrientsData = listOf(Nutrient("Protein", "12 g", "54 g"), Nutrient("Fat", "9 g", "40 g")),
        foodTypes = listOf("weight"),
    )

    /** An item whose nullable lists and texts are all null: they must come back null, not empty. */
    private fun bareItem(id: String) = item(id).copy(
        description = null, imgUrl = null, measureText = null, promoPrice = null, promoPriceWithModifiers = null,
        modifiersGroups = null, promotions = null, promoLabelText = null, nutrientsDataTitle = null,
        nutrientsData = null, modifierGroupsIds = emptyList(), foodTypes = emptyList(),
    )

    @Test
    fun cartRowsRoundTripAndAreReplacedUpdatedAndDeletedByCartId() = runBlocking {
        // The ids cart-1 and cart-2 sort in that order, so sortedBy gives a fixed order to compare
        // against without relying on the DAO's row order.
        val full = CartItemEntity("cart-1", listOf(sauce, cheese), 2, item("i1"))
        val bare = CartItemEntity("cart-2", null, 1, bareItem("i2"))
        dao.insert(full)
        dao.insert(bare)
        assertEquals(listOf(full, bare), dao.getAll().sortedBy { it.cartId })
        // The flow's first emission must hold the same rows as getAll.
        assertEquals(listOf(full, bare), dao.cartItems().first().sortedBy { it.cartId })

        // Same cartId: the row is replaced, not added.
        val replaced = full.copy(modifiers = listOf(cheese), count = 5)
        // There are still two rows afterwards, and cart-1 now holds count 5 with only cheese.
        dao.insert(replaced)
        assertEquals(listOf(replaced, bare), dao.getAll().sortedBy { it.cartId })

        // apply changes count in place on the read copy: 1 + 3 = 4, which update then writes back.
        val changed = dao.getAll().single { it.cartId == "cart-2" }.apply { count += 3 }
        dao.update(changed)
        assertEquals(4, dao.getAll().single { it.cartId == "cart-2" }.count)
        // Updating a row that is not stored changes nothing.
        dao.update(CartItemEntity("cart-9", null, 7, bareItem("i9")))
        // Only the two ids remain, so update never inserts a missing row.
        assertEquals(listOf("cart-1", "cart-2"), dao.getAll().map { it.cartId }.sorted())

        // Delete matches on cartId only.
        dao.delete(listOf(replaced.copy(count = 0, item = bareItem("other"))))
        // The entity passed to delete differs from the stored cart-1 in count and item, yet that
        // row is removed.
        assertEquals(listOf("cart-2"), dao.getAll().map { it.cartId })
        // After deleteAll, getAll returns an empty list rather than null.
        dao.deleteAll()
        assertEquals(emptyList<CartItemEntity>(), dao.getAll())
    }

    @Test
    fun countFlowEmitsAgainOnEveryChangeOfTheCart() = runBlocking {
        // produceIn collects the flow in this runBlocking scope into a channel, so each receive
        // waits for the next emission; the first one is 0 for the empty table.
        val counts = dao.getCountOfItemsInCart().produceIn(this)
        // withTimeout turns a missing emission into a failure after ten seconds instead of a hung
        // test.
        withTimeout(10_000) {
            assertEquals(0, counts.receive())
            dao.insert(CartItemEntity("cart-1", null, 1, bareItem("i1")))
            assertEquals(1, counts.receive())
            dao.insert(CartItemEntity("cart-2", listOf(sauce), 3, item("i2")))
            // Two rows give 2 even though their count fields sum to 4, so the flow counts rows,
            // not quantities.
            assertEquals(2, counts.receive())
            dao.delete(dao.getAll().filter { it.cartId == "cart-1" })
            assertEquals(1, counts.receive())
        }
        // The one-shot getCountOfItems agrees with the flow's last value.
        assertEquals(1, dao.getCountOfItems())
        // Cancelling the channel stops its collector; runBlocking waits for its children, so the
        // test would otherwise never finish.
        counts.cancel()
    }
}
