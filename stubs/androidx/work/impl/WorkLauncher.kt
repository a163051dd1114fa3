// Stand-in for androidx.work.impl.WorkLauncher (work-runtime, an AAR): acts on the work of a
// token, with the reason code it is given.
package androidx.work.impl

import androidx.work.StartStopToken

interface WorkLauncher {
    fun launch(token: StartStopToken, reason: Int)
}
