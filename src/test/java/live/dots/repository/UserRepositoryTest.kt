/*
 * Drives UserRepository through phone sign-in, refused codes, user state and notifications,
 * cashback, the city's settings, logout, a rejected token and account deletion. Results are
 * checked in LocalStorageService and on the backend. Sign-in always takes two steps:
 * verifyPhoneNumber makes the server issue a code, which the test reads back with backend.smsCode
 * and passes to confirmPhoneNumber.
 */
package live.dots.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import live.dots.model.address.UserAddress
import live.dots.model.profile.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UserRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { userRepository() }

    @Test
    fun phoneSignInStoresTheTokenUserAndProfile() = runBlocking {
        // A profile holding only the phone is saved before sign-in. Afterwards getProfile returns
        // the account's name with confirmPhoneNumber set, so sign-in replaces the stored profile.
        repository.saveProfile(Profile(null, "380501112233"))
        assertEquals("sms", repository.verifyPhoneNumber("380501112233", "salt"))
        repository.confirmPhoneNumber("380501112233", "salt", backend.smsCode("380501112233")!!, true, false, false, false)

        assertTrue(storage.getAuthToken()!!.isNotEmpty())
        assertEquals("user-1", storage.getUserId())
        assertEquals(Profile("Olena", "380501112233", confirmPhoneNumber = true), repository.getProfile())
        // Favorites are stored as raw JSON text, so the exact string is compared, key order
        // included.
        assertEquals("""{"companies":["pizza-roma"],"items":["margherita"]}""", storage.getUserFavorites())
        assertEquals("Olena", repository.getUserInfo().name)
    }

    @Test
    fun aWrongCodeIsRefused() = runBlocking {
        repository.verifyPhoneNumber("380501112233", "salt")
        // Picks whichever of two codes differs from the one sent, so the wrong code can never
        // match by chance.
        val wrong = if (backend.smsCode("380501112233") == "0000") "1111" else "0000"
        assertEquals(422, httpCode { repository.confirmPhoneNumber("380501112233", "salt", wrong, true, false, false, false) })
        // The Elvis operator maps a missing token to an empty string, so the check passes whether
        // the refused sign-in left null or an empty token.
        assertEquals("", storage.getAuthToken() ?: "")
        // An invalid phone is refused already at the verification step, with the same 422.
        assertEquals(422, httpCode { repository.verifyPhoneNumber("123", "salt") })
    }

    @Test
    fun userStateNotificationsAndCashback() = runBlocking {
        // Before sign-in there are no unread notifications. After it there is one, and fetching
        // the notification list brings the count back to 0 on the next refresh.
        repository.updateUserState()
        assertEquals(0, repository.userState.first().unreadNotificationsCount)
        signIn()
        repository.updateUserState()
        assertEquals(1, repository.userState.first().unreadNotificationsCount)
        assertEquals(listOf("Welcome to Dots"), repository.getUserNotifications().map { it.title })
        repository.updateUserState()
        assertEquals(0, repository.userState.first().unreadNotificationsCount)

        val cashback = repository.getCashbackInfo()
        assertEquals(120.0 to 1, cashback.availableBalance to cashback.transactions.size)

        // Lviv is a one-company city: the settings then name its company.
        repository.updateUserCity("lviv", "user-1")
        // The settings must be fetched after the city change for the one-company id to be stored.
        AppRepository(storage, api, gson, db.abTestDao()).getSettingsResponse("uuid-1", "uk")
        assertEquals("lviv-coffee", storage.getMonoCompanyInCityId())
    }

    @Test
    fun logoutDeletionAndARejectedTokenEndTheSession() = runBlocking {
        signIn()
        repository.logout()
        // After logout, the token and user id read back as empty strings and there is no profile.
        assertEquals(Triple("", "", null), Triple(storage.getAuthToken(), storage.getUserId(), repository.getProfile()))

        storage.setAuthToken("stale-token")
        storage.setUserId("user-1")
        // A token the server does not know makes an authenticated call fail with 401, and the
        // session is cleared as a result, as the next assertion checks through storage.
        assertEquals(401, httpCode { addressRepository().createAddress(UserAddress(cityName = "Kyiv", street = "Main", house = "1")) })
        assertEquals("" to "", storage.getAuthToken() to storage.getUserId())

        signIn()
        repository.deleteUser()
        assertEquals("", storage.getAuthToken())
        // Deletion removes the user on the server too, so fetching it directly through the API
        // then gives 404.
        assertEquals(404, httpCode { api.getUser("user-1") })
    }
}
