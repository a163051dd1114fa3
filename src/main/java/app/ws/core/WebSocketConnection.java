/*
 * Per-connection state for a WebSocket: the protocol draft, the transport, the ready state, the
 * resource descriptor taken from the options, an attachment object and a queue of pending
 * messages. Only the transport getter and setter are synchronized, so reading and replacing the
 * transport exclude each other, while the other fields have plain accessors.
 */
package app.ws.core;

import drafts.Draft;
import transport.Transport;
import websocket.BaseWebSocket;
import options.ConnectionOptions;

import java.util.LinkedList;
import java.util.List;

public class WebSocketConnection extends BaseWebSocket
{
    /**
     * Raw list read as a FIFO of strings: pollMessage removes from the head and casts, so anything
     * other than a String stored here fails with ClassCastException there.
     */
    public List pendingMessages = new LinkedList();

    public Draft draft;
    public Transport transport;

    /**
     * Starts CLOSED, unlike WebSocketAdapter, which starts CONNECTING.
     */
    public ReadyState readyState = ReadyState. CLOSED;
    public String resourceDescriptor;
    public Object attachment;
    public boolean closeRequested = false;

    public String[] protocols;
    public WebSocketAdapter adapter;

    //----------------------------------------------------------------------------------------------------------------
    public WebSocketConnection( ConnectionOptions opts ) {
        super( opts.getBaseOptions() );
        // Set only here; the class has no setter for it.
        resourceDescriptor = opts.getResourceDescriptor();
    }

    //----------------------------------------------------------------------------------------------------------------
    public Draft getDraft() {
        return draft;
    }

    public String getResourceDescriptor() {
        return resourceDescriptor;
    }

    public synchronized Transport getTransport() {
        return transport;
    }



    /**
     * Returns null both when the queue is empty and when a null was queued.
     */
    public String pollMessage() {
        if( pendingMessages.isEmpty() ) {
            return null;
        }
        return (String) pendingMessages.remove( 0 );
    }

    public ReadyState getReadyState() {
        return readyState;
    }

    public Object getAttachment() {
        return attachment;
    }

    //----------------------------------------------------------------------------------------------------------------
    public void setDraft( Draft draft ) {
        this.draft = draft;
    }

    /**
     * Synchronized with getTransport; the previous transport is closed before the new one replaces
     * it, and passing null just closes and clears it. Setting the current transport again keeps it open.
     */
    public synchronized void setTransport( Transport transport ) {
        if( this.transport != null && this.transport != transport ) {
            // close runs while the lock is held, so a concurrent getTransport waits until the old
            // transport has finished closing.
            this.transport.close();
            this.transport = null;
        }
        this.transport = transport;
    }

    public void setAttachment( Object attachment ) {
        this.attachment = attachment;
    }

    //================================================================================================================

}
