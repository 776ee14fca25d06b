/*
 * Exposes a ByteBuffer as a Source through a slice taken in the constructor, so reads start at the
 * buffer's position and move only the slice's own position. close does nothing and timeout is
 * NONE.
 */
package app.image;

import Cc.Source;
import Cc.Timeout;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferSource
implements Source {
    public final ByteBuffer buffer;
    public final int limit;

    public ByteBufferSource(ByteBuffer byteBuffer) {
        byteBuffer = byteBuffer.slice();
        this.buffer = byteBuffer;
        this.limit = byteBuffer.capacity();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Cc.Buffer sink, long byteCount) {
        ByteBuffer buffer = this.buffer;
        int position = buffer.position();
        int limit = this.limit;
        // Returns -1 once every byte of the slice has been read.
        if (position == limit) {
            return -1L;
        }
        // Narrowing the limit caps one write at byteCount. With capacity 10 and position 4,
        // byteCount 3 sets the limit to 7 and copies three bytes, while byteCount 100 sets it to
        // 10.
        int end = (int) (buffer.position() + byteCount);
        ((Buffer) buffer).limit(end <= limit ? end : limit);
        return sink.write(buffer);
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }
}
