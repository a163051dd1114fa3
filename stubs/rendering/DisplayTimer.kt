// Stand-in for the display timer of the monitoring SDK (served only as an AAR), under the package
// name the code uses: only its Metric names.
package rendering

class DisplayTimer {
    /** The display metrics: time to initial display and time to full display. */
    enum class Metric { TTID, TTFD }
}
