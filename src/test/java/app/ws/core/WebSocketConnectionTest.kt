/*
 * Checks WebSocketConnection without any network. A new connection is CLOSED and reports the
 * resource path from its options. pendingMessages drains first in, first out, and gives null once
 * empty. setTransport closes the transport it replaces, but not one set again. A CloseFrame with
 * code 0 reports 1005, the WebSocket code for no status received.
 */
package app.ws.core

import options.AdapterOptions
import options.ConnectionOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import transport.Transport

class WebSocketConnectionTest {
    private class CountingTransport : Transport {
        var closed = 0

        override fun close() {
            closed++
        }
    }

    @Test
    fun connectionQueuesMessagesAndSwapsTransports() {
        val connection = WebSocketConnection(ConnectionOptions(AdapterOptions(), "/live/orders"))
        assertEquals(ReadyState.CLOSED, connection.getReadyState())
        assertEquals("/live/orders", connection.getResourceDescriptor())

        connection.pendingMessages.add("first")
        connection.pendingMessages.add("second")
        assertEquals("first", connection.pollMessage())
        assertEquals("second", connection.pollMessage())
        assertNull(connection.pollMessage())

        val first = CountingTransport()
        val second = CountingTransport()
        connection.setTransport(first)
        connection.setTransport(second)
        // Setting the current transport again must not close it, as second.closed staying 0 shows.
        connection.setTransport(second)
        assertEquals(1, first.closed)
        assertEquals(0, second.closed)
        assertEquals(second, connection.getTransport())
        // Setting null closes the current transport and leaves none.
        connection.setTransport(null)
        assertEquals(1, second.closed)
        assertNull(connection.getTransport())
    }

    @Test
    fun closeFrameWithoutCodeMeansNoStatus() {
        assertEquals(1005, CloseFrame(0, null).getCode())
        val frame = CloseFrame(1001, "going away")
        assertEquals(1001, frame.getCode())
        assertEquals("going away", frame.getReason())
    }
}
