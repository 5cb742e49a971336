/*
 * Round-trips each cache DAO through an in-memory database that every test instance builds and
 * closes after the test. The tests pin the replace rules the DAOs rely on. Reviews keep one row
 * per order and the user state keeps a single row. Menus keep one row per company and cities one
 * per id. Companies and A/B tests are cleared before a new batch is inserted. Whole entities are
 * compared with equals, so every field, including lists and nested objects, must come back
 * unchanged.
 */
package live.dots.database

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import live.dots.database.model.ABTestEntity
import live.dots.database.model.CategoryItemEntity
import live.dots.database.model.CityEntity
import live.dots.database.model.CompanyItemsEntity
import live.dots.database.model.CompanyShortEntity
import live.dots.database.model.InformerEntity
import live.dots.database.model.ItemEntity
import live.dots.database.model.OrderReviewEntity
import live.dots.database.model.UserStateEntity
import live.dots.model.address.Position
import live.dots.model.city.CityPromotion
import live.dots.model.city.Currency
import live.dots.model.company.Schedule
import live.dots.model.general.DeliveryType
import live.dots.model.general.NoticeMessage
import live.dots.model.item.Nutrient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A plain Application: the database needs only a Context, not the app's Hilt graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheDaosTest {

    /**
     * JUnit makes a new instance for each test, so each test gets an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    /**
     * The defaults give an unsent review: empty id and a company rating of 4.
     */
    private fun review(orderId: String, id: String = "", companyRating: Int = 4) =
        OrderReviewEntity(id, orderId, companyRating, "Tasty", 5, "", showCourierRating = true)

    @Test
    fun orderReviewsAreKeptOnePerOrderAndDeletedByOrderId() = runBlocking {
        val dao = db.orderReviewDao()
        // An order with no stored review reads as null rather than failing.
        assertNull(dao.getOrderReview("o1"))

        dao.insert(review("o1"))
        dao.insert(review("o2", id = "r2"))
        // A second review of the same order replaces the first (an unsent review has id "").
        dao.insert(review("o1", id = "r1", companyRating = 2))
        // The row read back equals the second insert in every field, so replacement is keyed on
        // orderId, not on the review id.
        assertEquals(review("o1", id = "r1", companyRating = 2), dao.getOrderReview("o1"))
        // Sorted, because the row order from getAll is not part of what is tested.
        assertEquals(listOf("o1", "o2"), dao.getAll().map { it.orderId }.sorted())

        dao.deleteByOrderId("o1")
        assertNull(dao.getOrderReview("o1"))
        // Only o2 is left, equal to what was inserted for it.
        assertEquals(listOf(review("o2", id = "r2")), dao.getAll())
        // An id with SQL in it is only a value.
        dao.deleteByOrderId("o2' OR '1'='1")
        // The quoted text matches no order id, so o2's review is still there.
        assertEquals(1, dao.getAll().size)
    }

    @Test
    fun userStateIsOneRowThatTheFlowEmitsOnEveryRefresh() = runBlocking {
        val dao = db.userStateDao()
        // produceIn collects the Flow into a channel within this runBlocking scope, so each
        // receive takes the next emission in order.
        val states = dao.userState().produceIn(this)
        // If an expected emission never arrives, the timeout fails the test instead of letting it
        // hang.
        withTimeout(10_000) {
            // An empty table emits null as its first value.
            assertNull(states.receive())
            dao.insert(UserStateEntity())
            // UserStateEntity() has both counters at 0.
            assertEquals(UserStateEntity(0, 0), states.receive())
            // What UserRepository.updateUserState does: clear, then write the fresh counters.
            dao.deleteAll()
            // deleteAll also triggers an emission, which reads null for the now empty table.
            assertNull(states.receive())
            dao.insert(UserStateEntity(unreadNotificationsCount = 3, activeOrdersCount = 1))
            assertEquals(UserStateEntity(3, 1), states.receive())
            // Without the clear, the single id still keeps one row.
            dao.insert(UserStateEntity(unreadNotificationsCount = 5, activeOrdersCount = 2))
            // This insert replaced the row rather than adding one, as the count below confirms.
            assertEquals(UserStateEntity(5, 2), states.receive())
        }
        // The collector is cancelled first. Otherwise runBlocking would wait on the producer it
        // still owns.
        states.cancel()
        db.openHelper.writableDatabase.query("SELECT COUNT(*) FROM user_state").use {
            it.moveToFirst()
            // One row after four inserts and a delete.
            assertEquals(1, it.getInt(0))
        }
    }

    /**
     * The payment flags and isFavorite follow online, so the two companies differ beyond id and
     * name. Their single Schedule pairs "09:00" with 32,400 seconds and "23:00" with 82,800, which
     * are nine and twenty-three hours.
     */
    private fun company(id: String, name: String, online: Boolean) = CompanyShortEntity(
        id = id,
        name = name,
        image = null,
        rating = 4.7,
        status = 1,
        deliveryTimeText = "30-40 min",
        deliveryPriceText = null,
        promoLabelText = "-10%",
        availableDeliveryTypes = listOf(0, 2),
        isOnlinePaymentActive = online,
        isTerminalPaymentActive = !online,
        specializedCityCategoryIds = listOf("sushi", "pizza"),
        schedule = listOf(Schedule(1, "09:00", 32400L, "23:00", 82800L, true)),
        cityUrl = "kyiv",
        isFavorite = online,
    )

    /**
     * Arguments follow ItemEntity's constructor order. The mix of nulls, empty lists, a text list
     * and a Nutrient checks that each kind of field survives storage.
     */
    private fun menuItem(id: String) = ItemEntity(
        id, "Roll $id", "roll-$id", true, "cat-1", null, "Rice, fish", "https://img/$id.png", "8 pcs",
        120.0, null, 0.0, null, 120.0, null, 4.0, 2, emptyList(), emptyList(), null, null,
        "Per portion", listOf(Nutrient("Kcal", "150", "480")), listOf("pieces"),
    )

    /**
     * A city with currency, notice, coordinates, delivery types and a promotion set, so its round
     * trip covers every nested field.
     */
    private val city = CityEntity(
        id = "city-1",
        name = "Kyiv",
        url = "kyiv",
        supportPhone = null,
        status = 1,
        isChatEnabled = true,
        timezone = "Europe/Kyiv",
        currency = Currency("UAH", "₴"),
        noticeMessage = NoticeMessage("Heads up", null),
        centerCoordinates = Position(50.4501, 30.5234),
        deliveryTypes = listOf(DeliveryType(0, "Delivery", false), DeliveryType(2, "Pickup", true)),
        promotions = listOf(CityPromotion(null, null, "Free delivery", "co-1", "Over 500", 1700000000000L, null, null)),
        pageFacebook = "fb",
        pageInsta = null,
        tiktokPage = null,
    )

    @Test
    fun companiesMenusCitiesAndAbTestsRoundTripThroughTheirCaches() = runBlocking {
        val companies = db.companyDao()
        val list = listOf(company("co-1", "Sushi Bar", online = true), company("co-2", "Pizza Place", online = false))
        companies.insertAll(list)
        // Sorted by id because getAll's order is not asserted.
        assertEquals(list, companies.getAll().sortedBy { it.id })
        // After deleteAll, the next insertAll leaves only the new batch, here co-1.
        companies.deleteAll()
        companies.insertAll(list.take(1))
        assertEquals(list.take(1), companies.getAll())

        val items = db.itemsDao()
        val menu = CompanyItemsEntity(
            "co-1",
            listOf(
                CategoryItemEntity("0", "Popular", listOf(menuItem("i1"), menuItem("i2")), 1, true, true, null, null),
                CategoryItemEntity(
                    "cat-1", "Rolls", listOf(menuItem("i3")), 2, false, false, "From 10:00",
                    InformerEntity("inf-1", null, "Spicy", "#ff0000", true),
                ),
            )
        )
        items.insertAll(menu)
        // The whole menu comes back as one value for co-1, with categories, items and informer.
        assertEquals(menu, items.getAll("co-1"))
        // A new load of the same company replaces its menu.
        val reloaded = CompanyItemsEntity("co-1", menu.categoryItems.take(1))
        items.insertAll(reloaded)
        // Only the first category remains, so the second insert replaced the stored menu instead
        // of merging it.
        assertEquals(reloaded, items.getAll("co-1"))

        val cities = db.cityDao()
        // getCity is a Flow; first() takes its current value, which is null while no such city is
        // stored.
        assertNull(cities.getCity("city-1").first())
        cities.insert(city)
        assertEquals(city, cities.getCity("city-1").first())
        // Same id with a new name and two fields set to null. The row is replaced, and the nulls
        // are stored rather than the earlier values being kept.
        cities.insert(city.copy(name = "Kiev", noticeMessage = null, centerCoordinates = null))
        assertEquals(city.copy(name = "Kiev", noticeMessage = null, centerCoordinates = null), cities.getCity("city-1").first())
        // An id never inserted also reads as null.
        assertNull(cities.getCity("city-2").first())

        val abTests = db.abTestDao()
        abTests.insertAll(listOf(ABTestEntity("t1", "checkout"), ABTestEntity("t2", "informer")))
        abTests.deleteAll()
        abTests.insertAll(listOf(ABTestEntity("t3", "cart")))
        // Only the batch inserted after deleteAll is left.
        assertEquals(listOf(ABTestEntity("t3", "cart")), abTests.getAll())
    }
}
