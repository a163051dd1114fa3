package frames

import com.getbouncer.scan.payment.FrameDetails
import scanner.BaseNativeModule

/**
 * Packages a single [frame] together with the [details] derived from it and an optional [pan].
 */
internal data class SavedFrame(
    val pan: String?,
    val frame: BaseNativeModule.Frame,
    val details: FrameDetails
)
