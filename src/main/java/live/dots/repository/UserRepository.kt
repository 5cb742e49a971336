/*
 * Keeps the signed-in user's session, profile and related server data in step between the network
 * API, key-value local storage and a database table. The user id and auth token held in local
 * storage feed every API call. The phone confirmation flow sets them, then marks the saved profile
 * as confirmed, copies the server's name into it and caches favorites. The profile is stored as a
 * Gson JSON string, so every change reads, parses and writes back the whole object.
 */
package live.dots.repository

import android.util.Base64
import com.google.gson.Gson
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import live.dots.database.dao.UserStateDao
import live.dots.database.model.UserStateEntity
import live.dots.dto.general.SmsDto
import live.dots.dto.general.SmsVerifyDto
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.model.cashback.CashbackResponse
import live.dots.model.favorites.UserFavorites
import live.dots.model.notification.Notification
import live.dots.model.profile.Profile
import live.dots.model.profile.UserInfo
import live.dots.model.profile.UserState
import live.dots.network.ApiService

class UserRepository(
    private val localStorageService: LocalStorageService,
    private val apiService: ApiService,
    private val userStateDao: UserStateDao
) {
    /**
     * Emits a mapped model each time the stored row changes. Null emissions are dropped, so
     * collectors only ever see real rows.
     */
    val userState: Flow<UserState> =
        userStateDao.userState().filterNotNull().map { it.toModel() }

    suspend fun updateUserState() {
        // When no user is signed in, a default entity replaces the remote one, so the table never
        // keeps an earlier user's state.
        val userStateEntity = if (localStorageService.isUserLoggedIn().not())
            UserStateEntity()
        else
            apiService.updateUserState(localStorageService.getUserId() ?: "").toDataModel()
        // Clearing before inserting keeps the table to a single row, which is the row the
        // userState stream reads.
        userStateDao.deleteAll()
        userStateDao.insert(userStateEntity)
    }

    suspend fun updateUserCity(cityId: String, userId: String) {
        // The city id is sent as a one-entry map under the key "city".
        val options: MutableMap<String, Any> = HashMap()
        options["city"] = cityId
        apiService.updateUserCity(userId, options)
    }


    suspend fun getUserNotifications(): List<Notification> {
        // The user id is passed on here even when null, unlike the other calls, which fall back to
        // an empty string.
        val userId = localStorageService.getUserId()
        return apiService
            .getUserNotifications(localStorageService.getAppToken() ?: "", userId)
            .items.map { it.toModel() }
    }

    suspend fun getCashbackInfo(): CashbackResponse {
        return apiService
            .getCashbackInfo(userId = localStorageService.getUserId() ?: "").toModel()
    }

    suspend fun getUserInfo(): UserInfo {
        return apiService.getUser(localStorageService.getUserId() ?: "").toModel()
    }


    /**
     * From checkout, the incoming confirmation flag is saved untouched. Otherwise the stored
     * profile decides it: a matching old phone keeps the old flag, and a different phone resets it
     * to false.
     */
    suspend fun saveProfile(profile: Profile, isFromCheckout: Boolean = false) {
        if (!isFromCheckout) {
            val profileString = localStorageService.getProfile()
            if (profileString.isNullOrEmpty().not()) {
                val oldProfile = Gson().fromJson(profileString, Profile::class.java)
                // Keep the confirmation only while the phone number stays the same
                if (oldProfile?.phone != null) {
                    profile.confirmPhoneNumber =
                        if (oldProfile.phone == profile.phone) oldProfile.confirmPhoneNumber else false
                }
            }
        }
        localStorageService.setProfile(Gson().toJson(profile, Profile::class.java))
    }

    suspend fun getProfile(): Profile? {
        val profile = localStorageService.getProfile()
        return Gson().fromJson(profile, Profile::class.java)
    }

    suspend fun getProfileInfo(): Pair<Profile?, String?> {
        return Pair(getProfile(), localStorageService.getPhoneMask())
    }

    suspend fun logout() {
        // The server call runs first, so if it throws, the local token, id and profile stay in
        // place.
        apiService.logout()
        localStorageService.setAuthToken("")
        localStorageService.setUserId("")
        localStorageService.setProfile("")
    }

    suspend fun deleteUser() {
        // With no stored id, the server deletion is skipped, but the local session data is still
        // cleared.
        localStorageService.getUserId()?.let { apiService.deleteUser(it) }
        localStorageService.setAuthToken("")
        localStorageService.setUserId("")
        localStorageService.setProfile("")
    }

    suspend fun verifyPhoneNumber(phoneNumber: String, salt: String): String {
        // The same timestamp string goes into both the request map and the signed DTO, so both
        // carry matching values.
        val currentTimeMillis = System.currentTimeMillis().toInt()
        val transformedDto = SmsDto(phoneNumber, currentTimeMillis.toString(), "2.1.0")
        val options: HashMap<String, Any> = HashMap()
        options["phone"] = phoneNumber
        options["timestamp"] = currentTimeMillis.toString()
        // The signature hashes the DTO's toString output, so changing SmsDto's fields or their
        // order changes the signature.
        options["signature"] = transformedDto.toString().signature(salt)
        return apiService.verifyPhoneNumber(options).verificationType
    }

    @Suppress("SameParameterValue")
    suspend fun confirmPhoneNumber(
        phoneNumber: String, salt: String, code: String,
        isGeneralConsentGiven: Boolean,
        isPersonalDataUsageConsentGiven: Boolean,
        isThirdPartyDataUsageConsentGiven: Boolean,
        isMarketingDataUsageConsentGiven: Boolean
    ) {
        val currentTimeMillis = System.currentTimeMillis().toInt()
        val options: HashMap<String, Any> = HashMap()
        options["phone"] = phoneNumber
        options["timestamp"] = currentTimeMillis.toString()
        options["code"] = code
        // Each consent key is added only when true. A false consent is left out rather than sent
        // as false.
        if (isGeneralConsentGiven) options["generalConsent"] = isGeneralConsentGiven

        if (isPersonalDataUsageConsentGiven)
            options["personalDataUsageConsent"] = isPersonalDataUsageConsentGiven

        if (isThirdPartyDataUsageConsentGiven)
            options["thirdPartyDataUsageConsent"] = isThirdPartyDataUsageConsentGiven

        if (isMarketingDataUsageConsentGiven)
            options["marketingDataUsageConsent"] = isMarketingDataUsageConsentGiven

        // The consent fields mirror the map: true values are kept and false ones become null, so
        // the signed text matches what is sent.
        val transformedDto = SmsVerifyDto(
            phoneNumber,
            code,
            currentTimeMillis.toString(),
            "2.1.0",
            if (isGeneralConsentGiven) isGeneralConsentGiven else null,
            if (isPersonalDataUsageConsentGiven) isPersonalDataUsageConsentGiven else null,
            if (isThirdPartyDataUsageConsentGiven) isThirdPartyDataUsageConsentGiven else null,
            if (isMarketingDataUsageConsentGiven) isMarketingDataUsageConsentGiven else null,
        )

        options["signature"] = transformedDto.toString().signature(salt)
        val response = apiService.confirmPhoneNumber(options)
        // An empty token means no sign-in took place, and nothing local is changed.
        if (response.authToken.isNotEmpty()) {
            localStorageService.setAuthToken(response.authToken)
            localStorageService.setUserId(response.userId)
            // The user id must already be stored at this point, because getAndSaveUserFavorites
            // reads it to fetch the favorites.
            confirmPhoneForProfile()
            saveNameForProfileIfExists(response.userInfo.name)
            getAndSaveUserFavorites()
        }
    }

    private suspend fun confirmPhoneForProfile() {
        // With no stored profile there is nothing to mark, so the method returns without writing.
        val profileString = localStorageService.getProfile() ?: return
        val profile = Gson().fromJson(profileString, Profile::class.java)
        profile?.confirmPhoneNumber = true
        localStorageService.setProfile(Gson().toJson(profile))
    }

    private suspend fun saveNameForProfileIfExists(name: String) {
        val profileString = localStorageService.getProfile() ?: return
        val profile = Gson().fromJson(profileString, Profile::class.java)
        // Replaces any locally entered name with the name from the confirmation response.
        profile?.name = name
        localStorageService.setProfile(Gson().toJson(profile))
    }

    // Hex-encoded SHA-1 of "salt|base64(dto)"
    private fun String.signature(salt: String): String {
        // NO_WRAP keeps the Base64 text on one line, so no line breaks enter the hashed string.
        val base64Dto = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
        val digestMessage = MessageDigest.getInstance("SHA-1")
        return digestMessage.digest("$salt|$base64Dto".toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    suspend fun getAndSaveUserFavorites(): UserFavorites {
        // Without a stored user id, empty lists are returned and the cached favorites are left as
        // they are.
        val userId = localStorageService.getUserId()
            ?: return UserFavorites(listOf(), listOf())
        val favorites =
            apiService.getUserFavorites(userId).toModel()
        // The cached JSON is replaced with the fresh server copy on every call.
        val favoritesJson = Gson().toJson(favorites, UserFavorites::class.java)
        localStorageService.setUserFavorites(favoritesJson)
        return favorites
    }
}
