/*
 * Resolves the app's colours from the stored theme mode, the current system night mode, and brand
 * colours kept in LocalStorageService. Each colour getter blocks on storage, falls back to a fixed
 * hex value when nothing is stored, and branches on appTheme. appTheme maps SystemMode to Light or
 * Dark from the resources configuration, so getters only compare against LightMode. The
 * navigation-bar methods apply a bar colour and the light-button flag to an Activity window. The
 * colorWith overloads add a theme-dependent alpha to a colour.
 */
package live.dots.utils.helpers

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.local.LocalStorageService
import live.dots.model.settings.AppThemeMode

/**
 * Every getter reads storage again, so colours changed in storage show up on the next property
 * access without rebuilding this helper.
 */
class AppThemeHelper(
    private val localStorageService: LocalStorageService,
    private val gson: Gson,
    private val resources: Resources
) {
    /**
     * Read once, synchronously, at construction. A null or empty stored string means nothing was
     * saved, so the mode falls back to SystemMode. Otherwise the stored JSON is deserialized with
     * Gson.
     */
    var themeMode: AppThemeMode = runBlocking {
        val savedMode = localStorageService.getAppThemeMode()
        val mode = if (savedMode.isNullOrEmpty()) AppThemeMode.SystemMode
            else gson.fromJson(savedMode, AppThemeMode::class.java)
        mode
    }
        set(value) {
            // The in-memory field is updated first, then the same value is written back as JSON.
            // runBlocking makes the caller wait until storage has accepted the write.
            field = value
            runBlocking {
                val jsonString = gson.toJson(value, AppThemeMode::class.java)
                localStorageService.setAppThemeMode(jsonString) }
        }

  val appTheme: AppThemeMode
    get() {
        // Never returns SystemMode, because that mode is resolved here through the device night
        // flag. Getters can therefore test only for LightMode.
        return if (themeMode == AppThemeMode.SystemMode) {
            if (isDarkThemeOn())
                AppThemeMode.DarkMode
            else
                AppThemeMode.LightMode
        }else {
            themeMode
        }
    }

  val primaryColor: Int
    get() {
        return runBlocking {
            val primary = localStorageService.getPrimaryColor() ?: ""
            // Color.parseColor throws IllegalArgumentException on a malformed string, so a
            // non-empty but invalid stored value fails here instead of using the default.
            Color.parseColor(primary.ifEmpty { "#01b0b3" })
        }
    }

  val statusBarBackgroundColor: Int
    get() {
        return runBlocking {
            if (appTheme == AppThemeMode.LightMode) {
                val backgroundColorLight = localStorageService.getBackgroundColorLight() ?: ""
                // Reuses the light background colour. If ColorHelper judges it too light, a mid
                // grey is used instead, so the status bar still contrasts with the page.
                var final = backgroundColorLight.ifEmpty { "#F7F7F7" }
                if (ColorHelper(final).isTooLight()) {
                    final = "#a6a6a6"
                }
                // 90 is passed to ColorHelper's transformToTransparent, and its Int result is
                // returned directly, without going through Color.parseColor.
                ColorHelper(final).transformToTransparent(90)
            }else {
                val backgroundColorDark = localStorageService.getBackgroundColorDark() ?: ""
                ColorHelper(backgroundColorDark.ifEmpty { "#010101" }).transformToTransparent(90)
            }
        }
    }


  val accentColor: Int
    get() {
        return runBlocking {
            val accent = localStorageService.getAccentColor() ?: ""
            Color.parseColor(accent.ifEmpty { "#FA9A10" })
        }
    }

  val elementTextColor: Int
    get() {
        return runBlocking {
            val elementTextColor = localStorageService.getElementTextColor() ?: ""
            Color.parseColor(elementTextColor.ifEmpty { "#ffffff" })
        }
    }
  val mainTextColor: Int
    get() = runBlocking {
            if (appTheme == AppThemeMode.LightMode) {
                val mainTextColorLight = localStorageService.getMainTextColorLight() ?: ""
                Color.parseColor(mainTextColorLight.ifEmpty {"#000000"})
            }else {
                val mainTextColorDark = localStorageService.getMainTextColorDark() ?: ""
                Color.parseColor(mainTextColorDark.ifEmpty {"#ffffff"})
            }
        }


  val blockColor: Int
    get() {
        return runBlocking {
            if (appTheme == AppThemeMode.LightMode) {
                val blockColorLight = localStorageService.getBlockColorLight() ?: ""
                Color.parseColor(blockColorLight.ifEmpty { "#FFFFFF" })
            }else {
                val blockColorDark = localStorageService.getBlockColorDark() ?: ""
                Color.parseColor(blockColorDark.ifEmpty { "#262626" })
            }
        }
    }
  val backgroundColor: Int
    get() {
        return runBlocking {
            if (appTheme == AppThemeMode.LightMode) {
                val backgroundColorLight = localStorageService.getBackgroundColorLight() ?: ""
                Color.parseColor(backgroundColorLight.ifEmpty {"#F7F7F7"})
            }else {
                val backgroundColorDark = localStorageService.getBackgroundColorDark() ?: ""
                Color.parseColor(backgroundColorDark.ifEmpty {"#010101"})
            }
        }
    }

  val strokeColor: Int
    get() {
        return runBlocking {
            // The eight-digit strings are ARGB, with alpha first: 0x0F is about 6% black in light
            // mode, and 0x1A is about 10% white in dark mode.
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#0F000000" else "#1AFFFFFF")
        }
    }
  val transparentColor: Int
    get() = Color.TRANSPARENT

  val splashColor: Int
    get() {
      return runBlocking {
          Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#FFFFFF" else "#000000")
      }
    }

  val greyTextColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#808080" else "#939393")
        }
    }

  val lightGreyColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if(appTheme == AppThemeMode.LightMode) "#DDDDDD" else "#4DFFFFFF")
        }
    }
  val disabledPlusBgColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#DDDDDD" else "#2E3B53")
        }
    }
  val redColor: Int
    get() {
        return runBlocking {
            Color.parseColor("#FA1E10")
        }
    }
  val searchHintColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#7C7C7C" else "#808080"
            )
        }
    }
  val animationColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#000000" else "#FFFFFF")
        }
    }

  val polygonColor: Int
    get() {
       return runBlocking {
           val primary = localStorageService.getPrimaryColor() ?: ""
            // Same stored primary colour and default as primaryColor, but passed to
            // transformToTransparent with 40.
            ColorHelper(primary.ifEmpty { "#01B0B3" }).transformToTransparent(40)
        }
    }
  val promotionColor: Int
    get() {
        return runBlocking {
            if(appTheme == AppThemeMode.LightMode){
                val mainTextColorLight = localStorageService.getMainTextColorLight() ?: ""
                // Derived from the main text colour of the active theme, with 50 passed to
                // transformToTransparent.
                ColorHelper(mainTextColorLight.ifEmpty {"#000000"}).transformToTransparent(50)
            }else {
                val mainTextColorDark = localStorageService.getMainTextColorDark() ?: ""
                ColorHelper(mainTextColorDark.ifEmpty {"#ffffff"}).transformToTransparent(50)
            }

        }
    }

    val placeHolderColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#E8E8E8" else "#1A1A1A")
        }
    }


    @get:Throws(InterruptedException::class)
    val gPayBtnBackgroundColor: Int
    get() {
        return runBlocking {
            Color.parseColor(if (appTheme == AppThemeMode.LightMode) "#000000" else "#ffffff")
        }
    }

    private fun isDarkThemeOn(): Boolean {
        // uiMode holds several bit fields, so masking with UI_MODE_NIGHT_MASK isolates the night
        // bits before comparing them to UI_MODE_NIGHT_YES.
        return resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * A null activity is ignored. DarkMode passes true, which gives a black bar, and LightMode
     * passes false, which gives a white bar.
     */
    fun updateBottomNavigationBarAppearance(activity:Activity?){
        activity?.let {
            when(appTheme){

                AppThemeMode.DarkMode -> applyNavigationBarAppearance(true,it)
                AppThemeMode.LightMode -> applyNavigationBarAppearance(false,it)
                AppThemeMode.SystemMode -> applyNavigationBarAppearance(isDarkThemeOn(), it)
            }
        }
    }

    /**
     * Despite its name, isLight = true selects the black bar colour. Ending each branch with
     * setNavigationBarButtonsColor makes the final light-button flag follow the bar colour
     * actually applied.
     */
    fun applyNavigationBarAppearance(isLight: Boolean = true, activity: Activity) {
        if (isLight) {
            // Black navigation bar
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // setSystemBarsAppearance takes the appearance first and the mask second.
                // Appearance 0 with the LIGHT mask clears light navigation buttons.
                activity.window?.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
                // Assigning systemUiVisibility replaces all other visibility flags with this
                // single flag. setNavigationBarButtonsColor later clears it again for the black
                // bar.
                activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            activity.window?.navigationBarColor = ContextCompat.getColor(activity, R.color.black)

            // Ensure button color is correct based on navigation bar color
            setNavigationBarButtonsColor(activity, ContextCompat.getColor(activity, R.color.black))
        } else {
            // White navigation bar
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Check if it's dark mode and apply appearance accordingly
                if (isDarkThemeOn()) {
                    // With mask 0, setSystemBarsAppearance changes no flags, so in system dark
                    // mode this branch leaves the appearance unchanged.
                    activity.window?.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        0
                    )
                } else {
                    // Appearance and mask are both LIGHT, which turns on dark buttons for the
                    // white bar.
                    activity.window?.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            } else {
                activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            activity.window?.navigationBarColor = ContextCompat.getColor(activity, R.color.white)

            // Ensure button color is correct based on navigation bar color
            setNavigationBarButtonsColor(activity, ContextCompat.getColor(activity, R.color.white))
        }
    }

    private fun setNavigationBarButtonsColor(activity: Activity, navigationBarColor: Int) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR is only honoured from API 26, so older versions skip
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decorView = activity.window.decorView
            val isLight = isColorLight(navigationBarColor)
            val systemUiFlags = decorView.systemUiVisibility
            // Only the light-navigation bit is toggled, and all other existing systemUiVisibility
            // flags are kept. White sets it, so buttons are dark. Black clears it, so buttons are
            // light.
            decorView.systemUiVisibility =
                if (isLight) systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }

    private fun isColorLight(color: Int): Boolean {
        // Weighted luma with the 0.299/0.587/0.114 coefficients. White (255,255,255) gives
        // darkness 0, so it is light. Black gives 1, so it is dark. Mid grey 128 gives about
        // 0.498, which counts as light.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5  // Returns true if the color is light, false if it's dark
    }

    /**
     * When transparent, alpha becomes 26 (about 10%) in light mode and 77 (about 30%) otherwise.
     * For example, "#FF0000" in light mode becomes 0x1AFF0000. Any alpha in the input string is
     * replaced.
     */
    fun colorWith(color: String, isTransparent: Boolean = true): Int {
        return if (isTransparent) {
            when (appTheme) {
                AppThemeMode.LightMode ->
                    ColorUtils.setAlphaComponent(Color.parseColor(color), 26)

                else ->
                    ColorUtils.setAlphaComponent(Color.parseColor(color), 77)
            }
        } else {
            Color.parseColor(color)
        }
    }

    /**
     * Same alpha rule as the String overload but for an already parsed colour. With isTransparent
     * false, the colour is returned unchanged.
     */
    fun colorWith(color: Int, isTransparent: Boolean = true): Int {
        if (isTransparent) {
            return when (appTheme) {
                AppThemeMode.LightMode ->
                    ColorUtils.setAlphaComponent(color, 26)

                else ->
                    ColorUtils.setAlphaComponent(color, 77)
            }
        }
        return color
    }


}
