/*
 * Reads the stored currency format through LocalStorageService on every call, blocking the calling
 * thread. One regex splits it into the text before and after the amount. The property and the
 * function take the same path, and neither caches the result.
 */
package live.dots.utils.helpers

import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import live.dots.local.LocalStorageService

/**
 * Gives the current city's currency as the prefix and suffix that R.string.general_currency puts
 * around an amount: getString(R.string.general_currency, pair.first, amount, pair.second).
 */
class CurrencyHelper @Inject constructor(private val localStorageService: LocalStorageService) {

    /**
     * The stored value is the city's currency.formatted, saved by AddressRepository whenever the
     * city is loaded. It marks the amount with a placeholder: "{amount}", "{{amount}}", "%s" or
     * "%1$s". The text before the placeholder is the prefix and the text after it the suffix, with
     * their spaces kept, so "$ {amount}" gives ("$ ", "") and "{amount} грн" gives ("", " грн").
     * Only the first placeholder counts.
     *
     * A value without a placeholder is a bare currency sign, written after the amount as a separate
     * word: "₴" gives ("", " ₴"). Nothing stored gives two empty strings, which the price buttons
     * read as "not loaded yet" and ask again.
     *
     * Storage is read synchronously, as AppThemeHelper does, because DotsPriceButton calls this from
     * its init.
     */
    fun getCurrencyPair(): Pair<String, String> {
        val formatted = runBlocking { localStorageService.getCurrency() }
        if (formatted.isBlank()) return Pair("", "")

        // Example: "{{amount}} €" matches at 0..9, so the prefix is "" and the suffix is " €".
        val placeholder = AMOUNT_PLACEHOLDER.find(formatted)
            ?: return Pair("", " " + formatted.trim())
        return Pair(formatted.substring(0, placeholder.range.first), formatted.substring(placeholder.range.last + 1))
    }

    /**
     * The same pair for the callers that read it as a property (DotsPriceButton, ActiveOrdersViewModel).
     * Its JVM getter is renamed so it does not clash with getCurrencyPair().
     */
    @get:JvmName("currencyPairProperty")
    val currencyPair: Pair<String, String>
        get() = getCurrencyPair()

    private companion object {
        // The brace branch accepts one or two braces on each side around any text without braces,
        // so "{sum}" also counts. The percent branch accepts %s with an optional position such as
        // 1$.
        val AMOUNT_PLACEHOLDER = Regex("""\{\{?[^{}]*\}?\}|%(\d+\$)?s""")
    }
}
