/*
 * Small stateless helpers: string concatenation and StringBuilder builders, hash-combining steps,
 * null checks keyed on a zero Int, a five-value BuildInfo check, a one-entry class map with an
 * unmodifiable copy, a resource closer and a warning logger. No helper shares state with another;
 * each call stands alone.
 */
package app.util2

import app.runtime.RuntimeErrors
import app.support.BuildInfo
import app.support.LogSink
import kotlin.jvm.internal.Intrinsics

abstract class CodeUtils

fun String.concatTwo(other: String): String = this + other

// A zero receiver marks a null value; throws "<expression> must not be null".
fun Int.checkNotNull(expression: String) {
    if (this == 0) {
        // A non-zero receiver returns without effect; zero throws at once.
        Intrinsics.checkNotNullExpressionValue(null, expression)
    }
}

/**
 * Adds the offset to the float's hash code, then multiplies. Int arithmetic wraps silently on
 * overflow.
 */
fun Float.hashFloat(offset: Int, multiplier: Int): Int {
    return (hashCode() + offset) * multiplier
}

/**
 * An Int's hash code is the Int itself, so 5.hashInt(3, 31) is (5 + 3) * 31 = 248.
 */
fun Int.hashInt(offset: Int, multiplier: Int): Int {
    return (hashCode() + offset) * multiplier
}

/**
 * The receiver is the running hash: 7.hashLong(31, 2L) is (2 + 7) * 31 = 279.
 */
fun Int.hashLong(multiplier: Int, other: Long): Int {
    return (other.hashCode() + this) * multiplier
}

/**
 * A Boolean hashes to 1231 for true and 1237 for false, so 0.hashBoolean(31, true) is 38161.
 */
fun Int.hashBoolean(multiplier: Int, other: Boolean): Int {
    return (other.hashCode() + this) * multiplier
}

/**
 * Returns the exception without a message and does not throw it; the caller must throw.
 */
fun Any.classCastException(): ClassCastException = ClassCastException()

/**
 * The parts are joined as startMessage, receiver, endMessage, int1, so 3.concatWithInts(4, "a=",
 * ", b=") gives "a=3, b=4".
 */
fun Int.concatWithInts(int1: Int, startMessage: String, endMessage: String): String {
    return "" + startMessage + this + endMessage + int1
}

/**
 * The string comes first: 7.concatIntAndString("x") gives "x7".
 */
fun Int.concatIntAndString(rawRawValue: String): String {
    return "" + rawRawValue + this
}

fun String.concat(other: String): String = this + other

fun String.concatThree(other: String, other2: String): String {
    return this + other + other2
}

/**
 * Appends to the receiver itself, so the builder keeps growing, and returns all of its contents,
 * not just the two new parts.
 */
fun StringBuilder.appendFloatChar(other: Float, other2: Char): String {
    append(other)
    append(other2)
    return toString()
}

fun StringBuilder.appendBooleanString(other: Boolean, other2: String): String {
    append(other)
    append(other2)
    return toString()
}

/**
 * For example, (2, 3, "(", ",", ")") builds "(2,3)"; the builder is returned so callers can keep
 * appending.
 */
fun buildStringBuilder5(v1: Int, v2: Int, prefix: String, sep1: String, sep2: String): StringBuilder {
    return StringBuilder(prefix).append(v1).append(sep1).append(v2).append(sep2)
}

fun buildStringBuilder3(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun buildStringBuilder5Mixed(i: Int, s1: String, mid: String, s3: String, end: String): StringBuilder {
    return StringBuilder(s1).append(i).append(mid).append(s3).append(end)
}

fun newStringBuilder(prefix: String): StringBuilder {
    return StringBuilder().append(prefix)
}

/**
 * The long is placed between start and after.
 */
fun buildWithLong(start: String, after: String, theLong: Long): StringBuilder {
    return StringBuilder(start).append(theLong).append(after)
}

fun appendThree(start: String, m2: String, end: String): StringBuilder {
    return StringBuilder(start).append(m2).append(end)
}

fun appendFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
    return StringBuilder(a).append(b).append(c).append(d).append(e)
}

/**
 * Returns a mutable HashMap with one entry, keyed by the receiver class.
 */
fun Class<*>.singletonMap(value: Any): HashMap<Class<*>, Any> {
    val m = HashMap<Class<*>, Any>()
    m[this] = value
    return m
}

/**
 * The receiver is copied first, so later changes to it don't show through; writing to the returned
 * view throws UnsupportedOperationException.
 */
fun <K, V> HashMap<K, V>.unmodifiableCopy(): Map<K, V> {
    return java.util.Collections.unmodifiableMap(HashMap(this))
}

/**
 * The Nothing return type means this call never returns normally.
 */
fun String.unreachable(): Nothing = RuntimeErrors.fail(this)

fun Int.checkAllNonNegative(nonNegativeParam: Int, nonNegativeParam2: Int, nonNegativeParam3: Int, nonNegativeParam4: Int) {
    BuildInfo.check(this)
    BuildInfo.check(nonNegativeParam)
    BuildInfo.check(nonNegativeParam2)
    BuildInfo.check(nonNegativeParam3)
    BuildInfo.check(nonNegativeParam4)
}

// A zero receiver marks a null parameter value.
fun Int.checkNotNullWithMessage(parameterName: String) {
    if (this == 0) {
        Intrinsics.checkNotNullParameter(null, parameterName)
    }
}

fun AutoCloseable.closeResource() {
    when (this) {
        is AutoCloseable -> close()
        is java.util.concurrent.ExecutorService -> {
            this@closeResource.run {
                if (this == java.util.concurrent.ForkJoinPool.commonPool() ||
                    this.isTerminated) return@run
                this.shutdown() // Disable new tasks from being submitted
                var interrupted = false
                while (!this.isTerminated) {
                    try {
                        this.awaitTermination(1, java.util.concurrent.TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            this.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        is android.content.res.TypedArray -> recycle()
        is android.media.MediaMetadataRetriever -> release()
        is android.media.MediaDrm -> release()
        else -> throw IllegalArgumentException()
    }
}

/**
 * Logs the receiver followed by suffix as a warning under tag, so "a".appendWithPrefix("b", "T")
 * logs "ab".
 */
fun String.appendWithPrefix(suffix: String, tag: String) {
    LogSink.w(tag, StringBuilder(this).append(suffix).toString())
}

/**
 * A null v is appended as the text "null".
 */
fun StringBuilder.appendAll(s1: String, color: String, v: Int?, s2: String) {
    append(s1)
    append(color)
    append(v)
    append(s2)
}
