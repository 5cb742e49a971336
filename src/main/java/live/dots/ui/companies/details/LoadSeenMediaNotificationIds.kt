/*
 * Parses the JSON of seen media notification ids from local storage into the model's list.
 */
package live.dots.ui.companies.details

import com.google.gson.Gson

import live.dots.model.general.IdsList

suspend fun loadSeenMediaNotificationIds(model: CompanyDetailViewModel) {
        model.seenMediaNotificationIds =
                try {
                    // With nothing stored, fromJson yields null, so reading ids throws and the
                    // list becomes empty.
                    Gson().fromJson(model.localStorageService.getSeenMediaNotifications(), IdsList::class.java).ids
                } catch (e: NullPointerException) {
                    emptyList()
                }

    }
