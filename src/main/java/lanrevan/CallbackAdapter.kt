/*
 * Adapts ScrollCaptureSource to the platform ScrollCaptureCallback: each framework callback
 * forwards straight to the matching source method.
 */
package lanrevan

import android.graphics.Rect
import android.os.CancellationSignal
import android.view.ScrollCaptureCallback
import android.view.ScrollCaptureSession
import java.util.function.Consumer

/**
 * Presents a [ScrollCaptureSource] to the framework as its ScrollCaptureCallback.
 */
internal object CallbackAdapter {
    fun wrap(source: ScrollCaptureSource): ScrollCaptureCallback = object : ScrollCaptureCallback {
        // The cancellation signal is dropped here and at start; only image requests pass it on,
        // and there the source cancels its work.
        override fun onScrollCaptureSearch(signal: CancellationSignal, onReady: Consumer<Rect>) =
            source.onSearch(onReady)

        override fun onScrollCaptureStart(
            session: ScrollCaptureSession,
            signal: CancellationSignal,
            onReady: Runnable
        ) = source.onStart(onReady)

        override fun onScrollCaptureImageRequest(
            session: ScrollCaptureSession,
            signal: CancellationSignal,
            captureArea: Rect,
            onComplete: Consumer<Rect>
        ) = source.onImageRequest(session, signal, captureArea, onComplete)

        // onReady is handed on untouched, so the source decides when the session's end is
        // acknowledged.
        override fun onScrollCaptureEnd(onReady: Runnable) = source.onEnd(onReady)
    }
}
