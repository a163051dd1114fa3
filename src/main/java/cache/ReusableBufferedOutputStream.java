package cache;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * 可重复使用的缓冲输出流
 */
public final class ReusableBufferedOutputStream extends BufferedOutputStream {

    /**
     * Creates a new buffered output stream to write data to the specified underlying output stream
     * with the specified buffer size.
     *
     * @param out the underlying output stream.
     * @param size the buffer size.
     * @throws IllegalArgumentException if size &lt;= 0.
     */
    public ReusableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    /**
     * Creates a new buffered output stream to write data to the specified underlying output stream.
     *
     * @param out the underlying output stream.
     */
    public ReusableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    /** If true then the output stream is closed and can be recycled. */
    public boolean closed;

    /**
     * A modified version of {@link BufferedOutputStream#close()} that marks this stream as closed,
     * always closes the underlying stream and rethrows the first error from flushing or closing.
     *
     * @throws IOException If there is an error flushing or closing the underlying stream.
     */
    @Override
    public void close() {
        // Set before flushing, so the stream counts as closed, and reuse is allowed, even when
        // close ends by rethrowing.
        closed = true;
        Throwable pending = null;
        try {
            // A flush failure is held back so that the underlying stream is still closed.
            flush();
        } catch (Throwable e) {
            pending = e;
        }
        try {
            out.close();
        } catch (Throwable e) {
            // A close failure is kept only when flushing succeeded, so the first failure is the
            // one rethrown.
            if (pending == null) {
                pending = e;
            }
        }
        if (pending != null) {
            // Rethrows checked exceptions as well, without close declaring them.
            Util.<RuntimeException>sneakyThrow(pending);
        }
    }

    /**
     * Resets this output stream with a new underlying output stream to write to. Call this method to
     * reuse the object with a new underlying output stream.
     *
     * @param out The new underlying output stream.
     */
    public void reuse(OutputStream out) {
        // Fails unless close has run since the last reuse or construction.
        Assertions.checkState(closed);
        this.out = out;
        // Resets the write position, so bytes left in the buffer after a failed flush are dropped,
        // not written to the new stream. The buffer array itself is kept.
        this.count = 0;
        closed = false;
    }

}
