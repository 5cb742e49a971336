/*
 * Exercises the address repository against the fixtures from RepositoryTestBase. The first test
 * creates, lists, renames and deletes an address for a signed-in user. The second stores a city,
 * then resolves and validates addresses. The third checks the HTTP status codes of refused calls.
 * repository is lazy, so it is built from the base class's parts only when a test first uses it.
 */
package live.dots.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { addressRepository() }

    @Test
    fun addressIsCreatedListedUpdatedAndDeleted() = runBlocking {
        // Sign-in comes first, since creating an address without it is refused with 401, as the
        // last test shows.
        signIn()
        storage.setCurrentCityId("kyiv")
        val created = repository.createAddress(UserAddress(cityName = "Kyiv", street = "Sahaidachnoho St", house = "10", title = "Work"))
        assertEquals(Position(50.4618, 30.5197), created.position)
        // The new address follows the existing addr-1 in the list.
        assertEquals(listOf("addr-1", created.id), repository.addressesList().map { it.id })

        repository.updateAddress(created.id!!, created.copy(title = "Office"))
        assertEquals("Office", repository.addressesList().single { it.id == created.id }.title)

        repository.deleteAddress(created.id!!)
        assertEquals(listOf("addr-1"), repository.addressesList().map { it.id })
    }

    @Test
    fun cityGoesToDatabaseAndStorageAndAddressesAreResolved() = runBlocking {
        storage.setCurrentCityId("lviv")
        repository.getCityAndSaveToDatabase("lviv")
        assertEquals("Lviv", repository.currentCity().first().name)
        // Loading the city also writes its timezone and currency token to storage.
        assertEquals("Europe/Kyiv" to "UAH", storage.getTimezone() to storage.getCurrencyToken())
        assertEquals(listOf("kyiv", "lviv", "odesa"), repository.getCityList().map { it.id })

        // Coordinates with extra digits still resolve to kyiv.
        val found = repository.getAddressByLocation("account", 50.44741234, 30.52261234)
        assertEquals("kyiv", found.cityId)
        val valid = repository.validateAddress("kyiv", UserAddress(cityName = null, street = "Khreshchatyk St", house = "22"))
        assertEquals(Position(50.4474, 30.5226), valid.position)

        // The saved address is read back equal, position included.
        repository.saveUserAddress(valid)
        assertEquals(valid, repository.savedUserAddress())
    }

    @Test
    fun refusalsSurfaceAsHttpErrors() {
        // httpCode gives the status each call fails with: 404 for an unknown city, 401 for
        // creating without sign-in, and 422 for a null street.
        assertEquals(404, httpCode { repository.getCityAndSaveToDatabase("paris") })
        assertEquals(401, httpCode { repository.createAddress(UserAddress(cityName = "Kyiv", street = "Main", house = "1")) })
        assertEquals(422, httpCode { repository.validateAddress("kyiv", UserAddress(cityName = "Kyiv", street = null, house = "1")) })
    }
}
