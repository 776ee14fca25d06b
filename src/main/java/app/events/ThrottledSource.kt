package app.events

import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.cache.CacheDataSink
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.sign
import kotlin.time.Duration

/**
 * A long value paired with a [delegate].
 *
 * Serves as a per-key throttle (the value being the throttle duration in milliseconds and the
 * delegate a map of last recorded times), as an extractor input/output whose positions are shifted
 * by the value, and as a tracker that accumulates a pointer's position change.
 */
@Suppress("UNCHECKED_CAST")
class ThrottledSource : S2.o_2, S2.p_2 {
    /**
     * What this holds depends on the constructor. It is a window in milliseconds, a position
     * offset, or a packed accumulated offset. It is a var because addPositionChange stores its
     * running total here.
     */
    var throttleDuration: Long
    val delegate: Any?

    constructor(throttleDuration: Long, delegate: Any?) {
        this.throttleDuration = throttleDuration
        this.delegate = delegate
    }

    override fun a(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean =
        (delegate as S2.o_2).a(buffer, 0, length, allowEndOfInput)

    override fun c(offset: Int, buffer: ByteArray, length: Int) {
        (delegate as S2.o_2).c(offset, buffer, length)
    }

    override fun d(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean =
        (delegate as S2.o_2).d(buffer, offset, length, allowEndOfInput)

    /**
     * Positions are shifted down by throttleDuration. With a delegate at 1000 and startOffset 200,
     * this reports 800.
     */
    override fun e(): Long = (delegate as S2.o_2).e() - throttleDuration

    override fun f(length: Int) {
        (delegate as S2.o_2).f(length)
    }

    override fun g(offset: Int, buffer: ByteArray, length: Int): Int =
        (delegate as S2.o_2).g(offset, buffer, length)

    override fun getLength(): Long = (delegate as S2.o_2).getLength() - throttleDuration

    override fun getPosition(): Long = (delegate as S2.o_2).getPosition() - throttleDuration

    override fun i(length: Int): Int = (delegate as S2.o_2).i(length)

    override fun k(map: S2.B_2) {
        (delegate as S2.p_2).k(a3.c_2(this, map, map))
    }

    override fun l() {
        (delegate as S2.o_2).l()
    }

    override fun m() {
        (delegate as S2.p_2).m()
    }

    override fun n(length: Int) {
        (delegate as S2.o_2).n(length)
    }

    /**
     * Adds the change's movement to the accumulated offset. Once it reaches [threshold], returns
     * the part of the offset beyond the threshold; otherwise returns the unspecified offset.
     */
    fun addPositionChange(change: C0.r_2, threshold: Float): Long {
        val delta = p0.a_2.d(change.c, change.g)
        val total = p0.a_2.e(this.throttleDuration, delta)
        // The total is stored back so the offset keeps accumulating across calls.
        this.throttleDuration = total
        val orientation = this.delegate as x.W_2?
        if ((if (orientation == null) p0.a_2.c(total) else abs(mainAxis(total))) >= threshold) {
            if (orientation == null) {
                val current = this.throttleDuration
                val distance = p0.a_2.c(current)
                // The long packs x as float bits in its high 32 bits and y in its low 32 bits.
                // These lines turn it into a unit vector, so (3, 4) with distance 5 gives (0.6,
                // 0.8).
                val unitX = Float.fromBits((current shr 32).toInt()) / distance
                val unitY = Float.fromBits((current and 0xffffffffL).toInt()) / distance
                val xBits = unitX.toRawBits().toLong()
                val overshoot = p0.a_2.f(threshold, (0xffffffffL and unitY.toRawBits().toLong()) or (xBits shl 32))
                return p0.a_2.d(this.throttleDuration, overshoot)
            }
            // The main axis moves toward zero by threshold and keeps its sign. With threshold 10,
            // 30 becomes 20 and -30 becomes -20.
            val main = mainAxis(this.throttleDuration) - sign(mainAxis(this.throttleDuration)) * threshold
            val current = this.throttleDuration
            val horizontal = x.W_2.Horizontal
            // The cross axis is passed through unchanged. For Horizontal, main goes in the high
            // bits.
            val cross = Float.fromBits((if (orientation == horizontal) current and 0xffffffffL else current shr 32).toInt())
            if (orientation == horizontal) {
                return (main.toRawBits().toLong() shl 32) or (0xffffffffL and cross.toRawBits().toLong())
            }
            return (cross.toRawBits().toLong() shl 32) or (0xffffffffL and main.toRawBits().toLong())
        }
        // Packed unspecified offset.
        return 9205357640488583168L
    }

    /**
     * recordTime and isExpired only work with the map set up by the Duration constructor. With any
     * other delegate, the cast throws.
     */
    fun recordTime(key: String) {
        (delegate as ConcurrentHashMap<String, Long>)[key] = System.currentTimeMillis()
    }

    override fun r(id: Int, type: Int): S2.H_2 = (delegate as S2.p_2).r(id, type)

    @Throws(
        ParserException::class,
        DataSourceException::class,
        CacheDataSink.CacheDataSinkException::class,
        InterruptedIOException::class,
        UnsupportedEncodingException::class,
    )
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        (delegate as S2.o_2).read(buffer, offset, length)

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as S2.o_2).readFully(buffer, offset, length)
    }

    /**
     * A key that was never recorded counts as expired. With a 60000 ms window, a key recorded at t
     * is expired only after t + 60000.
     */
    fun isExpired(key: String): Boolean =
        (delegate as ConcurrentHashMap<String, Long>)[key]?.let { t ->
            System.currentTimeMillis() > throttleDuration + t
        } ?: true

    /**
     * Horizontal reads the high 32 bits. Any other orientation, or null, reads the low 32 bits.
     */
    fun mainAxis(value: Long): Float =
        Float.fromBits((if (delegate as x.W_2? == x.W_2.Horizontal) value shr 32 else value and 0xffffffffL).toInt())

    constructor(throttleDuration: Duration) {
        // The Duration is cut down to whole milliseconds.
        this.throttleDuration = throttleDuration.inWholeMilliseconds
        delegate = ConcurrentHashMap<String, Long>()
    }

    constructor(source: Cc.j) {
        delegate = source
        throttleDuration = 262144L
    }

    constructor(input: S2.o_2, startOffset: Long) {
        delegate = input
        u2.l_2.c(input.getPosition() >= startOffset)
        throttleDuration = startOffset
    }

    constructor(throttleDuration: Long, orientation: x.W_2?) {
        delegate = orientation
        this.throttleDuration = throttleDuration
    }

    companion object {
        @JvmStatic
        fun recordDefaultKey(source: ThrottledSource) {
            // The empty key is the one ScheduleRepository checks.
            source.recordTime("")
        }
    }
}
