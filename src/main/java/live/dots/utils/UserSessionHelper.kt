/*
 * endSession suspends because it deletes rows through the database DAO. The local storage setters
 * run first, so the token is already cleared before the delete is attempted.
 */
package live.dots.utils

import com.google.gson.Gson
import live.dots.database.AppDatabase
import live.dots.local.LocalStorageService
import live.dots.model.favorites.UserFavorites

/**
 * Ends the signed-in session when the backend no longer accepts the auth token: the token, user
 * id, profile and favourites are cleared and the user's cached badge state is dropped, so the app
 * goes on as a guest.
 */
class UserSessionHelper(
    private val localStorageService: LocalStorageService,
    private val appDatabase: AppDatabase,
    private val gson: Gson
) {

    suspend fun endSession() {
        localStorageService.setAuthToken("")
        localStorageService.setUserId("")
        localStorageService.setProfile("")
        // Unlike the other fields, favourites become the JSON of an empty UserFavorites rather
        // than an empty string.
        localStorageService.setUserFavorites(gson.toJson(UserFavorites(emptyList(), emptyList())))
        appDatabase.userStateDao().deleteAll()
    }
}
