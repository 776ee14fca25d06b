/*
 * CodecHelper stands as one object behind several media, scrolling and storage interfaces, and
 * most of its overrides return a fixed answer or do nothing. The real media path is createAdapter,
 * which creates a MediaCodec by name through createCodec, configures and starts it, and wraps it
 * in an adapter. The companion object holds a set of unrelated static helpers: prefixed-number
 * parsing, character-to-token mapping, blank-line detection in token streams, run-length
 * expansion, and base64, hex and UTF-8 conversion to ByteString. scheduleTimeout and
 * takeExpiredTimeout share the AsyncTimeout list rooted at AsyncTimeout.head and its condition,
 * and take no lock of their own. The first inserts nodes in expiry order, and the second is the
 * watchdog's step that waits for the earliest node or removes it.
 */
package v6

import A1.CodecAdapterFactory
import A1.DrmConfig
import Cc.AsyncTimeout
import Cc.Buffer
import Cc.ByteString
import Cc.Path
import Cc.WatchdogThread
import D9.ConferenceRepository
import Dc.HexUtil
import Dc.PathUtil
import F2.DecoderConfig
import F2.DecoderInfoHolder
import F2.DecoderParams
import F2.RendererFactory
import H2.CodecAdapter
import H2.CodecListener
import H2.CodecSelection
import H2.CodecSupport
import H9.AppInfo
import I1.ScrollFeedback
import Ia.PackagePrefix
import Ia.ParsedNumber
import J5.RangeChecks
import K2.ScrollListener
import O2.Decoder
import Z4.CodecRequest
import Gc.TokenStream
import Fc.TokenType
import Fc.TokenTypes
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Trace
import android.view.Surface
import androidx.datastore.core.CorruptionException
import app.scores.AppConfig
import app.scores.AppStrings
import app.scores.BuildAppInfo
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.app.isCollege
import com.selterex.domain.model.app.isNBA
import com.selterex.domain.model.app.isNHL
import com.selterex.domain.model.league.getLabel
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.sports.schedules.football.ncaa.R
import a9.resolveTeamNameForConfig
import app.repository.ConferenceLoader
import app.repository.DivisionRepository
import app.repository.TeamRepository
import jb.FqName
import app.util3.ApiClient
import app.util3.CodecAdapterImpl
import u2.BuildInfo
import z2.FormatHolder
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class CodecHelper() : CodecAdapterFactory, RendererFactory, CodecSupport, CodecListener, ScrollFeedback, ScrollListener {

    /**
     * The Int argument is ignored, so this behaves exactly like the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(mode: Int) : this()

    override fun supportsAsync() = true

    override fun getCodecInfo(index: Int) = MediaCodecList.getCodecInfoAt(index)

    override fun getCodecCount() = MediaCodecList.getCodecCount()

    override fun onScrollLimit(
        totalCount: Int,
        viewCount: Int,
        contentHeight: Int,
        atEnd: Boolean
    ) {
    }

    override fun onScrollProgress(offset: Int, range: Int, totalHeight: Int, viewportHeight: Int) {
    }

    /**
     * Corruption is never recovered here: the exception is rethrown, so no replacement value is
     * ever returned.
     */
    override fun handleCorruption(exception: CorruptionException): Any {
        throw exception
    }

    override fun release() {}

    /**
     * Zero bytes are reported as skipped whatever byteCount is.
     */
    override fun skipData(byteCount: Long) = 0

    override fun requiresSecureDecoder(
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ) = false

    override fun isTunnelingSupported() = false

    @Throws(IOException::class)
    override fun createAdapter(request: CodecRequest): CodecAdapter {
        // Creation sits outside the try, so a failed create leaves nothing to release. After that,
        // any failure in configure or start releases the codec before rethrowing, so the native
        // codec is not leaked.
        val codec = createCodec(request)
        try {
            Trace.beginSection("configureCodec")
            // A wrong runtime type here throws ClassCastException, which the RuntimeException
            // branch also catches, so the codec is still released.
            val surface = request.surface as Surface?
            // Flag 8 only without a surface, when the selection asks for it, on SDK 35 and up.
            val searchFlags = if (surface == null && (request.selection as CodecSelection).requiresSecureDecoder && BuildInfo.SDK_INT >= 35) 8 else 0
            codec.configure(request.format as MediaFormat?, surface, request.crypto as MediaCrypto?, searchFlags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The adapter takes over the started codec together with the request's DRM config.
            return CodecAdapterImpl(codec, request.drmConfig as DrmConfig?)
        } catch (e: IOException) {
            codec.release()
            throw e
        } catch (e: RuntimeException) {
            codec.release()
            throw e
        }
    }

    /**
     * Only that exact pair passes: "secure-playback" with "video/hevc", or any other feature with
     * "video/avc", gives false.
     */
    override fun isSecurePlaybackSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities) =
        "secure-playback" == feature && "video/avc" == mimeType

    override fun createDecoder(config: DecoderConfig, params: DecoderParams): Decoder = DecoderInfoHolder(config, params)

    override fun readBuffer(
        apiClient: ApiClient,
        formatHolder: FormatHolder,
        index: Int
    ): Int {
        // The buffer source and index are ignored, so every call sets the same flags and returns
        // the same code.
        formatHolder.flags = 4
        return -4
    }

    override fun createDefaultDecoder(): Decoder = DecoderInfoHolder(DecoderConfig.DEFAULT, null)

    companion object {

        // Mutable shared slot; nothing in this class assigns it.
        @JvmField
        var instance: CodecHelper? = null

        @JvmStatic
        fun parsePrefixedNumber(value: String, packageFqName: FqName): ParsedNumber? {
            // Picks the first PackagePrefix whose value equals packageFqName and whose prefix
            // starts value. With a prefix "P", the string "P12" yields 12, while "P", "P1a" and
            // "P-3" all yield null.
            val component = PackagePrefix.values()
                .firstOrNull { component -> component.value == packageFqName && value.startsWith(component.prefix) }
                ?: return null
            val digits = value.substring(component.prefix.length)
            if (digits.isEmpty()) {
                return null
            }
            // Only plain decimal digits are accepted, no sign.
            var number = 0
            for (ch in digits) {
                // Characters below '0' give a negative difference and those above '9' give 10 or
                // more, so a single check rejects both.
                val digit = ch - '0'
                if (digit < 0 || digit >= 10) {
                    return null
                }
                number = number * 10 + digit
            }
            return ParsedNumber(component, number)
        }

        @JvmStatic
        fun tokenFor(character: Char): TokenType {
            // Letters, whitespace and any character outside these eight map to BAD_CHARACTER.
            return when (character) {
                '"' -> TokenTypes.QUOTE
                '\'' -> TokenTypes.APOSTROPHE
                '(' -> TokenTypes.OPEN_PAREN
                ')' -> TokenTypes.CLOSE_PAREN
                '[' -> TokenTypes.OPEN_BRACKET
                ']' -> TokenTypes.CLOSE_BRACKET
                '<' -> TokenTypes.OPEN_ANGLE
                '>' -> TokenTypes.CLOSE_ANGLE
                else -> TokenTypes.BAD_CHARACTER
            }
        }

        @JvmStatic
        fun hasAdjacentTokenGroups(stream: TokenStream): Boolean {
            // Despite its name, this flag means no content token has been seen yet, so newlines
            // before the first content token never count.
            var firstNewlineInGroup = true
            var newLineCount = 0
            for (token in stream.tokens()) {
                if (token.kind == TokenTypes.EOL) {
                    newLineCount++
                } else if (token.kind != TokenTypes.LIST_BULLET && token.kind != TokenTypes.LIST_NUMBER && token.kind != TokenTypes.WHITE_SPACE) {
                    if (!firstNewlineInGroup && newLineCount > 1) {
                        return true // One or more blank lines found between token groups.
                    }
                    newLineCount = 0
                    firstNewlineInGroup = false
                }
            }
            return false
        }

        @JvmStatic
        fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // The sentinel head and the watchdog are created only once, on first use. The thread
            // is a daemon, so it does not keep the process alive.
            if (AsyncTimeout.head == null) {
                AsyncTimeout.head = AsyncTimeout()
                WatchdogThread("Okio Watchdog").apply { isDaemon = true }.start()
            }

            // Compute node.timeoutAt.
            val now = System.nanoTime()
            // With now=1000, timeoutNanos=500 and a deadline at 1200, timeoutAt becomes
            // 1000+min(500,200)=1200. If neither a timeout nor a deadline is set, the caller broke
            // the precondition and an AssertionError is thrown.
            if (timeoutNanos != 0L && hasDeadline) {
                // Use the earliest of the two timeouts to compute timeoutAt.
                node.timeoutAt = now + Math.min(timeoutNanos, node.deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = node.timeoutAt - now
            var prev = AsyncTimeout.head!!
            while (true) {
                val next = prev.next
                // Comparing remaining times relative to now keeps the order correct even if
                // nanoTime wraps. The strict < places a new node after existing nodes with an
                // equal expiry.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                } else {
                    prev = next
                }
            }
            node.next = prev.next
            prev.next = node
            if (prev === AsyncTimeout.head) {
                AsyncTimeout.condition.signal() // Wake up the watchdog when inserting at the front.
            }
        }

        @JvmStatic
        fun keepPath(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)

        @JvmStatic
        fun expandRuns(
            @Suppress("UNUSED_PARAMETER") owner: CodecHelper?,
            text: String
        ): CharArray {
            var i = 0
            var result = 0
            while (i < text.length) {
                // Even positions (0, 2, ...) hold the repeat counts.
                result += text[i].code
                i += 2
            }

            val value = CharArray(result)
            var j = 0
            i = 0
            while (i < text.length) {
                val c: Char = text[i]
                var count = c.code
                i++
                // Odd positions (1, 3, ...) hold the repeated characters.
                val last = text[i]
                do {
                    value[j++] = last
                    count--
                } while (count > 0)
                i++
            }
            return value
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun takeExpiredTimeout(): AsyncTimeout? {
            // head!! requires that scheduleTimeout has run at least once. A null result tells the
            // caller to call again, and returning head itself signals that the idle period passed.
            val node = AsyncTimeout.head!!.next

            // If the queue is empty, wait for the idle timeout.
            if (node == null) {
                val startNanos = System.nanoTime()
                AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Both conditions must hold: the list is still empty and the full idle time has
                // really elapsed. Early wakeups, or a node inserted meanwhile, give null.
                return if (AsyncTimeout.head!!.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                    AsyncTimeout.head // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            val waitNanos = node.timeoutAt - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // The method returns null even if the node is due by now, so the next call
                // re-checks it.
                AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The head of the queue has timed out. Remove it.
            AsyncTimeout.head!!.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(request: CodecRequest): MediaCodec {
            // The codec name comes from the request's selection, and the trace section includes
            // it. MediaCodec.createByCodecName throws IOException when the codec cannot be
            // created.
            val codecName = (request.selection as CodecSelection).codecName
            Trace.beginSection("createCodec:${codecName}")
            val codec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun decodeBase64(string: String): ByteString? {
            // Ignore trailing '=' padding and whitespace from the input.
            var limit = string.length
            // Only trailing padding and whitespace are trimmed. An '=' in the middle reaches the
            // else branch and makes the result null.
            while (limit > 0) {
                val c = string[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // If the input includes whitespace, this output array will be longer than necessary.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = string[pos]
                val bits: Int
                bits = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits
                inCount++

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            when (inCount % 4) {
                // A single leftover character carries only 6 bits, which is not enough for a byte.
                1 -> return null
                2 -> { // One byte of output.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                // For "TWE=", limit is 3 and word holds the 18 bits of T=19, W=22, E=4. Shifting
                // left by 6 gives 0x4D6100, so the bytes are 0x4D and 0x61, which is "Ma".
                3 -> { // Two bytes of output.
                    out[outCount++] = (word shl 6 shr 16).toByte()
                    out[outCount++] = (word shl 6 shr 8).toByte()
                }
            }
            // A copy is made only when skipped whitespace left the array longer than its content.
            if (outCount == out.size) return ByteString(out)
            return ByteString(out.copyOf(outCount))
        }

        @JvmStatic
        fun decodeHex(string: String): ByteString {
            // An odd length throws IllegalArgumentException. Per-character validity is left to
            // HexUtil.digitValue.
            require(string.length % 2 == 0) { "Unexpected hex string: $string" }

            val result = ByteArray(string.length / 2)
            for (i in result.indices) {
                val d1 = HexUtil.digitValue(string[i * 2]) shl 4
                val d2 = HexUtil.digitValue(string[i * 2 + 1])
                // The high digit is already shifted by 4, so "1f" gives 0x10+0x0f=31.
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(string: String): ByteString {
            val byteString = ByteString(string.toByteArray(Charsets.UTF_8))
            // Cache the source text so it need not be decoded again.
            byteString.utf8 = string
            return byteString
        }

        @JvmStatic
        fun stringToPath(string: String): Path {
            // The text is staged in a Buffer because PathUtil.toPath reads from a Buffer, not from
            // a String.
            val buffer = Buffer()
            buffer.writeUtf8(string)
            return PathUtil.toPath(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): Path = stringToPath(file.toString())

        @JvmStatic
        fun byteStringOf(bytes: ByteArray): ByteString {
            val length = bytes.size
            // With offset 0 and the full length this check always passes. copyOfRange copies the
            // array, so later changes to bytes do not affect the ByteString.
            RangeChecks.checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong())
            return ByteString(bytes.copyOfRange(0, length))
        }
    }
}
