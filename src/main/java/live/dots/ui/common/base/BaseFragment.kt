/*
 * Holds what every screen fragment shares: the injected theme helper, resources in the app
 * language and an error dialog. showErrorDialog turns an exception into a title and message
 * through errorDialogTexts. For HTTP errors, errorDialogTexts reads the server's JSON body through
 * serverErrorTexts. The texts are shown in a BaseDialogFragment with a single close button.
 */
package live.dots.ui.common.base

import android.content.res.Resources
import androidx.annotation.LayoutRes
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import live.dots.R
import live.dots.utils.exceptions.GeneralException
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.LanguageHelper
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Base of the app's screens: a Hilt fragment with the app's theme helper, resources in the app
 * language and an error dialog for a failed load or action.
 */
@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment {

    constructor() : super()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * The renamed getter leaves the name getAppThemeHelper free for the explicit Java-style
     * accessor below.
     */
    @Inject
    @get:JvmName("appThemeHelper")
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Resources in the app language, which may differ from the device's; every text a screen shows
     * is read from these. Valid while the fragment is attached.
     */
    @get:JvmName("res")
    val res: Resources
        get() = LanguageHelper.setResources(requireContext())

    fun getRes(): Resources = res

    fun getAppThemeHelper(): AppThemeHelper = appThemeHelper

    /**
     * Shows [error] to the user in a dialog with a close button; see [errorDialogTexts] for the
     * title and message of each kind of error.
     */
    fun showErrorDialog(error: Exception) {
        // Needs the fragment to be attached, for both res and requireContext().
        val (title, message) = errorDialogTexts(res, error)
        BaseDialogFragment(
            requireContext(),
            title,
            message,
            res.getString(R.string.general_close)
        ).show()
    }
}

/**
 * The title and message shown for [error]:
 * - a [GeneralException] carries its own texts, shown as they are;
 * - a network failure (any IOException: no connection, unknown host, timeout) asks to check the
 *   connection;
 * - an HTTP error shows the message of the server's JSON body `{"title": …, "message": …}` when
 *   it has one (with the general title if it has no title), else, for a 5xx, that the service is
 *   unavailable for now;
 * - anything else shows the general "something went wrong".
 */
internal fun errorDialogTexts(res: Resources, error: Exception): Pair<String, String> {
    val generalTitle = res.getString(R.string.general_oops)

    // A GeneralException is matched first, so its own texts win over every later branch.
    return when (error) {
        is GeneralException -> error.title to error.message
        is IOException -> res.getString(R.string.no_internet_title) to res.getString(R.string.no_internet_message)
        is HttpException -> serverErrorTexts(error)?.let { (title, message) ->
            title.ifBlank { generalTitle } to message
        } ?: if (error.code() >= 500) {
            res.getString(R.string.service_temporary_unavailable) to res.getString(R.string.service_unavailable_description)
        } else {
            generalTitle to res.getString(R.string.general_alert_default_error_msg)
        }
        else -> generalTitle to res.getString(R.string.general_alert_default_error_msg)
    }
}

/**
 * The title (possibly empty) and message of an HTTP error's body, or null when the body is
 * missing, is not a JSON object or has no message. The body can be read only once.
 */
private fun serverErrorTexts(error: HttpException): Pair<String, String>? {
    val body = try {
        // A failure while reading the body yields null, as does a missing response or body; the
        // caller then falls back on the status code.
        error.response()?.errorBody()?.string()
    } catch (e: IOException) {
        null
    } ?: return null

    return try {
        val json = JSONObject(body)
        // optString gives "" for a missing key, so a missing or blank message means there are no
        // server texts.
        val message = json.optString("message")
        if (message.isBlank()) null else json.optString("title") to message
    } catch (e: JSONException) {
        null
    }
}
