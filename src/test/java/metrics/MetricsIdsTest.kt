/*
 * Checks that the MetricsIds and ResourceIds values are resource ids with the expected entry
 * names, and that they work as View tag keys. Two ids set on one view must keep their tags apart.
 */
package metrics

import android.app.Application
import android.view.View
import app.support.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetricsIdsTest {

    @Test
    fun idsAreTheAppsViewTagIds() {
        val context = RuntimeEnvironment.getApplication()
        val resources = context.resources
        // getResourceEntryName throws Resources.NotFoundException for an id that is not a
        // resource, so each assert also proves the id exists.
        assertEquals("metricsDelegator", resources.getResourceEntryName(MetricsIds.metricsDelegator))
        assertEquals("metricsStateHolder", resources.getResourceEntryName(MetricsIds.metricsStateHolder))
        assertEquals(
            "view_tree_saved_state_registry_owner",
            resources.getResourceEntryName(ResourceIds.view_tree_saved_state_registry_owner)
        )

        val view = View(context)
        view.setTag(MetricsIds.metricsDelegator, "delegator")
        view.setTag(MetricsIds.metricsStateHolder, "state")
        // Each key returns its own value, showing the two ids are distinct.
        assertEquals("delegator", view.getTag(MetricsIds.metricsDelegator))
        assertEquals("state", view.getTag(MetricsIds.metricsStateHolder))
    }
}
