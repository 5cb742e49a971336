/*
 * Keeps the ids of the media stories already seen in memory and, after each new id, writes the
 * whole list to local storage as JSON.
 */
package live.dots.ui.companies.details.media_popup

import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.general.IdsList
import live.dots.ui.common.CoroutineViewModel

/**
 * The ids of the media stories seen so far. MediaPopupFragment seeds the list with the ids seen
 * before, adds each story as it is shown, and hands the list back when it closes.
 */
@HiltViewModel
class MediaPopupViewModel @Inject constructor(
    private val localStorageService: LocalStorageService
) : CoroutineViewModel() {

    /**
     * Replaced rather than changed in place on each add, so a list read earlier keeps its old
     * contents.
     */
    var seenNotificationIds: List<String> = emptyList()

    /**
     * An id already in the list is not added twice. The list is stored as the company screen
     * stores it, so the ids stay seen even if the popup is not closed normally.
     */
    fun addNotificationIdToSeenList(id: String) {
        // A repeated id changes nothing and writes nothing.
        if (seenNotificationIds.contains(id)) return
        seenNotificationIds = seenNotificationIds + id
        // The new list is kept in a local so the coroutine writes the list as of this add, not
        // whatever the property holds later.
        val ids = seenNotificationIds
        launch {
            // The ids are wrapped in IdsList and the JSON of that object is stored.
            localStorageService.setSeenMediaNotifications(Gson().toJson(IdsList(ids), IdsList::class.java))
        }
    }
}
