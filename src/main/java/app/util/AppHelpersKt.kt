/*
 * Collects standalone top-level helpers that share no state except the mutable cachedProvider
 * field, so they can be called in any order. The parsing helpers turn inline link syntax and media
 * type strings into node and type objects, and readHeaders consumes fields in the same order
 * writeHeaders emits them: three values, a count, then name:value lines. Other helpers build
 * picker states from schedule weeks or days, pull a metadata record out of a mapped buffer,
 * binary-search line lists by offset or vertical position, and gather tracking URLs for an event
 * before passing them to sendEventRequest. The compose functions first fold per-argument change
 * bits into a dirty mask, then either run their body or skip it.
 */
package app.util

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.compose.material.AnchoredDragFinishedSignal
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dates.dayFormatter
import app.dates.formatDayLabel
import app.dates.formatMonthDay
import app.picker.WeekItem
import app.picker.WeekPickerState
import app.repository.TeamRecordMap
import app.repository.TeamRepository
import app.scores.AppConfig
import app.scores.AppStrings
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.time.isToday
import app.time.isoDateLabel
import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.player.baseball.Pitcher
import com.selterex.domain.model.player.getFirstInitialLast
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.team.Team
import com.selterex.domain.response.StandingsSection
import com.sports.schedules.football.ncaa.R
import java.io.File
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

@JvmField
var cachedProvider: w0.f_2? = null

/**
 * Pairs the type with INVARIANT variance, which gives the same projection as
 * KTypeProjection.invariant(this).
 */
fun KType.invariantProjection(): KTypeProjection =
    KTypeProjection(KVariance.INVARIANT, this)

/**
 * Each enum mode is passed through to the standard lazy factory unchanged, and because the when
 * covers all three constants it needs no else branch.
 */
fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
    LazyThreadSafetyMode.PUBLICATION -> lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
    LazyThreadSafetyMode.NONE -> lazy(LazyThreadSafetyMode.NONE, initializer)
}

/**
 * The one-argument lazy overload uses SYNCHRONIZED mode, so the result matches
 * createLazy(SYNCHRONIZED, initializer).
 */
fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> =
    lazy(initializer)

/**
 * Only IllegalArgumentException, which parseMediaType throws for a missing subtype or a malformed
 * parameter, is turned into null; any other exception still propagates.
 */
fun String.toMediaTypeOrNull(): kc.x_2? = try {
    parseMediaType()
} catch (_: IllegalArgumentException) {
    null
}

/**
 * Parses a link that follows already-matched link text: an opening lparen, an optional
 * destination, an optional title and a closing rparen, each of which may be preceded by one eol.
 * Any mismatch returns null, so the caller can fall back to treating the text as plain content.
 */
fun parseInlineLink(iterator: H2.v_2): Qc.c_2? {
    val lparen = Fc.b_2.K
    val rparen = Fc.b_2.L
    val eol = Fc.b_2.T
    val startIndex = iterator.b
    // Without link text there is nothing to attach a destination to, so the parse stops here.
    val linkText = a.a_2.K(iterator) ?: return null
    val afterText = linkText.a
    if (afterText.q() != lparen) {
        return null
    }

    // The step past afterText is taken twice before the first check, and a single eol is tolerated
    // at each gap between parts.
    var current = afterText.c().c()
    if (current.o() == eol) {
        current = current.c()
    }
    val emptyNodes = emptyList<Qc.d_2>()

    // Link destination, either bracketed or a run of non-space characters with balanced parentheses.
    val destination: Qc.c_2? = if (current.o() != eol && current.o() != rparen) {
        val destinationStart = current.b
        val bracketed = current.o() == Fc.b_2.O
        // A bracketed destination starts one step past the opening bracket and runs until
        // Fc.b_2.P. An unbracketed one allows exactly one level of nested parentheses.
        var cursor = if (bracketed) current.c() else current
        var openParen = false
        while (cursor.o() != null && (!bracketed || cursor.o() != Fc.b_2.P)) {
            if (!bracketed) {
                if (cursor.o() == lparen) {
                    // A second lparen while one is still open ends the scan; because openParen
                    // stays true, the destination is then rejected below.
                    if (openParen) {
                        break
                    }
                    openParen = true
                }
                val nextType = cursor.q()
                val nextChar = cursor.e(1)
                // An unbracketed destination ends before a NUL, a space character, any character
                // accepted by w5.b_2.F, or the end of input.
                if (nextChar == '\u0000' || Character.isSpaceChar(nextChar) || w5.b_2.F(nextChar) || nextType == null) {
                    break
                }
                // An rparen with no open nested paren is the link's own closing paren, so it ends
                // the destination; otherwise it just closes the nested one.
                if (nextType == rparen) {
                    if (!openParen) {
                        break
                    }
                    openParen = false
                }
            }
            cursor = cursor.c()
        }
        // Running off the end, or leaving a nested paren unclosed, makes the destination null
        // instead of failing the whole link; the final rparen check then decides the outcome.
        if (cursor.o() != null && !openParen) {
            Qc.c_2(cursor, listOf(Qc.d_2(destinationStart..cursor.b + 1, Fc.b_2.o)), emptyNodes)
        } else {
            null
        }
    } else {
        null
    }
    if (destination != null) {
        current = destination.a.c()
        if (current.o() == eol) {
            current = current.c()
        }
    }

    // Link title, delimited by quotes or by parentheses.
    val title: Qc.c_2? = if (current.o() != eol) {
        val titleStart = current.b
        // The title closes on the same quote type that opened it, or on rparen when it opened with
        // lparen; any other opener means there is no title.
        val closingType = if (current.o() == Fc.b_2.I || current.o() == Fc.b_2.J) {
            current.o()
        } else if (current.o() == lparen) {
            rparen
        } else {
            null
        }
        if (closingType == null) {
            null
        } else {
            var cursor = current.c()
            // Title scanning does not stop at eol, so a title may span lines until its closing
            // type or the end of input.
            while (cursor.o() != null && cursor.o() != closingType) {
                cursor = cursor.c()
            }
            if (cursor.o() != null) {
                Qc.c_2(cursor, listOf(Qc.d_2(titleStart..cursor.b + 1, Fc.b_2.p)), emptyNodes)
            } else {
                null
            }
        }
    } else {
        null
    }
    if (title != null) {
        current = title.a.c()
        if (current.o() == eol) {
            current = current.c()
        }
    }

    // After the optional parts, the cursor must be on rparen, otherwise the whole construct is not
    // a link.
    if (current.o() != rparen) {
        return null
    }
    val withDestination = linkText.b + (destination?.b ?: emptyNodes)
    val withTitle = withDestination + (title?.b ?: emptyNodes)
    // Nodes are ordered as link text, destination, title, then one node spanning from startIndex
    // through the closing paren.
    val allNodes = withTitle + Qc.d_2(startIndex..current.b + 1, Fc.b_2.r)
    return Qc.c_2(current, allNodes, linkText.c)
}

/**
 * The file name gets a fixed suffix, so "settings" becomes settings.preferences_pb, and o1.d_2.d0
 * resolves it against this context.
 */
fun Context.preferencesDataStoreFile(name: String): File =
    o1.d_2.d0(this, name + ".preferences_pb")

/**
 * Builds a one-line pitcher summary, returning an empty string when the name part is blank so that
 * callers can drop the line entirely.
 */
fun Pitcher.reportString(label: String?): String {
    if (getFirstInitialLast(this).isBlank()) return ""

    // Each piece is added only when present: label "W", name part N, record "10-2" and era "2.50"
    // produce "W: N (10-2) 2.50", while a null label and blank stats produce just N.
    val statsPrefix = label?.let { "$it: " } ?: ""
    val recordSuffix = if (!stats?.record.isNullOrBlank()) " (${stats?.record})" else ""
    val eraSuffix = if (!stats?.era.isNullOrBlank()) " ${stats?.era}" else ""

    return statsPrefix + getFirstInitialLast(this) + recordSuffix + eraSuffix
}

fun Bundle.putNullString(key: String) {
    putString(key, null)
}

/**
 * A member function beats an extension with the same signature, so this call reaches
 * Bundle.putBundle itself and does not recurse; the same holds for putString and putStringArray
 * below.
 */
fun Bundle.putBundle(key: String, value: Bundle) {
    putBundle(key, value)
}

fun Bundle.putString(key: String, value: String) {
    putString(key, value)
}

fun Bundle.putStringArray(key: String, value: Array<String>) {
    putStringArray(key, value)
}

/**
 * Bundle only accepts an ArrayList, so a copy is made only when the list is some other List
 * implementation; an existing ArrayList is passed as is.
 */
fun Bundle.putStringArrayList(key: String, value: List<String>) {
    putStringArrayList(
        key,
        if (value is ArrayList<String>) value else ArrayList(value)
    )
}

/**
 * Builds one picker item per week plus the index of the selected week, which defaults to 0 when it
 * is null or absent from the set.
 */
fun Set<ScheduleWeek>.createWeekPickerState(selectedWeek: ScheduleWeek?): WeekPickerState {
    val sortedWeeks = map { week ->
        WeekItem(
            value = week.weekId,
            label = week.name,
            dateRangeLabel = run {
                val start = week.firstGameStartDate
                val end = week.lastGameStartDate
                // Only month and day are compared: a one-day week gives "<month> 5", the 3rd to
                // the 9th of one month gives "<month> 3-9", and the 28th to the 3rd of the next
                // month gives "<m1> 28-<m2> 3", with each month part taken from formatMonthDay.
                when {
                    start.monthValue == end.monthValue && start.dayOfMonth == end.dayOfMonth ->
                        "${start.formatMonthDay()} ${start.dayOfMonth}"

                    start.monthValue == end.monthValue ->
                        "${start.formatMonthDay()} ${start.dayOfMonth}-${end.dayOfMonth}"

                    else ->
                        "${start.formatMonthDay()} ${start.dayOfMonth}-${end.formatMonthDay()} ${end.dayOfMonth}"
                }
            }
        )
    }

    return WeekPickerState(
        items = w5.b_2.M(sortedWeeks),
        selectedIndex = indexOf(selectedWeek).takeIf { it != -1 } ?: 0
    )
}

/**
 * Reads a metadata record from a buffer holding a tagged-table file. A duplicate is used, so the
 * caller's position and byte order stay unchanged. Any layout that does not lead to a matching
 * record ends in IOException.
 */
@Throws(IOException::class)
fun MappedByteBuffer.readMetadata(): N1.b_2 {
    val buffer = duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)
    // Skips a 4-byte header field, then reads the table count as an unsigned 16-bit value.
    buffer.position(buffer.position() + 4)

    val tableCount = buffer.short.toInt() and 0xffff
    // More than 100 tables is treated as unreadable input rather than scanned.
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }

    // Skips the rest of the header; each 16-byte directory entry is then a tag, 4 skipped bytes,
    // an unsigned 32-bit offset and 4 more skipped bytes.
    buffer.position(buffer.position() + 6)
    var metaOffset = -1L
    for (index in 0 until tableCount) {
        val tag = buffer.int
        buffer.position(buffer.position() + 4)
        // The mask reads the offset as unsigned, so a value of 0x80000000 stays positive rather
        // than turning negative.
        val offset = buffer.int.toLong() and 0xffffffffL
        buffer.position(buffer.position() + 4)
        // "meta" table
        if (tag == 1835365473) {
            metaOffset = offset
            break
        }
    }

    if (metaOffset != -1L) {
        // Net effect is to move the buffer to metaOffset; the following 12 bytes are skipped
        // before the record count.
        buffer.position(buffer.position() + (metaOffset - buffer.position()).toInt())
        buffer.position(buffer.position() + 12)
        val recordCount = buffer.int.toLong() and 0xffffffffL
        var record = 0
        // Each 12-byte record is a tag, an offset relative to the start of the meta table, and a
        // third int that is read only to advance.
        while (record < recordCount) {
            val tag = buffer.int
            val recordOffset = buffer.int.toLong() and 0xffffffffL
            buffer.int
            // "Emji" or "emji" record
            if (tag == 1164798569 || tag == 1701669481) {
                // Record offsets are relative to the meta table, so an offset of 40 with
                // metaOffset 1000 moves the buffer to 1040.
                buffer.position((recordOffset + metaOffset).toInt())
                val metadata = N1.b_2()
                // The record body is little-endian, unlike the big-endian directory before it.
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // The int at the current position is an offset from that position to the root. For
                // example, at position 200 holding 16 the root is 216, and if the int at 216 is
                // 10, then b is 206 and c is the short stored there.
                val rootPosition = buffer.position() + buffer.getInt(buffer.position())
                metadata.d = buffer
                metadata.a = rootPosition
                metadata.b = rootPosition - buffer.getInt(rootPosition)
                metadata.c = metadata.d.getShort(metadata.b).toInt()
                return metadata
            }
            record++
        }
    }

    throw IOException("Cannot read metadata.")
}

/**
 * Rebuilds a header record from values taken in order through o(Long.MAX_VALUE): status, two
 * counts, a header count, then that many name:value lines. This is the order writeHeaders emits.
 */
fun Cc.D_2.readHeaders(): A4.v_2 {
    val status = o(Long.MAX_VALUE).toInt()
    val bytesWritten = o(Long.MAX_VALUE).toLong()
    val skippedBytes = o(Long.MAX_VALUE).toLong()
    val headers = LinkedHashMap<String, MutableList<String>>()

    val headerCount = o(Long.MAX_VALUE).toInt()
    for (index in 0 until headerCount) {
        val line = o(Long.MAX_VALUE)
        // Only the first colon splits the line, so the value "a:b" in "x:a:b" survives; a line
        // with no colon fails require with IllegalArgumentException.
        val separatorIndex = line.indexOf(':')
        require(separatorIndex != -1) { "Unexpected header: $line" }
        // Names are trimmed and lowercased with Locale.ROOT so the result does not depend on the
        // device locale, but values keep their leading spaces.
        val name = line.substring(0, separatorIndex).trim().lowercase(Locale.ROOT)
        val value = line.substring(separatorIndex + 1)
        // Repeated names collect their values in arrival order, and LinkedHashMap keeps names in
        // first-seen order.
        headers.getOrPut(name) { ArrayList() }.add(value)
    }

    return A4.v_2(status, bytesWritten, skippedBytes, A4.t_2(headers.toMap()), null, null)
}

/**
 * Returns a new set and leaves the receiver untouched: {1,2} toggled with 2 gives {1}, and toggled
 * with 3 gives {1,2,3}.
 */
fun <T> Set<T>.toggleElement(value: T): Set<T> {
    val result = toMutableSet()
    if (result.contains(value)) {
        result.remove(value)
        return result
    }
    result.add(value)
    return result
}

fun resolveAttributeResourceId(context: Context, attr: Int): Int {
    // Looks up attr within the android.R.style.Animation_Activity style; getResourceId returns the
    // -1 default when the style does not define it.
    val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    val resourceId = array.getResourceId(0, -1)
    // A TypedArray has to be recycled after use, so the id is copied out first.
    array.recycle()
    return resourceId
}

// Bits of defaults mark arguments that take their default value.
fun createOptions(usage: Int, isRaw: Boolean, upperBound: Xa.F_2?, defaults: Int): Ya.a_2 {
    val raw = if ((defaults and 1) != 0) false else isRaw
    val secondFlag = (defaults and 2) == 0
    val bound = if ((defaults and 4) != 0) null else upperBound
    val visited = if (bound != null) H4.a_2.P(bound) else null
    return Ya.a_2(usage, secondFlag, raw, visited, 34)
}

/**
 * Writes a, b and c each followed by byte 10, then the total number of values, then one name:value
 * line per value. Header {x:[1,2]} therefore yields count 2 and lines x:1 and x:2, which
 * readHeaders groups back under x.
 */
fun A4.v_2.writeHeaders(sink: Cc.C_2) {
    sink.R(a.toLong())
    sink.writeByte(10)
    sink.R(b)
    sink.writeByte(10)
    sink.R(c)
    sink.writeByte(10)
    val entries = d.a.entries
    // The count is the number of values, not distinct names, because readHeaders reads exactly
    // that many lines.
    sink.R(entries.sumOf { (_, values) -> values.size }.toLong())
    sink.writeByte(10)
    for ((name, values) in entries) {
        for (value in values) {
            sink.w(name)
            sink.w(":")
            sink.w(value)
            sink.writeByte(10)
        }
    }
}

/**
 * Runs a popup body whose j1.n_2 layout object is kept across recompositions and rebuilt only when
 * the view or density changes.
 */
fun composeAndroidView(
    onDismissRequest: () -> Unit,
    positionProvider: j1.m_2,
    content: f0.d_2,
    composer: X.n_2,
    changed: Int
) {
    composer.W(-2032877254)
    // For each argument, bits already set in changed are kept; otherwise composer.i or composer.g
    // picks the higher bit. With changed 0 and all three true, dirty becomes 4 | 32 | 256 = 292.
    var dirty = if ((changed and 6) == 0) (if (composer.i(onDismissRequest)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(positionProvider)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(content)) 256 else 128)
    }
    // The second argument is false only when bit 0 is clear and bits 1, 4 and 7 are all set,
    // because 146 is mask 0x93 with bit 0 removed.
    if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
        val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
        val density = composer.k(J0.p0_2.h) as f1.c_2
        val layoutDirection = composer.k(J0.p0_2.n) as f1.m_2
        val compositionContext = X.b_2.w(composer)
        val currentContent = X.b_2.x(content, composer)
        val popupId = w5.b_2.H(arrayOf<Any>(), null, j1.c_2.b, composer, 3072, 6) as UUID
        val invalid = composer.g(view) or composer.g(density)
        var remembered = composer.H()
        val empty = X.j.a
        // A new layout is built when composer.g reports a change in view or density, or when the
        // stored slot from composer.H() is still the X.j.a sentinel.
        if (invalid || remembered === empty) {
            val created = j1.n_2(onDismissRequest, positionProvider, view, layoutDirection, density, popupId)
            val wrappedContent = f0.d_2(true, 488261145, U.c_2(currentContent, 1))
            val popupView = created.x
            popupView.setParentCompositionContext(compositionContext)
            popupView.A.setValue(wrappedContent)
            popupView.E = true
            // This check comes after setParentCompositionContext, so it throws only when
            // popupView.d is still null and the view is not attached to a window.
            if (popupView.d == null && !popupView.isAttachedToWindow) {
                throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
            }
            popupView.d()
            composer.f0(created)
            remembered = created
        }
        val popupLayout = remembered as j1.n_2
        val layoutChanged = composer.i(popupLayout)
        var disposeEffect = composer.H()
        if (layoutChanged || disposeEffect === empty) {
            disposeEffect = j1.a_2(popupLayout, 0)
            composer.f0(disposeEffect)
        }
        @Suppress("UNCHECKED_CAST")
        X.b_2.d(popupLayout, disposeEffect as (Any?) -> Any?, composer)
        // The update effect is recreated when the layout, onDismissRequest (bit pattern 4),
        // positionProvider (bit pattern 32) or layoutDirection changed.
        val updateChanged = composer.i(popupLayout) or ((dirty and 0xe) == 4) or
            ((dirty and 0x70) == 32) or composer.g(layoutDirection)
        var updateEffect = composer.H()
        if (updateChanged || updateEffect === empty) {
            val update = Ab.d_2(popupLayout, onDismissRequest, positionProvider, layoutDirection, 2)
            composer.f0(update)
            updateEffect = update
        }
        @Suppress("UNCHECKED_CAST")
        X.b_2.h(updateEffect as () -> Unit, composer)
    } else {
        composer.N()
    }
    val scope = composer.r()
    if (scope != null) {
        // The original arguments and changed are captured in G0.a0_2, which is stored in scope.d
        // whenever composer.r() is non-null.
        scope.d = G0.a0_2(onDismissRequest, positionProvider, content, changed, 7)
    }
}

/**
 * Checks run in order, so a detached view reports notAttached even when it is also gone or
 * transparent, and null means none of the listed reasons apply.
 */
private fun View.visibilityReason(): String? = when {
    !isAttachedToWindow -> "notAttached"
    visibility == View.GONE -> "viewGone"
    visibility == View.INVISIBLE -> "viewInvisible"
    visibility != View.VISIBLE -> "viewNotVisible"
    alpha == 0.0f -> "viewAlphaZero"
    else -> null
}

/**
 * Runs the horizontal body with default-argument handling. Bits in defaults (1 for modifier, 2 for
 * state, 0x10 for horizontalArrangement) mark which arguments are replaced by fallbacks before
 * a.a_2.b receives the resolved values.
 */
fun composeSurface(
    modifier: j0.r_2?,
    state: D.E_2?,
    contentPadding: B.b0_2?,
    horizontalArrangement: B.k_2?,
    verticalAlignment: j0.d_2?,
    flingBehavior: x.I_2?,
    userScrollEnabled: Boolean,
    overscrollEffect: v.f_2?,
    content: (Any?) -> Unit,
    composer: X.n_2,
    changed: Int,
    defaults: Int
) {
    composer.W(53695811)
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    var dirty: Int
    // A defaulted modifier is forced to bit pattern 6 so that it never counts as changed.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer.g(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    var currentState = state
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if ((defaults and 2) == 0 && composer.g(state)) 32 else 16)
    }
    // The padding and alignment slots are ORed in as fixed patterns without consulting composer,
    // as are the fling and overscroll slots below.
    var dirtyArrangement = dirty or 0xd80
    var currentArrangement = horizontalArrangement
    if ((changed and 0x6000) == 0) {
        dirtyArrangement = dirtyArrangement or
            (if ((defaults and 0x10) == 0 && composer.g(horizontalArrangement)) 16384 else 8192)
    }
    var dirtyFling = 0x30000 or dirtyArrangement
    if ((0x180000 and changed) == 0) {
        dirtyFling = 0xb0000 or dirtyArrangement
    }
    var dirtyAll = 0xc00000 or dirtyFling
    if ((0x6000000 and changed) == 0) {
        dirtyAll = 0x2c00000 or dirtyFling
    }
    if ((0x30000000 and changed) == 0) {
        dirtyAll = dirtyAll or (if (composer.i(content)) 536870912 else 268435456)
    }
    var enabled = userScrollEnabled
    val resolvedFling: x.I_2?
    val resolvedOverscroll: v.f_2?
    val resolvedAlignment: j0.d_2?
    val resolvedPadding: B.b0_2?
    if (composer.K(dirtyAll and 1, (0x12492493 and dirtyAll) != 306783378)) {
        composer.P()
        val flags: Int
        // When bit 0 of changed is set and composer.w() is false, the passed arguments are kept,
        // and only the dirty bits of defaulted slots are cleared.
        if ((changed and 1) != 0 && !composer.w()) {
            composer.N()
            if ((defaults and 2) != 0) {
                dirtyAll = dirtyAll and 0x70.inv()
            }
            resolvedAlignment = verticalAlignment
            resolvedFling = flingBehavior
            resolvedOverscroll = overscrollEffect
            flags = (if ((defaults and 0x10) != 0) dirtyAll and 0xe000.inv() else dirtyAll) and 0xf1c7ffff.toInt()
            resolvedPadding = contentPadding
        } else {
            // In this branch each defaulted argument is replaced: padding becomes four zeros,
            // alignment becomes j0.c_2.D, overscroll comes from v.Z_2.a, and enabled is forced to
            // true.
            currentModifier = if (modifierDefault != 0) j0.o_2.b else currentModifier
            if ((defaults and 2) != 0) {
                currentState = D.H_2.a(0, composer, 3)
                dirtyAll = dirtyAll and 0x70.inv()
            }
            resolvedPadding = B.b0_2(0f, 0f, 0f, 0f)
            if ((defaults and 0x10) != 0) {
                val start = B.m_2.b
                dirtyAll = dirtyAll and 0xe000.inv()
                currentArrangement = start
            }
            val alignment = j0.c_2.D
            val decay = t.Q.a(composer)
            val decayChanged = composer.g(decay)
            var fling = composer.H()
            // The fling object is rebuilt only when decay changes or the stored slot is still the
            // X.j.a sentinel; otherwise the stored instance from composer.H() is reused.
            if (decayChanged || fling === X.j.a) {
                fling = x.j(decay)
                composer.f0(fling)
            }
            resolvedOverscroll = v.Z_2.a(composer)
            flags = dirtyAll and 0xf1c7ffff.toInt()
            resolvedFling = fling as x.j
            enabled = true
            resolvedAlignment = alignment
        }
        composer.q()
        a.a_2.b(
            currentModifier, currentState, resolvedPadding, true, resolvedFling, enabled, resolvedOverscroll,
            resolvedAlignment, currentArrangement, null, null, content, composer,
            ((flags shl 12) and 0x70000000) or
                ((flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or (flags and 0x1c00) or
                    ((flags shr 3) and 0x380000)),
            ((flags shr 12) and 0xe) or ((flags shr 18) and 0x1c00),
            6400
        )
    } else {
        composer.N()
        resolvedPadding = contentPadding
        resolvedFling = flingBehavior
        resolvedOverscroll = overscrollEffect
        resolvedAlignment = verticalAlignment
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = D.b_2(
            currentModifier, currentState, resolvedPadding, currentArrangement, resolvedAlignment, resolvedFling,
            enabled, resolvedOverscroll, content, changed, defaults
        )
    }
}

/**
 * Vertical counterpart of composeSurface with no defaults parameter: modifier, state and content
 * always feed the dirty mask, and every other slot uses a fixed pattern.
 */
fun composeCard(
    modifier: j0.r_2?,
    state: D.E_2?,
    contentPadding: B.b0_2?,
    verticalArrangement: B.i_2?,
    horizontalAlignment: j0.i_2?,
    flingBehavior: x.I_2?,
    userScrollEnabled: Boolean,
    overscrollEffect: v.f_2?,
    content: (Any?) -> Unit,
    composer: X.n_2,
    changed: Int
) {
    composer.W(-1884325601)
    val dirty = changed or (if (composer.g(modifier)) 4 else 2) or (if (composer.g(state)) 32 else 16) or
        0x2cb2d80 or (if (composer.i(content)) 536870912 else 268435456)
    var enabled = userScrollEnabled
    val resolvedOverscroll: v.f_2?
    val resolvedAlignment: j0.i_2?
    val resolvedFling: x.I_2?
    val resolvedArrangement: B.i_2?
    val resolvedPadding: B.b0_2?
    if (composer.K(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composer.P()
        val flags: Int
        // As in composeSurface, the caller's values are kept when bit 0 of changed is set and
        // composer.w() is false; otherwise padding, arrangement, alignment, fling and overscroll
        // fall back, and enabled is forced to true.
        if ((changed and 1) != 0 && !composer.w()) {
            composer.N()
            flags = dirty and 0xf1c71fff.toInt()
            resolvedPadding = contentPadding
            resolvedArrangement = verticalArrangement
            resolvedAlignment = horizontalAlignment
            resolvedFling = flingBehavior
            resolvedOverscroll = overscrollEffect
        } else {
            resolvedPadding = B.b0_2(0f, 0f, 0f, 0f)
            val top = B.m_2.a
            resolvedAlignment = j0.c_2.A
            val decay = t.Q.a(composer)
            val decayChanged = composer.g(decay)
            var fling = composer.H()
            if (decayChanged || fling === X.j.a) {
                fling = x.j(decay)
                composer.f0(fling)
            }
            resolvedOverscroll = v.Z_2.a(composer)
            flags = dirty and 0xf1c71fff.toInt()
            resolvedArrangement = top
            enabled = true
            resolvedFling = fling as x.j
        }
        composer.q()
        a.a_2.b(
            modifier, state, resolvedPadding, false, resolvedFling, enabled, resolvedOverscroll, null, null,
            resolvedAlignment, resolvedArrangement, content, composer,
            (flags and 0xe) or 0x6000 or (flags and 0x70) or 0x180d80,
            0x30 or ((flags shr 18) and 0x1c00),
            1792
        )
    } else {
        composer.N()
        resolvedPadding = contentPadding
        resolvedArrangement = verticalArrangement
        resolvedAlignment = horizontalAlignment
        resolvedFling = flingBehavior
        resolvedOverscroll = overscrollEffect
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = D.c_2(
            modifier, state, resolvedPadding, resolvedArrangement, resolvedAlignment, resolvedFling, enabled,
            resolvedOverscroll, content, changed
        )
    }
}

/**
 * Emits one layout node with measure policy j1.d_2.b, setting the policy, local map, key hash and
 * modifier before invoking content.
 */
fun composeLayout(modifier: j0.r_2, content: (X.n_2, Int) -> Unit, composer: X.n_2, changed: Int) {
    composer.W(-1177876616)
    var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(content)) 32 else 16)
    }
    // The second argument is false only when bit 0 is clear and bits 1 and 4 are set, since 18 is
    // 0x12.
    if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
        val measurePolicy = j1.d_2.b
        val compositeKeyHash = composer.P_2
        val localMap = composer.m()
        val materializedModifier = j0.a_2.c(composer, modifier)
        val constructor = I0.i_2.b
        val flags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
        composer.Y()
        // composer.O selects between creating the node with constructor and calling i0(); the
        // setters below then run on either path.
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.i0()
        }
        X.b_2.y(composer, measurePolicy, I0.i_2.e)
        X.b_2.y(composer, localMap, I0.i_2.d)
        val setCompositeKeyHash = I0.i_2.f
        // The key hash is written when composer.O is true or when the stored value from
        // composer.H() differs from compositeKeyHash.
        if (composer.O || composer.H() != compositeKeyHash) {
            A0.a_2.l(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        X.b_2.y(composer, materializedModifier, I0.i_2.c)
        // The shifts reduce to (dirty shr 3) and 0xe, so the content's dirty pattern 32 arrives as
        // 4 and 16 arrives as 2.
        content.invoke(composer, (flags shr 6) and 0xe)
        composer.p(true)
    } else {
        composer.N()
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = E.F_2(modifier, changed, 7, content)
    }
}

/**
 * Pool size is cores minus one, capped at 4 and floored at 2: 1 core gives 2 threads, 4 cores give
 * 3, and 8 cores give 4.
 */
fun newBoundedThreadPool(isTaskExecutor: Boolean): ExecutorService {
    val factory = d4.c_2(isTaskExecutor)
    return Executors.newFixedThreadPool(
        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
        factory
    )
}

/**
 * The block runs inside coroutineScope, so the call returns only after every child started in it
 * has finished.
 */
suspend fun runSuspendingBlock(inputs: () -> Any?, block: (Any?, Any?) -> Any?) {
    try {
        @Suppress("UNCHECKED_CAST")
        coroutineScope(B8.w_2(inputs, block, null, 17) as suspend CoroutineScope.() -> Unit)
    } catch (_: AnchoredDragFinishedSignal) {
        // The finished-drag signal ends the block without an error.
    }
}

/**
 * Reports the whole text rather than a change: startOffset is 0, partialStartOffset -1 marks a
 * full report, and partialEndOffset is the full length.
 */
fun Y0.t_2.toExtractedText(): ExtractedText {
    val extractedText = ExtractedText()
    val text = this.a.b
    extractedText.text = text
    extractedText.startOffset = 0
    extractedText.partialEndOffset = text.length
    extractedText.partialStartOffset = -1
    val selection = this.b
    extractedText.selectionStart = T0.M_2.e(selection)
    extractedText.selectionEnd = T0.M_2.d(selection)
    // Flag 1 is ExtractedText.FLAG_SINGLE_LINE, and it is set only when the text contains no
    // newline.
    extractedText.flags = if (!this.a.b.contains('\n')) 1 else 0
    return extractedText
}

fun MutableList<o1.b_2>.addIfNotNull(value: o1.b_2?) {
    if (value != null) {
        add(value)
    }
}

suspend fun m4.t_2.animateToPosition(targetValue: Any?, velocity: Float) {
    c(targetValue, v.U_2.Default, O.c_2(this, velocity, null))
}

/**
 * Widget id 42 maps to the key "appWidget-42".
 */
fun Int.widgetPreferenceKey(): String =
    "appWidget-$this"

/**
 * Builds one picker item per date; today's label comes from R.string.today, and the index falls
 * back to 0 when selectedDay is not in the set.
 */
fun Set<LocalDate>.createDayPickerState(
    selectedDay: LocalDate,
    resourceProvider: AppStrings
): WeekPickerState {
    val dateItems = map { date ->
        WeekItem(
            value = date.isoDateLabel(),
            label = if (date.isToday()) {
                resourceProvider.context.getString(R.string.today)
            } else {
                dayFormatter.format(date)
            },
            dateRangeLabel = date.formatDayLabel()
        )
    }

    return WeekPickerState(
        items = w5.b_2.M(dateItems),
        selectedIndex = indexOf(selectedDay).takeIf { it != -1 } ?: 0
    )
}

// Bit-level initial estimate refined by two Newton steps.
fun Float.cubeRoot(): Float {
    // Each following step is Newton's iteration for x cubed equal to the input, x - (x - a/x²)/3,
    // which the two lines apply twice.
    val initialGuess = Float.fromBits(((toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    val refined = initialGuess - (initialGuess - this / (initialGuess * initialGuess)) * 0.33333334f
    return refined - (refined - this / (refined * refined)) * 0.33333334f
}

/**
 * Returns the index of the entry whose range b <= this < c. With entries [0,5) and [5,12), offset
 * 7 gives 1.
 */
fun Int.findParagraphIndex(lines: List<T0.s_2>): Int {
    val lastEnd = lines.last().c
    // An offset equal to the last end passes this check; that offset then has no containing entry,
    // so the lookup misses.
    if (this > lines.last().c) {
        Z0.a_2.a("Index $this should be less or equal than last line's end $lastEnd")
    }

    val index = lines.binarySearch {
        if (it.b > this) 1 else if (it.c <= this) -1 else 0
    }

    // A miss makes binarySearch return a negative insertion point, so Z0.a_2.a receives the
    // details before that same value is returned.
    if (index >= 0 && index < lines.size) {
        return index
    }
    Z0.a_2.a(
        "Found paragraph index $index should be in range [0, ${lines.size}).\n" +
            "Debug info: index=$this, paragraphs=[${h1.a_2.a(null, 31, lines)}]"
    )

    return index
}

/**
 * Same search as findParagraphIndex but over the d to e range, and a miss returns the negative
 * insertion point unchanged.
 */
fun Int.binarySearchLine(lines: List<T0.s_2>): Int {
    return lines.binarySearch {
        if (it.d > this) 1 else if (it.e <= this) -1 else 0
    }
}

fun Float.findLineByY(lines: ArrayList<T0.s_2>): Int {
    // Positions above the first line clamp to 0 and positions at or below the last bottom edge g
    // clamp to lastIndex; inside that span the match is f <= y < g.
    if (this <= 0f) return 0
    if (this >= lines.last().g) return lines.lastIndex

    return lines.binarySearch {
        if (it.f > this) 1 else if (it.g <= this) -1 else 0
    }
}

fun ArrayList<T0.s_2>.forEachLineInRange(
    range: Long,
    action: (T0.s_2) -> Unit
) {
    // The search starts at the entry containing the range start and walks forward until an entry
    // begins at or past the range end.
    val paragraphs = T0.M_2.e(range).findParagraphIndex(this)
    for (i in paragraphs until size) {
        val line = this[i]
        if (line.b >= T0.M_2.d(range)) {
            return
        }

        // Entries whose b equals c cover no characters, so action is not called for them.
        if (line.b != line.c) {
            action(line)
        }
    }
}

/**
 * Collects item.a.c.b from every item whose a() is non-empty, skipping nulls, and sends them as a
 * "Click" event; a null b sends an empty list.
 */
fun P4.F0_2.trackClickEvent(params: Map<*, *>) {
    val linear = b
    val items = if (linear != null) {
        linear.a.d.a.filter { !it.a().isNullOrEmpty() }
    } else {
        emptyList()
    }
    val urls = ArrayList<String>()
    for (item in items) {
        val url = item.a?.c?.b
        if (url != null) {
            urls.add(url)
        }
    }
    sendEventRequest(params, urls, "Click")
}

fun P4.F0_2.trackEvent(event: Int, params: Map<*, *>) {
    val linear = b
    var trackingUrls: List<String> = emptyList()
    // U.i0_2.c decides which URLs apply: results 0 to 12 use entries of each item's creative whose
    // c equals event, 13 uses the companions under item.b, and 14 sends an empty list.
    when (U.i0_2.c(event)) {
        in 0..12 -> {
            val items = if (linear != null) {
                linear.a.d.a.filter { !it.a().isNullOrEmpty() }
            } else {
                emptyList()
            }
            val collected = ArrayList<String>()
            for (item in items) {
                val creative = item.a
                val matching = if (creative != null) {
                    creative.b.a.filter { it.c == event }.map { it.a }
                } else {
                    emptyList()
                }
                collected.addAll(matching)
            }
            trackingUrls = collected
        }

        13 -> {
            var companions: List<P4.o0_2> = emptyList()
            if (linear != null) {
                val flattened = ArrayList<P4.o0_2>()
                for (item in linear.a.d.a) {
                    flattened.addAll(item.b?.a ?: emptyList())
                }
                companions = flattened
            }
            val collected = ArrayList<String>()
            for (companion in companions) {
                collected.addAll(companion.b.a.filter { it.c == event }.map { it.a })
            }
            trackingUrls = collected
        }

        14 -> {}
        else -> throw NoWhenBranchMatchedException()
    }

    sendEventRequest(params, trackingUrls, A0.a_2.r(event))
}

fun sendEventRequest(
    params: Map<*, *>,
    urls: List<String>,
    eventName: String
): Rb.q0_2 {
    // M4.t_2.a is the fallback handler when M4.g_2.b is null.
    val requestHandler = M4.g_2.b ?: M4.t_2.a
    return Rb.A_2.A(M4.b_2.a, Yb.d_2.c, null, C3.D_2(urls, params, requestHandler, eventName, null, 8), 2)
}

fun String.parseMediaType(): kc.x_2 {
    // The match must start at index 0, and groups 1 and 2 become the lowercased type and subtype.
    val match = kc.x_2.e.matchAt(this, 0)
        ?: throw IllegalArgumentException("No subtype found for: \"$this\"")

    val type = match.groupValues[1].lowercase(Locale.ROOT)
    val subtype = match.groupValues[2].lowercase(Locale.ROOT)
    val parameterArray = ArrayList<String>()
    // Each parameter match is tried right after the previous match ends, so a gap the regex does
    // not accept throws instead of being skipped.
    var s = match.range.last

    while (true) {
        val start = s + 1
        if (start >= length) {
            return kc.x_2(this, type, subtype, parameterArray.toTypedArray())
        }
        val parameter = kc.x_2.f.matchAt(this, start)
            ?: throw IllegalArgumentException(
                "Parameter is not formatted correctly: \"" + substring(start) + "\" for: \"$this\""
            )

        val name = parameter.groups[1]?.value
        // A match with no name group is consumed without adding anything.
        if (name == null) {
            s = parameter.range.last
            continue
        }
        val token = parameter.groups[2]?.value
        val value = when {
            token == null -> parameter.groups[3]!!.value
            // Quoted tokens lose their quotes only when longer than two characters: 'a' becomes a,
            // but '' is kept as is.
            token.startsWith('\'') && token.endsWith('\'') && token.length > 2 ->
                token.substring(1, token.length - 1)

            else -> token
        }

        // Parameters are stored flat as name, value pairs, and neither part is lowercased.
        parameterArray += name
        parameterArray += value
        s = parameter.range.last
    }
}

/**
 * Peels gc.k0_2 wrappers recursively until an ec.b_2 gives its class; any other type yields null.
 */
fun ec.g_2.unwrapHandle(): KClass<*>? =
    when (this) {
        is ec.b_2 -> b
        is gc.k0_2 -> a.unwrapHandle()
        else -> null
    }

/**
 * Teams with a null or non-positive rank are dropped: ranks {5:3, 7:null, 9:0} give [5].
 */
fun TeamRecordMap.filterRankedTeamIds(): ArrayList<Int> =
    records.mapNotNullTo(ArrayList()) { (teamId, teamRecord) ->
        teamId.takeIf { (teamRecord.rank ?: 0) > 0 }
    }

/**
 * A game counts when either its home or its away team id is a favorite.
 */
fun FavoriteTeamsStore.containsGame(game: Game): Boolean =
    favoriteIds.contains(game.homeId) || favoriteIds.contains(game.awayId)

/**
 * Returns the first matching position, or null when the value is absent.
 */
fun <T> List<T>.indexOfOrNull(value: T): Int? =
    indexOf(value).takeIf { it != -1 }
