/*
 * Checks three top-level helpers. formatPhoneMask turns each run of # into a bracketed run of
 * zeros of the same length and keeps the other characters. removeExtraCharsFromPhone keeps only
 * digits, and getPrice prints whole prices without decimals and others with two after a point.
 */
package live.dots.utils

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UtilsTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun phoneMaskBracketsEachRunOfHashesAndPhoneLosesItsFormatting() {
        assertEquals("+[00] [00] [000]-[000]", formatPhoneMask("+## ## ###-###"))
        assertEquals("+380 [00] [000] [00] [00]", formatPhoneMask("+380 ## ### ## ##"))
        assertEquals("[0000]", formatPhoneMask("####"))
        assertEquals("", formatPhoneMask(null))

        assertEquals("380501234567", removeExtraCharsFromPhone("+38 (050) 123-45-67"))
        assertNull(removeExtraCharsFromPhone(null))
    }

    @Test
    fun pricesShowNoDecimalsWhenWholeAndTwoWithAPointOtherwiseInAnyLocale() {
        // The German locale uses a comma as decimal separator, so the later results show the point
        // does not depend on the locale.
        Locale.setDefault(Locale.GERMANY)

        assertEquals("12", getPrice(12.0))
        assertEquals("0", getPrice(0.0))
        assertEquals("12.50", getPrice(12.5))
        assertEquals("1234.05", getPrice(1234.05))
        assertEquals("", getPrice(null))
    }
}
