/*
 * Each helper builds a value that the widget then applies: a color state list passed to
 * CompoundButtonCompat, a value callback registered on the Lottie view, or a styled
 * SpannableStringBuilder set as the text. None of them keeps state between calls.
 */
package live.dots.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.os.ConfigurationCompat
import androidx.core.widget.CompoundButtonCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback

/**
 * Theme colors for widgets (check boxes, radio buttons, animations) and the cart line title.
 */

/**
 * Tints the check mark or radio circle: [checked] when checked, [unchecked] otherwise.
 */
fun CompoundButton.setColorStateList(@ColorInt checked: Int, @ColorInt unchecked: Int) {
    // State sets are matched in order and the first match wins, so the empty set must stay last as
    // the fallback. If it came first, every button would show the unchecked color.
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        ),
        intArrayOf(checked, unchecked)
    )
    // The compat call also works on platform versions where CompoundButton has no
    // setButtonTintList.
    CompoundButtonCompat.setButtonTintList(this, colorStateList)
}

/**
 * Paints every layer of the animation in [color], so the empty-state animations follow the app
 * theme whatever colors their file holds.
 */
fun LottieAnimationView.setAnimationColor(@ColorInt color: Int) {
    // The "**" key path matches every layer and its contents at any depth. SRC_ATOP keeps each
    // shape's alpha and replaces its color.
    addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER,
        SimpleLottieValueCallback { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
    )
}

/**
 * Sets a cart line title: the count in [accentTextColor], then the item name in [mainTextColor].
 * With [multiplyCount] the count reads as a quantity ("2 × Pizza"); without it (cutlery, where the
 * count is a number of people) the count stands alone ("2 Cutlery"). The count is written in the
 * digits of the context's language.
 */
fun TextView.createCartItemTitle(
    context: Context,
    count: Int,
    itemName: String,
    @ColorInt accentTextColor: Int,
    @ColorInt mainTextColor: Int,
    multiplyCount: Boolean = true
) {
    val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
    // When no locale is available, toString is used, which writes ASCII digits.
    val countText = if (locale != null) String.format(locale, "%d", count) else count.toString()
    val prefix = if (multiplyCount) "$countText ×" else countText

    val title = SpannableStringBuilder()
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its end, so the
    // space in between takes the view's default color.
    title.append(prefix, ForegroundColorSpan(accentTextColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    title.append(" ")
    title.append(itemName, ForegroundColorSpan(mainTextColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    text = title
}
