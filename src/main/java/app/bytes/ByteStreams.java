/*
 * Reads an input stream to its end into one byte array by filling a queue of growing chunks and
 * then joining them. toByteArray allocates each chunk, fills it completely unless the stream ends,
 * and grows the next chunk's size. Reading stops at a limit of 2147483639 bytes. joinChunks then
 * copies the filled prefix of the queued chunks into one array of the exact length read.
 */
package app.bytes;

import app.math.MathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
    static {
        new ByteStreamsHelper();
    }

    /**
     * Precondition: the queued chunks together hold at least totalLength bytes. An empty queue
     * gives an empty array.
     */
    public static byte[] joinChunks(ArrayDeque chunks, int totalLength) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) chunks.remove();
        if (first.length == totalLength) {
            // A single chunk of exactly the right size is returned as is, without copying.
            return first;
        }
        // For example, after 200 bytes read into chunks of 128 and 512, the first 128 bytes go
        // into a 200-byte array and 72 are then taken from the second chunk.
        byte[] result = Arrays.copyOf(first, totalLength);
        int remaining = totalLength - first.length;
        while (remaining > 0) {
            byte[] chunk = (byte[]) chunks.remove();
            int count = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, totalLength - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ArrayDeque chunks = new ArrayDeque(20);
        // Integer.highestOneBit(0) is 0, so the first chunk is 128 bytes. Chunks then grow
        // fourfold while below 4096 and twofold after that: 128, 512, 2048, 8192, 16384 and so on.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        while (total < 2147483639) {
            // The last chunk is clipped so the running total never passes the limit.
            int chunkSize = Math.min(bufferSize, 2147483639 - total);
            byte[] chunk = new byte[chunkSize];
            chunks.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = inputStream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    // The last chunk may be only partly filled, and joinChunks trims it to total.
                    return joinChunks(chunks, total);
                }
                offset += read;
                total += read;
            }
            bufferSize = MathUtils.saturatedCast((long) bufferSize * (bufferSize < 4096 ? 4 : 2));
        }
        // The limit was reached exactly, so one more read tells a stream that ended there apart
        // from one that holds more data.
        if (inputStream.read() == -1) {
            return joinChunks(chunks, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
