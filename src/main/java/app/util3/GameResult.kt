/*
 * Standalone helpers with no shared state. They cover a saveable Compose scroll state and scroll
 * modifier, and assembling an ad frequency config from stored instants. They also decode packed
 * float bounds, replace an identical span, and read two object-stream blobs whose streams are
 * closed through closeFinally. The rest map stored integers to work-setting codes or states and
 * back.
 */
package app.util3

import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.scrollingContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.geometry.Bounds
import app.network.PackedArrays
import app.network.PackedArraysFactory
import app.reflect.PropertyRef
import app.scores.FavoritesRepository
import app.scores.InstantLambda
import app.thunks.Thunk
import app.ui.support.UriEntry
import app.ui.support.WorkState
import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.ads.AdFrequencyConfig
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import java.io.ObjectInputStream
import java.time.Instant
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Composable
fun rememberScrollState(): ScrollState {
    // The saver restores the offset after recreation; a fresh state starts at offset 0.
    return rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(0)
    }
}

fun Modifier.scrollableLayout(
    scrollState: ScrollState,
    isReverseScrolling: Boolean,
    isVertical: Boolean
): Modifier {
    // Orientation comes from isVertical, and ScrollingLayoutElement is chained after the container
    // so both use the same scrollState.
    return scrollingContainer(
        scrollState,
        if (isVertical) Orientation.Vertical else Orientation.Horizontal,
        isReverseScrolling,
        null,
        scrollState.internalInteractionSource,
        true,
        null,
        null
    ).then(
        ScrollingLayoutElement(scrollState, isVertical)
    )
}

@Suppress("UNCHECKED_CAST")
suspend fun getAdFrequencyConfig(
    adConfiguration: AdConfiguration, favoritesRepository: FavoritesRepository
): AdFrequencyConfig? {
    // Any of the three missing values (the frequency block, its initial minutes or its repeat
    // minutes) makes the whole config null.
    val tier1 = adConfiguration.expandableBannerFrequency ?: return null
    val initialDuration = tier1.initialMinutes?.minutes ?: return null
    val repeatDuration = adConfiguration.expandableBannerFrequency?.repeatMinutes?.minutes ?: return null

    // When no instant is stored, the current time is the start.
    val start = favoritesRepository.loadInstant() ?: Instant.now()
    // The latest instant is read on the repository's dispatcher and may be null.
    val latest = withContext(
        favoritesRepository.dispatcher,
        InstantLambda(favoritesRepository, null, 8) as suspend CoroutineScope.() -> Instant?
    )

    return AdFrequencyConfig(start, latest, initialDuration, repeatDuration)
}

/** Builds bounds from a packed top-left offset and a packed size, each holding two float bit patterns. */
fun longs(topLeft: Long, size: Long): Bounds {
    // The high 32 bits hold left and the low 32 bits top; size packs width and height the same
    // way. Example: left 1.0 and top 2.0 with size 3.0 by 4.0 give right 4.0 and bottom 6.0.
    val left = Float.fromBits((topLeft shr 32).toInt())
    val top = Float.fromBits((topLeft and 0xFFFFFFFFL).toInt())
    return Bounds(
        left, top, Float.fromBits((size shr 32).toInt()) + left,
        Float.fromBits((size and 0xFFFFFFFFL).toInt()) + top
    )
}

fun SpannableStringBuilder.setSpanInternal(
    what: Any,
    start: Int,
    end: Int
) {
    // Only spans of the new span's class overlapping the range are looked at.
    val spans = getSpans(start, end, what.javaClass)

    spans.forEach { existingSpan ->
        val spanStart = getSpanStart(existingSpan)
        val spanEnd = getSpanEnd(existingSpan)

        // A span is removed only when it covers exactly the same range with exclusive-exclusive
        // flags, so re-applying replaces it instead of stacking a duplicate; other spans stay.
        if (spanStart == start && spanEnd == end) {
            val spanFlags = getSpanFlags(existingSpan)
            if (spanFlags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                removeSpan(existingSpan)
            }
        }
    }

    setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun deserializePackedArrays(blob: ByteArray): PackedArrays {
    // Below API 28, or for an empty blob, nothing is read and an empty PackedArrays is returned.
    if (Build.VERSION.SDK_INT < 28 || blob.isEmpty()) return PackedArrays(null)

    val bais = ByteArrayInputStream(blob)
    var baisCause: Throwable? = null
    try {
        val ois = ObjectInputStream(bais)
        var oisCause: Throwable? = null
        try {
            // Expected layout: a count and that many coordinate ints, then a count and that many
            // flag ints; the factory takes flags first.
            val coordCount = ois.readInt()
            val coordinates = IntArray(coordCount) { ois.readInt() }
            val flags = IntArray(ois.readInt()) { ois.readInt() }

            return PackedArraysFactory.create(flags, coordinates)
        } catch (t: Throwable) {
            // Keeping the cause lets closeFinally attach a close failure as suppressed instead of
            // hiding this exception.
            oisCause = t
            throw t
        } finally {
            closeFinally(ois, oisCause)
        }
    } catch (t: Throwable) {
        baisCause = t
        throw t
    } finally {
        // The object stream is closed first, then the byte stream.
        closeFinally(bais, baisCause)
    }
}

fun deserializeUriSet(blob: ByteArray): LinkedHashSet<UriEntry> {
    val set = LinkedHashSet<UriEntry>()
    if (blob.isEmpty()) return set

    val bais = ByteArrayInputStream(blob)
    var baisCause: Throwable? = null
    try {
        try {
            val ois = ObjectInputStream(bais)
            var oisCause: Throwable? = null
            try {
                // Expected layout: a count, then per entry a UTF string for the URI and a boolean.
                val size = ois.readInt()
                for (index in 0 until size) {
                    val uri = Uri.parse(ois.readUTF())
                    val triggeredForDescendants = ois.readBoolean()
                    set.add(UriEntry(triggeredForDescendants, uri))
                }
            } catch (t: Throwable) {
                oisCause = t
                throw t
            } finally {
                closeFinally(ois, oisCause)
            }
        } catch (e: IOException) {
            // A read IOException is printed and swallowed, so entries read before it are still
            // returned.
            e.printStackTrace()
        }
    } catch (t: Throwable) {
        baisCause = t
        throw t
    } finally {
        closeFinally(bais, baisCause)
    }
    return set
}

/** Closes [closeable]; when [cause] is given, a failure while closing is added to it as suppressed. */
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    // A null closeable is ignored; with no cause, a close failure propagates normally.
    if (closeable != null) {
        if (cause == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

/**
 * Returns the thunk's result; the property reference is not used.
 */
fun Thunk.getValue(p: PropertyRef): Any? = invoke()

fun backoffPolicyFromInt(value: Int): Int {
    // Only 0 and 1 are accepted, becoming 1 and 2.
    return when (value) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
    }
}

fun networkTypeFromInt(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> {
            // Value 5 maps to 6 only on API 30 and above; elsewhere it throws like any unknown
            // value.
            if (Build.VERSION.SDK_INT < 30 || value != 5) {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            6
        }
    }
}

fun outOfQuotaPolicyFromInt(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
    }
}

fun workStateFromInt(value: Int): WorkState {
    // Values outside 0 to 5 throw.
    return when (value) {
        0 -> WorkState.ENQUEUED
        1 -> WorkState.RUNNING
        2 -> WorkState.SUCCEEDED
        3 -> WorkState.FAILED
        4 -> WorkState.BLOCKED
        5 -> WorkState.CANCELLED
        else -> throw IllegalArgumentException("Could not convert $value to State")
    }
}

fun workStateToInt(state: WorkState): Int {
    // Ordinals 0 to 5 map to the same integers; any higher ordinal throws.
    return when (state.ordinal) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw NoWhenBranchMatchedException()
    }
}
