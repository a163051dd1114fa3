package frames

import com.getbouncer.scan.payment.FrameDetails
import scanner.FrameAnalyzer

/**
 * Packages a single [frame] together with the [details] derived from it and an optional [pan].
 */
internal data class SavedFrame(
    val pan: String?,
    val frame: FrameAnalyzer.Frame,
    val details: FrameDetails
)
