/*
 * Checks that the SchemeInitData device flag is true when the build reports the manufacturer and
 * model set here.
 */
package drm

import android.app.Application
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchemeInitDataTest {

    @Test
    fun amazonFireTvStickIsRecognisedFromManufacturerAndModel() {
        // The flag is read once, when the class is first used: this test is its only user.
        ShadowBuild.setManufacturer("Amazon")
        ShadowBuild.setModel("AFTB")

        // The shadow values are set before this first read, so the flag is computed from them.
        assertTrue(SchemeInitData.IS_AMAZON_FIRE_TV_STICK)
    }
}
