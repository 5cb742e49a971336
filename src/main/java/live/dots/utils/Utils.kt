/*
 * Shared helpers for many screens; apart from the emptyAttributeSet property they keep no state,
 * working only on their arguments, resources or a system service. Date and time text is built with
 * a new SimpleDateFormat in the default locale and the time zone the caller names. The *Between
 * functions subtract raw milliseconds and truncate to whole units. Prices print with a point
 * separator in every locale, and the dp helpers use the system display density. Map markers are
 * made by layering a tinted drawable with a border drawable and drawing both into a bitmap.
 */
package live.dots.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import live.dots.R
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.company.Schedule
import live.dots.model.general.PaymentType
import live.dots.model.item.modifiers.Modifier
import live.dots.ui.models.address.AddressFilterModel
import live.dots.ui.models.filters.TypesFilterModel

/**
 * Feature utils methods, that don't appear in other places.
 */

/**
 * Turns a phone mask into a pattern where every run of '#' becomes a bracketed run of '0':
 * "+## ## ###-###" -> "+[00] [00] [000]-[000]"
 *
 * @param mask - initial phone mask like: +## ## ###-###
 * @return formatted mask (empty string if mask is null)
 */
fun formatPhoneMask(mask: String?): String {
    // A null mask yields an empty pattern, not an error.
    if (mask == null) {
        return ""
    }

    // Collects each distinct run of '#' in the order found; the same run length seen twice is kept
    // only once.
    val matcher = Pattern.compile("\\#+").matcher(mask)
    val array = mutableListOf<String>()

    while (matcher.find()) {
        val string = mask.substring(matcher.start(), matcher.end())

        if (!array.contains(string)) {
            array.add(string)
        }
    }

    // Longest runs first, so shorter runs don't break them apart
    array.sortWith(Comparator { s1, s2 -> s2.length - s1.length })

    // Trace for "+## ## ###-###": the list is ["###", "##"]. The first pass gives "+## ##
    // [000]-[000]" and the second gives "+[00] [00] [000]-[000]".
    var newPhone: String = mask

    for (s in array) {
        // Runs are replaced longest first, so "###" is bracketed before "##" could match inside it
        // and split it. Duplicates were dropped above, so each run is replaced once everywhere it
        // appears.
        newPhone = newPhone.replace(s, "[" + s.replace("#", "0") + "]")
    }

    // A mask with no '#' finds no runs and comes back unchanged.
    return newPhone
}

/**
 * Since AppCompatActivity extends FragmentActivity, a Kotlin call with an AppCompatActivity
 * resolves to the more specific overload below; both apply the same rule.
 */
fun setStatusBarColor(requireActivity: FragmentActivity, @ColorInt color: Int) {
    val window = requireActivity.window

    // The system bar background flag is cleared only when both the status and navigation bars
    // would be black; any other color keeps the window drawing its own bar backgrounds.
    if (color == Color.BLACK && window.navigationBarColor == Color.BLACK) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    window.statusBarColor = color
}

fun setStatusBarColor(activity: AppCompatActivity, @ColorInt color: Int) {
    val window = activity.window

    // Same rule as the FragmentActivity variant: clear the flag only when both bars are black.
    if (color == Color.BLACK && window.navigationBarColor == Color.BLACK) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    window.statusBarColor = color
}

/**
 * Removes spaces, brackets, plus, caret and minus signs from the phone
 */
fun removeExtraCharsFromPhone(phone: String?) = phone?.replace("""[ ()+^-]""".toRegex(), "")

/**
 * Returns mold drawable with current color's tint
 */
fun Context.getCourierMarker(
    markerColor: Int
): BitmapDescriptor {

    val courierIcon = ContextCompat.getDrawable(this, R.drawable.ic_marker_courier)
    courierIcon?.setTint(markerColor)

    val borderIcon = ContextCompat.getDrawable(this, R.drawable.ic_marker_courier_border)

    // The border is the first layer, so the tinted courier icon is drawn over it.
    val layerList = LayerDrawable(arrayOf(borderIcon, courierIcon))
    // Bounds must be set before drawing, or the layers draw with empty bounds and the bitmap stays
    // blank.
    layerList.setBounds(0, 0, layerList.intrinsicWidth, layerList.intrinsicHeight)

    // A new ARGB_8888 bitmap starts fully transparent, so only the drawn layers show on the map.
    val bitmap = Bitmap.createBitmap(layerList.intrinsicWidth, layerList.intrinsicHeight, Bitmap.Config.ARGB_8888)

    layerList.draw(Canvas(bitmap))

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Returns mold drawable with current color's tint (one marker)
 */
fun getCompanyMarkerIcon(
    context: Context,
    markerColor: Int
): BitmapDescriptor {

    // Renders the same way as the courier marker, but from the layered drawable that
    // getMarkerWithBorderIcon returns.
    val layerList = getMarkerWithBorderIcon(context, markerColor)
    layerList.setBounds(0, 0, layerList.intrinsicWidth, layerList.intrinsicHeight)

    val bitmap = Bitmap.createBitmap(layerList.intrinsicWidth, layerList.intrinsicHeight, Bitmap.Config.ARGB_8888)

    layerList.draw(Canvas(bitmap))

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

fun getMarkerWithBorderIcon(
    context: Context,
    markerColor: Int
): LayerDrawable {

    val icon = ContextCompat.getDrawable(context, R.drawable.ic_marker)
    icon?.setTint(markerColor)

    val borderIcon = ContextCompat.getDrawable(context, R.drawable.ic_marker_border)
    // Here the tinted icon is the bottom layer and the untinted border is drawn on top, the
    // reverse of the courier marker.
    return LayerDrawable(arrayOf(icon, borderIcon))
}

fun getPaymentTypes(types: List<PaymentType>): String {
    val builder = StringBuilder()

    types.forEach {
        builder.append(it.title).append("\n")
    }

    // Strips the trailing newline and any outer whitespace; an empty list yields "".
    return builder.toString().trim { it <= ' ' }
}

/**
 * Joins titles one per line exactly as getPaymentTypes does.
 */
fun getDeliveryTypes(types: List<CheckoutDeliveryType>): String {
    val builder = StringBuilder()

    types.forEach {
        builder.append(it.title).append("\n")
    }

    return builder.toString().trim { it <= ' ' }
}

fun getModifiersTextInCartItem(modifiers: List<Modifier>?): String {
    if (modifiers == null || modifiers.isEmpty()) {
        return ""
    }

    val result = StringBuilder()

    for ((index, modifier) in modifiers.withIndex()) {
        // Modifiers of type 10 show their count, as "Cheese x2"; every other type shows only the
        // name.
        val text = when (modifier.type == 10) {
            true -> "${modifier.name} x${modifier.count}"
            else -> "${modifier.name}"
        }

        result.append(text)

        // Items are joined with ", " and no trailing separator.
        if (index != modifiers.lastIndex) {
            result.append(", ")
        }
    }

    // For a type 10 modifier "Cheese" with count 2 followed by "Onion", the result is "Cheese x2,
    // Onion".
    return result.toString()
}

fun getSchedule(
    resources: Resources,
    schedules: List<Schedule>,
    dateFormatType: String,
    timezone: String
): String {
    // One line per schedule. Times are epoch seconds, so only their time of day in timezone is
    // shown: a start of 32400 in "UTC" prints "09:00", or "9:00 AM" with "US" (the am/pm marker
    // follows the default locale).
    val builder = StringBuilder()

    for (schedule in schedules) {
        // Day name ("Friday")
        builder.append(getDayNameById(resources, schedule.id))

        // A day off shows the day name followed by the day-off text and no times.
        if (!schedule.isActive) {
            builder.append(" ").append(resources.getString(R.string.restaurant_day_off))
        } else {
            // Start and end times are in seconds
            val startTimeValue = dateToString(
                Timestamp(schedule.startTime * 1000L),
                when (dateFormatType == "US") {
                    true -> "h:mm a"
                    else -> "HH:mm"
                },
                timezone
            )

            val endTimeValue = dateToString(
                Timestamp(schedule.endTime * 1000L),
                when (dateFormatType == "US") {
                    true -> "h:mm a"
                    else -> "HH:mm"
                },
                timezone
            )

            builder.append(" ").append(resources.getString(R.string.open_from))
                .append(" ").append(startTimeValue)
                .append(" ").append(resources.getString(R.string.open_to))
                .append(" ").append(endTimeValue)
        }
        // Every line ends with a newline; the final one is trimmed off on return.
        builder.append("\n")
    }

    return builder.toString().trim { it <= ' ' }
}

fun getDayNameById(resources: Resources, day: Int?): String {
    val dayNames = resources.getStringArray(R.array.day_names)

    // The day is used directly as an index into the day-name array; an index past its end gives
    // "", and a null day throws.
    return if (dayNames.size > day!!) {
        dayNames[day]
    } else {
        ""
    }
}

fun getStringResourceByName(context: Context, res: Resources, aString: String): String {
    val packageName = context.packageName
    // An unknown name gives resource id 0, and getString then throws.
    val resId = res.getIdentifier(aString, "string", packageName)

    return res.getString(resId)
}

/**
 * A fresh formatter per call means no SimpleDateFormat is shared between threads. An unknown zone
 * id makes TimeZone.getTimeZone fall back to GMT.
 */
fun dateToString(date: Date, format: String, timeZone: String): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone(timeZone)

    return sdf.format(date)
}

/**
 * The Calendar only carries the millisecond value through, so the result is the same instant as
 * Date(timestamp).
 */
fun dateFrom(timestamp: Long): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp

    return calendar.time
}

fun daysBetween(date1: Date, date2: Date): Int {
    val diff = date1.time - date2.time

    // The difference is date1 minus date2, so it is negative when date1 is earlier. Conversion
    // truncates toward zero: 47 hours gives 1 day.
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
}

/**
 * Same sign and truncation rule as daysBetween: 90 seconds gives 1, and -90 seconds gives -1.
 */
fun minutesBetween(date1: Date, date2: Date): Int {
    val diff = date1.time - date2.time

    return TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS).toInt()
}

/**
 * Leftover milliseconds are dropped, and toInt wraps once the gap passes Int.MAX_VALUE seconds,
 * about 68 years.
 */
fun secondsBetween(date1: Date, date2: Date): Int {
    val diff = date1.time - date2.time

    return TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS).toInt()
}

/**
 * Truncates toward zero like the others: 119 minutes gives 1.
 */
fun hoursBetween(date1: Date, date2: Date): Int {
    val diff = date1.time - date2.time

    return TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS).toInt()
}

fun weeksBetween(date1: Date, date2: Date): Int {
    val diff = date1.time - date2.time

    // Weeks are whole days divided by 7, again truncated: 13 days gives 1.
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).div(7).toInt()
}

fun monthsBetween(date1: Date, date2: Date): Int {
    val diff = date1.time - date2.time

    // A month is counted as a flat 30 days: 59 days gives 1.
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).div(30).toInt()
}

/**
 * The products are Int and wrap past Int.MAX_VALUE. A month is 43200 minutes, so more than 49710
 * months no longer fits.
 */
fun convertIntervalToMinutes(interval: Int, type: String): Int {
    // Any type that is not "day", "min", "hour" or "week" is treated as a 30-day month: 2 gives
    // 2*60*24*30 = 86400 minutes.
    return when(type) {
        "day" -> interval.times(60).times(24)
        "min" -> interval
        "hour" -> interval.times(60)
        "week" -> interval.times(60).times(24).times(7)
        else -> interval.times(60).times(24).times(30)
    }
}

fun addDays(days: Int, date: Date): Long {
    // The Calendar uses the default time zone, so a day added across a daylight-saving change can
    // be 23 or 25 hours.
    val calendar = Calendar.getInstance()
    calendar.time = date

    // Adding by calendar day rolls across month and year ends, so 31 Jan plus 1 gives 1 Feb.
    calendar.add(Calendar.DAY_OF_MONTH, days)

    return calendar.timeInMillis
}

fun getDayOfMonth(date: Date): Int {
    // The day is read in the device's default time zone, not a zone passed in as the text helpers
    // take.
    val calendar = Calendar.getInstance()
    calendar.time = date

    return calendar.get(Calendar.DAY_OF_MONTH)
}

fun detailsOrderDateToString(res: Resources, date: Date, timeZone: String, dateFormatType: String): String {
    // The time text is built once and shared by every branch. DateUtils.isToday judges "today" in
    // the device's zone, while the time and date text use timeZone.
    val timeStr = getTimeStr(timeZone, date, dateFormatType)

    return when {
        // Order matters: a date shifted forward one day landing on today means the date was
        // yesterday, shifted back means tomorrow; only then is today itself checked. Any other
        // date gets the full date plus time.
        DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS) -> {
            res.getString(R.string.order_details_order_time_yesterday, timeStr)
        }
        DateUtils.isToday(date.time - DateUtils.DAY_IN_MILLIS) -> {
            res.getString(R.string.order_details_order_time_tomorrow, timeStr)
        }
        DateUtils.isToday(date.time) -> {
            res.getString(R.string.order_details_order_time_today, timeStr)
        }
        else -> {
            val dateStr = getDateStr(timeZone, date, dateFormatType)
            res.getString(R.string.order_details_date, dateStr, timeStr)
        }
    }
}

/**
 * With "US" the order is month/day/year; any other value gives day.month.year. In both the day has
 * no leading zero and the month always has two digits.
 */
private fun getDateStr(timeZone: String, date: Date, dateFormatType: String) : String {
    var dateStr = ""
    return if (dateFormatType == "US") {
        dateStr = SimpleDateFormat("MM/d/yyyy", Locale.getDefault()).let {
            it.timeZone = TimeZone.getTimeZone(timeZone)
            it.format(date)
        }

        dateStr
    } else {
        dateStr = SimpleDateFormat("d.MM.yyyy", Locale.getDefault()).let {
            it.timeZone = TimeZone.getTimeZone(timeZone)
            it.format(date)
        }

        dateStr
    }
}

/**
 * Same switch as getSchedule: "US" gives 12-hour time with a marker, and anything else gives
 * 24-hour time with a leading zero.
 */
private fun getTimeStr(timeZone: String, date: Date, dateFormatType: String) : String {
    var timeStr = ""
    return if (dateFormatType == "US") {
        timeStr = SimpleDateFormat("h:mm a", Locale.getDefault()).let {
            it.timeZone = TimeZone.getTimeZone(timeZone)
            it.format(date)
        }

        timeStr
    } else {
        timeStr = SimpleDateFormat("HH:mm", Locale.getDefault()).let {
            it.timeZone = TimeZone.getTimeZone(timeZone)
            it.format(date)
        }

        timeStr
    }
}

/**
 * Adds minutes (1 by default) to the given date (the current date by default)
 */
fun addMinutes(toDate: Date = Date(), minutes: Int = 1): Date {
    val calendar = Calendar.getInstance()
    calendar.time = toDate

    // A negative minutes value moves the date back instead.
    calendar.add(Calendar.MINUTE, minutes)

    return calendar.time
}

fun getAddressTypesList(res: Resources): List<TypesFilterModel> {
    // Four fixed types with ids 0 to 3; only the flat type starts selected.
    return listOf(
        TypesFilterModel(0, res.getString(R.string.address_type_flat), true),
        TypesFilterModel(1, res.getString(R.string.address_type_house), false),
        TypesFilterModel(2, res.getString(R.string.address_type_office), false),
        TypesFilterModel(3, res.getString(R.string.address_type_other), false)
    )
}

fun AddressFilterModel.toUserAddress(): UserAddress {
    // Every field is copied under the same name.
    return UserAddress(
        id = this.id,
        type = this.type,
        cityId = this.cityId,
        cityName = this.cityName,
        street = this.street,
        house = this.house,
        flat = this.flat,
        stage = this.stage,
        note = this.note,
        title = this.title,
        position = this.position,
        inCityPolygon = this.inCityPolygon
    )
}

fun getAddressFormattedName(resources: Resources, street: String?, house: String?): String {
    // With no street and no house a placeholder text is returned. A house with no street still
    // gives "null, house".
    if (street.isNullOrEmpty() && house.isNullOrEmpty()) {
        return resources.getString(R.string.address_without_street_and_house)
    } else if (house.isNullOrEmpty()) {
        return "$street"
    }

    return "$street, $house"
}

fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // From API 23 the active network must report Wi-Fi, cellular or Ethernet transport; any other
    // transport, or no active network, counts as offline. Older versions fall back to the network
    // info state.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
        val capabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } else {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
}

fun getPolygonLatLngBounds(list: List<Position>): LatLngBounds {
    return kotlin.with(LatLngBounds.builder()) {
        // Every position is included; an empty list makes build() throw, since bounds need at
        // least one point.
        list.map { LatLng(it.latitude, it.longitude) }.forEach {
            include(it)
        }
        // The builder widens the box to take in each point, so the result is the smallest box
        // holding every position.
        build()
    }
}

fun createRateInGooglePlayIntent(uri: Uri): Intent {
    return Intent(Intent.ACTION_VIEW, uri).apply {
        // Opens the store page in a fresh task that is left out of the back history.
        addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }
}

/**
 * Browsable with an HTML type, so browsers can take it. It carries no NEW_TASK flag, so it must be
 * started from an activity context.
 */
fun openUrl(uri: Uri): Intent {
    return Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "text/html")
        addCategory(Intent.CATEGORY_BROWSABLE)
    }
}

/**
 * Started by the force-update screen's button; the package id is written into the link rather than
 * read from the running app.
 */
fun toPlayMarket(): Intent = Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.example.foodapp".toUri())

fun getStatusBarHeight(context: Context): Int {
    // Reads the platform status bar height dimension; if the resource is not found the height is
    // 0.
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")

    var statusBarHeight = 0
    if (resourceId > 0) {
        statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
    }

    return statusBarHeight
}

fun vibrate(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // A 5 ms pulse, using VibrationEffect from API 26 and the older duration call below it.
        vibrator.vibrate(VibrationEffect.createOneShot(5L, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(5)
    }
}

fun getPrice(price: Double?): String {
    if (price == null) {
        return ""
    }

    // A whole price prints with no decimals ("12.0" -> "12"); otherwise two decimals with a point
    // in every locale ("12.5" -> "12.50"). The check multiplies the fractional part by 10, so it
    // is zero only when there is no fraction at all.
    return if (price % 1 * 10 == 0.0) {
        DecimalFormat("#").format(price)
    } else {
        convertDoubleToStringWithPoint(price)
    }
}

/** The extension form some callers use: the same text as getPrice(this). */
@JvmName("getPriceOf")
fun Double?.getPrice(): String = getPrice(this)

/**
 * Locale.US symbols fix the separator to a point, and "##0.00" always keeps at least one integer
 * digit and exactly two decimals, so 0.5 gives "0.50". Extra digits are rounded with
 * DecimalFormat's default half-even mode.
 */
fun convertDoubleToStringWithPoint(double: Double): String {
    val decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
    val formatter = DecimalFormat("##0.00", decimalFormatSymbols)

    return formatter.format(double)
}

/**
 * Adds 0.5 before truncating, so positive values round to the nearest pixel: 3 at density 1.5 is
 * 4.5 + 0.5 = 5.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * The same as [dp], for callers that write `12.getDp()`. Renamed on the JVM, where the [dp] getter
 * already takes the name getDp.
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = dp

/**
 * The same as [dp], for callers that write `getDp(12)`.
 */
@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

/**
 * A new main-thread Handler is made on every call, and nothing is returned that could remove the
 * post once it is queued.
 */
fun runAfterDelay(delay: Long, block: () -> Unit) {
    // The block always runs on the main thread after the delay in milliseconds.
    Handler(Looper.getMainLooper()).postDelayed({
        block()
    }, delay)
}

fun getDistanceBetweenViews(firstView: View, secondView: View): Int? {
    val rect1 = calculateRectOnScreen(firstView) ?: return null
    val rect2 = calculateRectOnScreen(secondView) ?: return null

    // Distance is from the first view's bottom to the second view's top, taken as an absolute
    // value, using measured sizes and screen positions.
    return abs((rect1.bottom - rect2.top)).toInt()
}

/**
 * Uses the measured size, so the result is meaningful only after the view has been measured.
 * getLocationOnScreen fills x first, then y.
 */
private fun calculateRectOnScreen(view: View): RectF? {
    val location = IntArray(2)
    view.getLocationOnScreen(location)

    val left = location[0]
    val top = location[1]
    return RectF(
        left.toFloat(),
        top.toFloat(),
        (left + view.measuredWidth).toFloat(),
        (top + view.measuredHeight).toFloat(),
    )
}

/**
 * Typical use: val (a, b) = guardLet(x, y) { return }, after which a and b are non-null.
 */
fun <T : Any> guardLet(vararg elements: T?, closure: () -> Nothing): List<T> {
    // If any element is null the closure runs and must leave the caller, since it returns Nothing;
    // otherwise all elements come back as a non-null list in their order.
    return if (elements.any { it == null }) {
        closure()
    } else {
        return elements.filterNotNull()
    }
}

fun <T : Any> ifLet(vararg elements: T?, closure: (List<T>) -> Unit) {
    // The closure runs only when every element is non-null; otherwise nothing happens.
    return if (elements.all { it != null }) {
        closure(elements.filterNotNull())
    } else {
    }
}

/**
 * An attribute set with no attributes: every lookup ignores the default passed in and returns "",
 * false, 0 or 0f.
 */
var emptyAttributeSet = object : AttributeSet {
    // With a count of 0, a caller that walks attributes by index never reaches the index lookups
    // below.
    override fun getAttributeCount() = 0

    override fun getAttributeName(index: Int) = ""

    override fun getAttributeValue(index: Int) = ""

    override fun getAttributeValue(namespace: String?, name: String?) = ""

    override fun getAttributeBooleanValue(index: Int, defaultValue: Boolean) = false

    override fun getAttributeBooleanValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Boolean
    ) = false

    override fun getAttributeResourceValue(index: Int, defaultValue: Int) = 0

    override fun getAttributeResourceValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Int
    ) = 0

    override fun getAttributeIntValue(index: Int, defaultValue: Int) = 0

    override fun getAttributeIntValue(namespace: String?, attribute: String?, defaultValue: Int) = 0

    override fun getAttributeUnsignedIntValue(index: Int, defaultValue: Int) = 0

    override fun getAttributeUnsignedIntValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Int
    ) = 0

    override fun getAttributeFloatValue(index: Int, defaultValue: Float) = 0f

    override fun getAttributeFloatValue(namespace: String?, attribute: String?, defaultValue: Float) =
        0f

    override fun getAttributeListValue(
        index: Int,
        options: Array<out String>?,
        defaultValue: Int
    ) = 0

    override fun getAttributeListValue(
        namespace: String?,
        attribute: String?,
        options: Array<out String>?,
        defaultValue: Int
    ) = 0

    override fun getPositionDescription() = ""

    override fun getAttributeNameResource(index: Int) = 0

    override fun getClassAttribute() = ""

    override fun getIdAttribute() = ""

    override fun getIdAttributeResourceValue(defaultValue: Int) = 0

    override fun getStyleAttribute() = 0
}

/**
 * Returns [emptyAttributeSet], for callers that build a view or a behavior in code. Renamed on the
 * JVM, where the property's getter already takes the name getEmptyAttributeSet.
 */
@JvmName("emptyAttributeSetOf")
fun getEmptyAttributeSet(): AttributeSet = emptyAttributeSet
