/*
 * Checks CompaniesRepository. updateCompanies stores the city's companies in the company table
 * with favourites flagged, and with zoning on and delivery chosen it lists companies by the saved
 * address. Reviews, categories and filters load, and the current company can be set by id or by
 * object. Favourites are added and removed on the service. stored reads the table as an
 * id-to-favourite map, which every list assertion compares against.
 */
package live.dots.repository

import kotlinx.coroutines.runBlocking
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import org.junit.Assert.assertEquals
import org.junit.Test

class CompaniesRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { CompaniesRepository(api, db.companyDao(), storage, addressRepository()) }

    private suspend fun stored() = db.companyDao().getAll().associate { it.id to it.isFavorite }

    @Test
    fun companiesOfTheCityAreStoredWithTheFavouritesFlagged() = runBlocking {
        // Signing in lets the user's favourites flag pizza-roma.
        signIn()
        repository.updateCompanies("kyiv", -1)
        assertEquals(mapOf("pizza-roma" to true, "sushi-wave" to false, "night-burger" to false), stored())

        // Zoning on, delivery: the saved address decides; Lviv's company replaces Kyiv's list.
        storage.setIsCompaniesZoningActive(true)
        addressRepository().saveUserAddress(UserAddress(cityName = "Lviv", street = "Rynok Sq", house = "1", position = Position(49.8419, 24.0315)))
        // With zoning active, mode 0 and a Lviv address give only lviv-coffee even though kyiv is
        // passed, and the earlier Kyiv rows are gone from the table.
        repository.updateCompanies("kyiv", 0)
        assertEquals(mapOf("lviv-coffee" to false), stored())
    }

    @Test
    fun reviewsCategoriesAndTheCurrentCompany() = runBlocking {
        val reviews = repository.getCompanyReviews("pizza-roma", 0)
        // Both sides are sorted, so only the set of ratings is checked, not their order.
        assertEquals(listOf(5, 4, 5).sorted(), reviews.items.map { it.rating }.sorted())
        assertEquals(listOf("pr-pizza", "pr-drinks"), repository.getCompanyCategories("pizza-roma").items.map { it.id })
        // The "-1" entry comes before the real categories.
        assertEquals(listOf("-1", "coffee"), repository.getCategoriesFilter("lviv").map { it.id })

        repository.setCurrentCompanyById("sushi-wave")
        // setCurrentCompanyById also writes the id to storage.
        assertEquals("sushi-wave" to "Sushi Wave", storage.getCurrentCompanyId() to repository.getCurrentCompany()?.name)
        repository.setCurrentCompany(repository.getCompanyById("pizza-roma"))
        assertEquals("pizza-roma", repository.getCurrentCompany()?.id)
    }

    @Test
    fun favouritesAreAddedAndRemoved() = runBlocking {
        signIn()
        repository.addCompanyToFavorites("sushi-wave")
        repository.addItemToFavorites("pepperoni")
        val favorites = userRepository().getAndSaveUserFavorites()
        assertEquals(listOf("pizza-roma", "sushi-wave") to listOf("margherita", "pepperoni"), favorites.companies to favorites.items)

        repository.removeCompanyFromFavorites("pizza-roma")
        repository.removeItemFromFavorites("margherita")
        userRepository().getAndSaveUserFavorites() // the screens keep the stored copy in step themselves
        // Reloading companies after favourites are refreshed carries the new flags into the stored
        // rows: pizza-roma becomes false and sushi-wave true.
        repository.updateCompanies("kyiv", -1)
        assertEquals(mapOf("pizza-roma" to false, "sushi-wave" to true, "night-burger" to false), stored())
    }

    @Test
    fun unknownCompaniesAndCitiesAreNotFound() {
        assertEquals(404, httpCode { repository.getCompanyById("no-such-company") })
        assertEquals(404, httpCode { repository.updateCompanies("paris", -1) })
        // Adding pizza-roma to favourites without signing in gives 404.
        assertEquals(404, httpCode { repository.addCompanyToFavorites("pizza-roma") })
    }
}
