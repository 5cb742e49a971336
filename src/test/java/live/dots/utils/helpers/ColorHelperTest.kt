/*
 * Checks ColorHelper on hex strings. isTooLight holds only for near-white colours.
 * transformToTransparent keeps the RGB channels and sets alpha from a percentage of opacity,
 * rounded and capped at fully opaque.
 */
package live.dots.utils.helpers

import android.app.Application
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application hosts the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorHelperTest {

    @Test
    fun onlyNearWhiteColorsAreTooLight() {
        assertTrue(ColorHelper("#F7F7F7").isTooLight())
        assertTrue(ColorHelper("#FFFFFF").isTooLight())
        assertFalse(ColorHelper("#DDDDDD").isTooLight())
        // Yellow is bright but its luma (0.886) stays under the limit.
        assertFalse(ColorHelper("#FFFF00").isTooLight())
    }

    @Test
    fun transparencyKeepsTheRgbAndSetsAlphaToThePercentOfOpacity() {
        // 90 percent of 255 is 229.5, and the expected 230 shows the result is rounded.
        assertEquals(Color.argb(230, 0xA6, 0xA6, 0xA6), ColorHelper("#a6a6a6").transformToTransparent(90))
        // The alpha of the input is replaced, not scaled.
        assertEquals(Color.argb(128, 0x01, 0xB0, 0xB3), ColorHelper("#4001B0B3").transformToTransparent(50))
        // 150 percent would be beyond 255, so the alpha stops at 255.
        assertEquals(Color.argb(255, 0, 0, 0), ColorHelper("#000000").transformToTransparent(150))
    }
}
