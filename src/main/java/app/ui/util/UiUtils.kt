/*
 * Collects unrelated helpers around an abstract base class whose companion holds two shared
 * mutable fields. The helpers cover Compose widgets for labeled rows, segmented options and
 * switches; Bundle readers that fail on missing keys; text-layout hit testing; accessibility
 * collection info; WebView factory lookup; restoring an ad host view; TLS session reading; and
 * flag-based type lookups. Most helpers are extension functions on UiUtils.Companion, so callers
 * reach them as UiUtils.name, and they keep no state of their own. Points pass between the text
 * helpers as Longs holding a float x in the high 32 bits and a float y in the low 32 bits, the
 * same layout packPoint builds. The Compose helpers read colors from LocalAppColors, so they need
 * a composition that provides it.
 */
package app.ui.util

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.protobuf.j0_2
import badge.LabeledBadgeContent
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.alarm.hasAnyNotification
import com.selterex.domain.model.game.Game
import com.sports.schedules.football.ncaa.R
import a9.ItemKey
import core.styleWithSize
import data.AlarmStore
import data.DetailRepository
import ext.onTap
import items.ItemDetails
import items.ItemEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import segmented.SegmentedState
import theme.LocalAppColors
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.Socket
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Base for objects that report state through abstract hooks; variant is fixed at construction and
 * here only changes what toString returns.
 */
abstract class UiUtils(@JvmField val variant: Int) {
    abstract fun refresh()
    abstract fun onEvent(event: m4.n_2)
    abstract fun onError(error: Throwable)
    abstract fun setVisible(visible: Boolean)
    abstract fun setActive(active: Boolean)
    abstract fun release()
    abstract fun describe(): String

    /**
     * Only variant 28 uses describe(); every other value falls back to the default identity string
     * from Any.
     */
    override fun toString(): String {
        return when (variant) {
            28 -> describe()
            else -> super.toString()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * current starts null, and none of the helpers in this file read or assign it.
         */
        @JvmField
        var current: w0.f_2? = null

        /**
         * mode is public and mutable and starts at 2, so a change by any caller is seen by every
         * other user of the companion.
         */
        @JvmField
        var mode = 2

        const val EMPTY_VALUE = 0

        /**
         * Draws a fixed 70dp label followed by either the advantage triangle or a spacer of the
         * same width, so rows line up whether or not an item has the advantage.
         */
        @Composable
        fun drawItemRow(modifier: Modifier = Modifier, item: ItemEntry, enabled: Boolean) {
            val colors = LocalAppColors.current
            LabelText(
                modifier = modifier.width(70.dp),
                text = buildLabel(item.title, item.subtitle, colors.textColors.muted),
                style = styleWithSize(11.sp, colors.typography.caption),
                enabled = enabled
            )
            // The triangle is 5dp wide plus 5dp of start padding, which equals the 10dp spacer in
            // the other branch.
            if (item.hasAdvantage) {
                // With a subtitle, the triangle is raised by 15sp converted at the current density
                // and font scale, e.g. 15dp at font scale 1 or 19.5dp at 1.3. Without a subtitle
                // no bottom padding is added.
                val bottomPadding = if (!item.subtitle.isNullOrBlank()) {
                    with(LocalDensity.current) { 15.sp.toDp() }
                } else {
                    0.dp
                }
                Image(
                    painter = painterResource(R.drawable.triangle_point_left),
                    contentDescription = "advantage",
                    modifier = Modifier.padding(start = 5.dp, bottom = bottomPadding).size(5.dp, 8.dp)
                )
            } else {
                Spacer(modifier = Modifier.width(10.dp))
            }
        }

        /**
         * Walks the ContextWrapper chain through baseContext until it finds an Application, so an
         * activity or service resolves to its application. A chain that ends in a context that is
         * not a wrapper throws IllegalStateException.
         */
        fun findApplication(context: Context): Application {
            if (context is Application) {
                return context
            }
            var context2: Context? = context
            while (context2 is ContextWrapper) {
                context2 = context2.baseContext
                if (context2 is Application) {
                    return context2
                }
            }
            throw IllegalStateException("Could not find an Application in the given context: $context")
        }

        /**
         * A game-level alarm decides the answer on its own, even when it has no notifications. The
         * team alarms are checked only when the game has none.
         */
        fun hasAlarmForGame(store: AlarmStore, game: Game): Boolean {
            val alarm = store.findAlarm(game.alarmKey)
            if (alarm != null) return alarm.hasAnyNotification
            
            // A missing team gives a null key, which hasAlarm treats as no alarm.
            val homeAlarm = game.homeTeam?.alarmKey
            val awayAlarm = game.awayTeam?.alarmKey
            
            // For teams, the mere presence of a stored alarm counts; their notification settings
            // are not inspected.
            return hasAlarm(store = store, key = homeAlarm) || hasAlarm(store = store, key = awayAlarm)
        }

        fun hasAlarm(store: AlarmStore, key: AlarmKey?): Boolean {
            if (key == null) return false
            return store.findAlarm(key) != null
        }

        /**
         * An index outside the string throws StringIndexOutOfBoundsException from get before the
         * hyphen is compared.
         */
        fun expectHyphenAt(i: Int, s: String) {
            val char = s.get(index = i)
            if (char != '-') {
                throw IllegalArgumentException("Expected '-' (hyphen) at index $i, but was '$char'")
            }
        }
    }
}

/**
 * Draws a rounded track of text options with a sliding indicator behind the selected one. Each
 * option reports its layout through onGloballyPositioned, which writes offset, width and height
 * into remembered state. Those writes trigger recomposition, and animateDpAsState moves the
 * indicator to the new values.
 */
@Composable
fun SegmentedOptions(
    modifier: Modifier = Modifier,
    state: SegmentedState,
    onButtonTap: (Int) -> Unit,
    width: Dp = 24.dp
) {
    val scrollState = rememberScrollState()
    // These measured values stay at 0dp until the first layout pass, so the indicator first has no
    // size and animates in from the start edge.
    val offset = remember { mutableStateOf(0.dp) }
    val indicatorWidth = remember { mutableStateOf(0.dp) }
    val height = remember { mutableStateOf(0.dp) }
    // Half the measured option height gives fully rounded ends to both the track and the
    // indicator.
    val cornerRadius = height.value / 2
    // Raw density converts layout pixels to dp by division, e.g. 240px at density 3 gives 80dp.
    val density = LocalDensity.current.density
    val colors = LocalAppColors.current
    Row(
        modifier = modifier
            .then(if (state.scrollable) Modifier else Modifier.fillMaxWidth())
            .horizontalScroll(scrollState)
    ) {
        // The track is inset by width on both sides; in fixed mode it takes the remaining row
        // width through weight.
        Box(
            modifier = Modifier
                .padding(horizontal = width)
                .then(if (state.scrollable) Modifier else Modifier.weight(1f))
                .background(colors.segmentColors.background, RoundedCornerShape(cornerRadius))
                .border(1.dp, colors.segmentColors.border, RoundedCornerShape(cornerRadius))
        ) {
            val animatedOffset by animateDpAsState(offset.value, label = "offset animation")
            val animatedWidth by animateDpAsState(indicatorWidth.value, label = "width animation")
            // Sliding indicator behind the selected option
            Box(
                modifier = Modifier
                    .height(height.value)
                    .align(Alignment.CenterStart)
                    .offset(x = animatedOffset)
                    .width(animatedWidth)
                    .padding(3.dp)
                    .background(colors.segmentColors.indicator, RoundedCornerShape(cornerRadius))
                    .padding(horizontal = if (state.scrollable) 4.dp else 0.dp, vertical = 3.5.dp)
            )
            Row(modifier = if (state.scrollable) Modifier else Modifier.fillMaxWidth()) {
                state.labels.forEachIndexed { index, label ->
                    val selected = index == state.selectedIndex
                    // Keyed on selected so the callback is rebuilt when the selection moves. Only
                    // the selected option writes offset and width, while every option writes
                    // height, so the last option positioned sets it.
                    val onPositioned = remember(selected, density) {
                        { coordinates: LayoutCoordinates ->
                            if (selected) {
                                // positionInParent is measured against the inner Row, which starts
                                // at the track's start edge, matching the indicator's CenterStart
                                // alignment.
                                offset.value = (coordinates.positionInParent().x / density).dp
                                indicatorWidth.value = (coordinates.size.width / density).dp
                            }
                            height.value = (coordinates.size.height / density).dp
                        }
                    }
                    Box(
                        modifier = Modifier
                            .onGloballyPositioned(onPositioned)
                            .then(
                                if (state.scrollable) {
                                    Modifier
                                } else {
                                    // In fixed mode the option at wideIndex gets 1.5 shares, e.g.
                                    // with three options and wideIndex 0 they take 1.5/3.5, 1/3.5
                                    // and 1/3.5 of the row.
                                    Modifier.weight(if (state.wideIndex == index) 1.5f else 1f)
                                }
                            )
                            .then(
                                if (state.selectedIndex == index) {
                                    // The selected option gets no tap handler, so tapping it again
                                    // never calls onButtonTap.
                                    Modifier
                                } else {
                                    // The lambda is remembered per callback and index, so onTap
                                    // receives the same instance across recompositions.
                                    Modifier.onTap(remember(onButtonTap, index) { { onButtonTap(index) } })
                                }
                            )
                            .padding(3.dp)
                            .padding(horizontal = if (state.scrollable) 14.dp else 0.dp, vertical = 3.5.dp)
                    ) {
                        Text(
                            text = label,
                            modifier = Modifier.align(Alignment.Center),
                            color = if (selected) colors.textColors.selected else colors.textColors.unselected,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Material Switch drawn at 92% scale with app colors. graphicsLayer scaling is visual only, so the
 * switch still occupies its full unscaled layout size.
 */
@Composable
fun SwitchToggle(modifier: Modifier = Modifier, checked: Boolean, onToggle: (Boolean) -> Unit) {
    val colors = LocalAppColors.current
    Switch(
        checked = checked,
        onCheckedChange = onToggle,
        modifier = modifier.graphicsLayer(scaleX = 0.92f, scaleY = 0.92f),
        colors = SwitchDefaults.colors(
            checkedThumbColor = colors.switchColors.checkedThumb,
            checkedTrackColor = colors.switchColors.checkedTrack,
            uncheckedThumbColor = colors.switchColors.uncheckedThumb,
            uncheckedTrackColor = colors.switchColors.uncheckedTrack
        )
    )
}

/**
 * Places a label, and optionally an advantage triangle, on one edge of the enclosing Box. When
 * selected it uses the start edge with a right-pointing triangle; otherwise it uses the end edge
 * with a left-pointing one.
 */
@Composable
fun BoxScope.drawAdvantageItem(isSelected: Boolean, item: ItemEntry) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .align(if (isSelected) Alignment.CenterStart else Alignment.CenterEnd),
        horizontalAlignment = if (isSelected) Alignment.Start else Alignment.End
    ) {
        LabelText(
            text = buildLabel(item.title, item.subtitle, colors.textColors.muted),
            textAlign = if (isSelected) TextAlign.Start else TextAlign.End,
            style = styleWithSize(11.sp, colors.typography.caption)
        )
    }
    // The triangle column is aligned to the same edge as the label and overlaps it. The triangle
    // sits at the outer edge with its 5dp padding on the inner side, filling exactly the label's
    // 10dp horizontal padding.
    if (item.hasAdvantage) {
        Column(
            modifier = Modifier.align(if (isSelected) Alignment.CenterStart else Alignment.CenterEnd),
            horizontalAlignment = Alignment.Start
        ) {
            val startPadding = if (isSelected) 0.dp else 5.dp
            val endPadding = if (isSelected) 5.dp else 0.dp
            // Same 15sp lift as in drawItemRow whenever a subtitle is present.
            val bottomPadding = if (!item.subtitle.isNullOrBlank()) {
                with(LocalDensity.current) { 15.sp.toDp() }
            } else {
                0.dp
            }
            Image(
                painter = painterResource(
                    if (isSelected) R.drawable.triangle_point_right else R.drawable.triangle_point_left
                ),
                contentDescription = "advantage",
                modifier = Modifier
                    .padding(start = startPadding, end = endPadding, bottom = bottomPadding)
                    .size(5.dp, 8.dp)
            )
        }
    }
}

/**
 * BadgeFrame receives only isFilled; the other arguments are forwarded to LabeledBadgeContent in
 * that function's own parameter order.
 */
@Composable
fun drawLabeledBadge(label: String, primary: ItemEntry, secondary: ItemEntry, isFilled: Boolean, isEnabled: Boolean, hasAction: Boolean = false) {
    BadgeFrame(isFilled) {
        LabeledBadgeContent(isEnabled, label, primary, hasAction, secondary)
    }
}

/**
 * Matches when current equals s1 outright, or after removing one pair of parentheses that encloses
 * the whole string and trimming. For example, "(ab )" matches "ab". "(a)(b)" fails because depth
 * returns to 0 before the last character. "((x))" matches "(x)" because only one layer is removed.
 */
fun UiUtils.Companion.matchesNestedValue(current: String, s1: String?): Boolean {
    if (current == s1) {
        return true
    }
    if (current.isEmpty()) {
        return false
    }
    var count = 0
    for ((index, char) in current.withIndex()) {
        // A string not starting with '(' can match only through the equality check above.
        if (index == 0 && char != '(') {
            return false
        }
        if (char == '(') {
            count++
        } else if (char == ')') {
            count--
            if (count == 0 && index != current.length - 1) {
                return false
            }
        }
    }
    // Unbalanced input such as "((a)" ends with count 1 and never matches; "()" matches an empty
    // s1.
    return if (count == 0) {
        current.substring(1, current.length - 1).trim() == s1
    } else {
        false
    }
}

/**
 * Returns null without calling the repository when either key part is missing, and null when the
 * repository returns nothing. Otherwise it packages the key and both response parts in
 * ItemDetails.
 */
suspend fun UiUtils.Companion.fetchDetails(repository: DetailRepository, id: Int?, name: String?): ItemDetails? {
    if (id == null || name == null) {
        return null
    }
    val response = repository.fetch(id, name) ?: return null
    return ItemDetails(ItemKey(id, name), response.primary, response.secondary)
}

/**
 * Builds a composition on a private Recomposer, starts two coroutines for it, and suspends until
 * ready turns true before calling adLoader.d. The finally block tears everything down whether that
 * path completes, throws or is cancelled while waiting.
 */
internal suspend fun UiUtils.Companion.runAdSetup(scope: d2.y_2, context: Context, adLoader: U1.l_2, request: d2.x_2, config: d2.r_2) {
    val controller = d2.g_2(scope)
    val watchJob = scope.launch(block = M4.k_2(2, 2, null))
    val root = U1.g0_2(50)
    val ready = MutableStateFlow(false)
    val sessionElement = d2.s_2(scope, adLoader, context)
    val recomposerJob = Job()
    // recomposerJob is a separate Job, so without this link the end of the scope's Job would not
    // stop the recomposer.
    scope.a.coroutineContext[Job]?.invokeOnCompletion { recomposerJob.cancel() }
    val recomposer = Recomposer(scope.a.coroutineContext + recomposerJob + sessionElement)
    val composition = Composition(S1.b_2(root), recomposer)
    try {
        scope.launch(controller, block = A4.o_2(composition, adLoader, context, recomposer, scope, null, 7, false))
        scope.launch(block = I6.O_2(recomposer, adLoader, ready, context, root, scope, request, null, 1))
        // ready is passed only to the second launched block, so that block is the only code here
        // that can end this wait.
        ready.first { it }
        adLoader.d(context, B.W_2(scope, request, controller, 14))
    } finally {
        composition.dispose()
        controller.a()
        watchJob.cancel(null)
        recomposer.cancel()
    }
}

/**
 * Returns true when there are fewer than two items. Otherwise it takes the absolute x and y gaps
 * between each neighbouring pair and repacks them in the high/low float layout. It folds the gaps
 * with p0.a_2.e and returns true only when the folded y is smaller than the folded x; with exactly
 * one pair, no folding happens.
 */
fun UiUtils.Companion.hasNearbyItems(items: ArrayList<Q0.m_2>): Boolean {
    if (items.size >= 2) {
        val offsets = items.zipWithNext { current_item, next_item ->
            val xDiff = abs(
                Float.fromBits((current_item.e().a() shr 32).toInt()) -
                    Float.fromBits((next_item.e().a() shr 32).toInt())
            )
            val yDiff = abs(
                Float.fromBits((current_item.e().a() and 0xffffffffL).toInt()) -
                    Float.fromBits((next_item.e().a() and 0xffffffffL).toInt())
            )
            // Masking the y bits keeps the sign extension of toLong from overwriting the x half.
            p0.a_2((xDiff.toRawBits().toLong() shl 32) or (yDiff.toRawBits().toLong() and 0xffffffffL))
        }
        val v1 = if (offsets.size == 1) {
            offsets.first().a
        } else {
            offsets.reduce { acc, offset -> p0.a_2(p0.a_2.e(acc.a, offset.a)) }.a
        }
        val x = Float.fromBits((v1 shr 32).toInt())
        // The comparison is negated, so a NaN in either half makes the result false.
        if (!(Float.fromBits((v1 and 0xffffffffL).toInt()) < x)) {
            return false
        }
    }
    return true
}

/**
 * Sets CollectionItemInfo for a node whose parent is scrollable and whose range values are both
 * non-negative. Only siblings carrying Q0.p_2.G count as items. The node's index is the number of
 * those siblings with a smaller c.w(). If hasNearbyItems returns true, the items form one row and
 * the index is the column; otherwise they form one column and the index is the row. For example,
 * three items with two before the node gives row 0, column 2 in the first case.
 */
fun UiUtils.Companion.applyCollectionItemInfo(node: Q0.m_2, info: B1.f_2) {
    if (node.i().a.g(Q0.p_2.g) != null) {
        throw ClassCastException()
    }
    val parentNode = node.j() ?: return
    val isScrollable = parentNode.i().a.g(Q0.p_2.e) != null
    if (!isScrollable) return
    // Missing range info counts as 0 for both values, so it passes the bounds check.
    val rangeInfo = parentNode.i().a.g(Q0.p_2.f) as Q0.b_2?
    val isInBounds = (rangeInfo?.a ?: 0) >= 0 && (rangeInfo?.b ?: 0) >= 0
    if (!isInBounds) return
    // The node itself must carry G; otherwise nothing is set.
    if (!node.i().a.c(Q0.p_2.G)) return
    val items = ArrayList<Q0.m_2>()
    val children = Q0.m_2.h(4, parentNode)
    var precedingCount = 0
    for (index in 0 until children.size) {
        val child = children[index]
        if (child.i().a.c(Q0.p_2.G)) {
            items.add(child)
            if (child.c.w() < node.c.w()) {
                precedingCount++
            }
        }
    }
    if (items.isEmpty()) return
    val hasNearbyItems = hasNearbyItems(items = items)
    val rowIndex = if (hasNearbyItems) 0 else precedingCount
    val columnIndex = if (hasNearbyItems) precedingCount else 0
    // The G value also serves as the selected flag, and a null value reads as false.
    val selected = (node.i().a.g(Q0.p_2.G) ?: false) as Boolean
    val collectionItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, 1, columnIndex, 1, false, selected)
    info.a.setCollectionItemInfo(collectionItemInfo)
}

/**
 * Returns the first problem found in a fixed order: detached, gone, invisible, any other
 * non-visible value, then fully transparent. It returns null when none applies. Only alpha exactly
 * 0 counts, so a view at 0.01 passes.
 */
fun UiUtils.Companion.getViewVisibilityProblem(view: View): String? {
    if (!view.isAttachedToWindow) return "notAttached"
    if (view.visibility == View.GONE) return "viewGone"
    if (view.visibility == View.INVISIBLE) return "viewInvisible"
    if (view.visibility != View.VISIBLE) return "viewNotVisible"
    if (view.alpha == 0f) return "viewAlphaZero"
    return null
}

/**
 * True for space characters that are not line or paragraph separators and not '\n'. So ' ', '\t'
 * and '\r' qualify, while '\n' and U+2028 do not.
 */
fun UiUtils.Companion.isLineBreakSpace(cp: Int): Boolean {
    if (!isSpaceChar(cp)) return false
    val type = Character.getType(cp)
    return type != Character.PARAGRAPH_SEPARATOR.toInt() &&
        type != Character.LINE_SEPARATOR.toInt() &&
        cp != '\n'.code
}

/**
 * Adds code point 160 to what Character.isWhitespace accepts.
 */
fun UiUtils.Companion.isSpaceChar(cp: Int): Boolean {
    return Character.isWhitespace(cp) || cp == 160
}

/**
 * Accepts the seven punctuation categories; currency and math symbols are excluded. So '-' and '_'
 * return true, while '$' and '+' return false. Each comparison calls getType again.
 */
fun UiUtils.Companion.isPunctuation(cp: Int): Boolean {
    return Character.getType(cp) == Character.CONNECTOR_PUNCTUATION.toInt() || Character.getType(cp) == Character.DASH_PUNCTUATION.toInt() || Character.getType(cp) == Character.END_PUNCTUATION.toInt() || Character.getType(cp) == Character.FINAL_QUOTE_PUNCTUATION.toInt() || Character.getType(cp) == Character.INITIAL_QUOTE_PUNCTUATION.toInt() || Character.getType(cp) == Character.OTHER_PUNCTUATION.toInt() || Character.getType(cp) == Character.START_PUNCTUATION.toInt()
}

/**
 * Finds the line for offset. When offset differs from both line values given by f and b.c, it
 * compares a() at offset and offset-1. Otherwise it compares g(offset) with a(offset), and
 * offset-1 is never read.
 */
fun UiUtils.Companion.isCursorAtBoundary(layoutResult: T0.J_2, offset: Int): Boolean {
    val line = layoutResult.b.d(offset)
    return if (offset != layoutResult.f(line) && offset != layoutResult.b.c(line, false)) {
        layoutResult.a(offset) != layoutResult.a(offset - 1)
    } else {
        layoutResult.g(offset) != layoutResult.a(offset)
    }
}

/**
 * Puts x's raw float bits in the high 32 bits and y's in the low 32. The mask is needed because
 * toLong sign-extends: y = -1f has bits 0xBF800000 and would otherwise set all 32 high bits,
 * overwriting x.
 */
fun UiUtils.Companion.packPoint(point: PointF): Long {
    val x = point.x
    val y = point.y
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Returns -1 when state lacks either the layout input or the coordinates, or when the converted
 * point falls outside the bounds of its line. Otherwise the layout is queried at the point's x
 * with y replaced by the line's midpoint.
 */
fun UiUtils.Companion.getCharOffsetAt(state: J.a0_2, offset: Long, minMax: J0.a1_2?): Int {
    val layoutInput = state.d() ?: return -1
    val layout = layoutInput.a.b
    val builder = state.c() ?: return -1
    val globalOffset = builder.H(offset)
    val cursorLoc = findOffsetForPoint(
        layout = layout,
        point = globalOffset,
        minMax = minMax
    )
    if (cursorLoc == -1) return -1
    // Midpoint of the line's b and f values, e.g. 100 and 140 give 120.
    val lineCenter = (layout.b(cursorLoc) + layout.f(cursorLoc)) / 2f
    // Same horizontal position, moved to the vertical middle of the line
    val localOffset = p0.a_2.a(lineCenter, 1, globalOffset)
    val offset2 = layout.g(localOffset)
    return offset2
}

/**
 * Accepts a point when y lies between the line's f and b values widened by slop, and x lies
 * between 0 and d widened by slop. Slop is 0 when minMax is null. For example, with slop 4, x = -3
 * passes and x = -5 returns -1.
 */
fun UiUtils.Companion.findOffsetForPoint(layout: T0.q_2, point: Long, minMax: J0.a1_2?): Int {
    val slop = minMax?.g() ?: 0f
    val y = Float.fromBits((point and 0xffffffffL).toInt())
    val line = layout.e(y)
    if (!(y < layout.f(line) - slop) && !(y > layout.b(line) + slop)) {
        val x = Float.fromBits((point shr 32).toInt())
        if (!(x < -slop) && !(x > layout.d + slop)) {
            return line
        }
    }
    return -1
}

/**
 * Returns T0.M_2.b as soon as either lookup gives a range that T0.M_2.b(...) flags. Otherwise it
 * joins the start of the first range (high 32 bits) with the end of the second (low 32 bits)
 * through e4.r_2.o. Both lookups use the same nextPosition.
 */
fun UiUtils.Companion.getMinMaxRange(node: J.a0_2, localMinMax: p0.b_2, localPosition: p0.b_2, nextPosition: Int): Long {
    val currentRange = lineRangeAtOffset(state = node, rect = localMinMax, globalPosition = nextPosition)
    if (T0.M_2.b(currentRange)) return T0.M_2.b

    val nextRange = lineRangeAtOffset(state = node, rect = localPosition, globalPosition = nextPosition)
    if (T0.M_2.b(nextRange)) return T0.M_2.b

    val start = (currentRange shr 32).toInt()
    val min = min(start, start)
    val end = (nextRange and 0xFFFFFFFFL).toInt()
    val max = max(end, end)

    val v1 = e4.r_2.o(min, max)

    return v1
}

/**
 * Needs both the layout and the coordinates from state; rect is shifted by coordinates.H(0L)
 * before layout.h, and a missing part yields T0.M_2.b.
 */
fun UiUtils.Companion.lineRangeAtOffset(state: J.a0_2, rect: p0.b_2, globalPosition: Int): Long {
    val layout = state.d()?.a?.b
    val coordinates = state.c()
    if (layout != null && coordinates != null) {
        return layout.h(rect.g(coordinates.H(0L)), globalPosition, T0.H_2.b)
    }
    return T0.M_2.b
}

/**
 * A missing key, or a value that is not a Bundle, leads to j0_2.D(key) instead of a result.
 */
fun UiUtils.Companion.getRequiredBundle(bundle: Bundle, key: String): Bundle {
    return bundle.getBundle(key)
        ?: j0_2.D(key)
}

/**
 * Reuses cause when it is already a CancellationException. Any other cause, including null, is
 * wrapped in a new one with the cause attached.
 */
fun UiUtils.Companion.cancelOnFailure(channel: ReceiveChannel<*>, cause: Throwable?) {
    val exception = cause as? CancellationException
    channel.cancel(exception ?: CancellationException("Channel was consumed, consumer had failed", cause))
}

/**
 * Writes the bytes of value from startIndex up to endIndex, counted from the most significant
 * byte. dst needs 2*(endIndex-startIndex) free bytes from dstOffset. For example, startIndex 6 and
 * endIndex 8 run reversedIndex 1 down to 0, shifting by 8 and then 0, and write 4 bytes.
 */
fun UiUtils.Companion.writeHexBytes(value: Long, dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
    var index = dstOffset
    // Bytes are taken from the most significant end; each becomes two hex digit bytes
    for (reversedIndex in 7 - startIndex downTo 8 - endIndex) {
        val byte = ((value shr (reversedIndex shl 3)) and 0xffL).toInt()
        // Each table entry holds both output bytes, high byte first.
        val digits = Lb.c_2.a[byte]
        dst[index++] = (digits shr 8).toByte()
        dst[index++] = digits.toByte()
    }
}

/**
 * Restores the host view ad.C according to ad.l().State. In the "default" state it runs a script
 * built by two R4.i_2 calls in the WebView and then calls ad.a(). Otherwise the work runs inside
 * runCatching, and any exception there leads to ad.a().
 */
fun UiUtils.Companion.applyCollapseState(ad: P4.d0_2) {
    val host = ad.C
    if (ad.l().State == "default") {
        val webView = host.findViewById<WebView>(R.id.nimbus_web_view)
        if (webView != null) {
            val script = StringBuilder()
            R4.i_2.h("hidden", script)
            R4.i_2.e("hidden", script)
            webView.evaluateJavascript(script.toString(), null)
        }
        ad.a()
        return
    }
    val result = runCatching {
        // When expanded, the host is first removed from its current parent, since addView below
        // throws if the host still has one.
        if (ad.l().State == "expanded") {
            (host.parent as? ViewGroup)?.removeView(host)
            val closeButton = host.findViewById<View>(R.id.nimbus_close)
            if (closeButton != null) {
                host.removeView(closeButton)
            }
            val placeholder = host.getTag(R.id.placeholder) as? View
            if (placeholder != null) {
                host.layoutParams = placeholder.layoutParams
                val group = placeholder.parent as ViewGroup
                // The index is kept so the host takes exactly the placeholder's slot, with its
                // layout params.
                val index = group.indexOfChild(placeholder)
                group.removeView(placeholder)
                group.addView(host, index)
            }
            (host.getTag(R.id.expand_container) as? Dialog)?.dismiss()
            // Clearing the tag stops a later call from dismissing the same dialog again.
            host.setTag(R.id.expand_container, null)
        }
        val webView = host.findViewById<WebView>(R.id.nimbus_web_view)
        if (webView != null) {
            // R4.j is registered on the WebView for its later layout changes.
            webView.addOnLayoutChangeListener(R4.j(webView, ad))
            val displayMetrics = webView.resources.displayMetrics
            val layoutParams: ViewGroup.LayoutParams = webView.layoutParams
            // DefaultPosition sizes are multiplied by density and rounded to pixels, e.g. 320 at
            // density 2.625 gives 840.
            layoutParams.width = (ad.l().DefaultPosition.a * displayMetrics.density).roundToInt()
            layoutParams.height = (ad.l().DefaultPosition.b * displayMetrics.density).roundToInt()
            webView.layoutParams = layoutParams
        }
        webView
    }

    // The successful result is not used; only a failure calls ad.a().
    if (result.exceptionOrNull() != null) {
        ad.a()
    }
}

/**
 * Reads the cipher suite, protocol and both certificate chains from session. It rejects the null
 * cipher suites and protocol "NONE" with IOException, and a null cipher suite or protocol throws
 * IllegalStateException through error. An unverified peer yields an empty peer list instead of
 * failing.
 */
@Throws(IOException::class)
fun UiUtils.Companion.readTlsSession(session: SSLSession): kc.s_2 {
    val cipherSuiteString = session.cipherSuite ?: error("cipherSuite == null")
    if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
        throw IOException("cipherSuite == $cipherSuiteString")
    }
    val cipherSuite = kc.m_2.b.c(cipherSuiteString)

    val tlsVersionString = session.protocol ?: error("tlsVersion == null")
    if ("NONE" == tlsVersionString) {
        throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = kc.b_2.d(tlsVersionString)

    val peerCertificates = try {
        lc.e_2.k(session.peerCertificates)
    } catch (e: SSLPeerUnverifiedException) {
        emptyList()
    }
    return kc.s_2(
        tlsVersion,
        cipherSuite,
        lc.e_2.k(session.localCertificates),
        cc.i_2(peerCertificates, 2)
    )

}

/**
 * Finds the class loader of the WebView implementation: the public API from level 28, otherwise
 * WebView.getFactory through reflection. It then calls the static createWebViewProviderFactory of
 * the named class in that loader and casts the result to InvocationHandler.
 */
@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
fun UiUtils.Companion.getWebViewProviderFactory(): InvocationHandler {
    val webViewClassLoader: ClassLoader = if (Build.VERSION.SDK_INT >= 28) {
        val webViewClassLoader = WebView.getWebViewClassLoader()

        webViewClassLoader
    } else {
        val sProviderInstance = try {
            val webViewFactoryMethod: Method = WebView::class.java.getDeclaredMethod("getFactory")
            // getFactory is not public, so access must be enabled before invoke.
            webViewFactoryMethod.isAccessible = true
            webViewFactoryMethod.invoke(null)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

        // The provider instance's own class loader is used because it loaded the implementation
        // classes.
        sProviderInstance!!.javaClass.classLoader
    }

    // With initialize false, loading does not run static initializers; they run at the first
    // static call below instead. Failures from here on escape as the declared exceptions, while
    // those in the reflection branch are wrapped in RuntimeException.
    val factoryClass = Class.forName(
        "org.chromium.support_lib_glue.SupportLibReflectionUtil",
        /* initialize = */ false, webViewClassLoader
    )
    val factoryMethod = factoryClass.getDeclaredMethod("createWebViewProviderFactory")

    return factoryMethod.invoke(null) as InvocationHandler
}

/**
 * Prefers the inline type when flag bit 8 is set; otherwise it looks up id y in typeTable when bit
 * 16 is set, and throws when neither is set. For example, c = 24 has both bits and returns f.x
 * without touching the table.
 */
fun UiUtils.Companion.getFunctionReturnType(f: eb.y_2, typeTable: Na.B_2): eb.Q {
    return if ((f.c and 8) == 8) f.x
        else if ((f.c and 16) == 16) typeTable.a(f.y)
        else throw IllegalStateException("No returnType in ProtoBuf.Function")
}

/**
 * Same scheme with bits 4 for the inline type and 8 for the table id.
 */
fun UiUtils.Companion.getValueParameterType(z: eb.Z_2, typeTable: Na.B_2): eb.Q {
    return if ((z.c and 4) == 4) z.w
        else if ((z.c and 8) == 8) typeTable.a(z.x)
        else throw IllegalStateException("No type in ProtoBuf.ValueParameter")
}

fun UiUtils.Companion.getPropertyReturnType(p: eb.G_2, typeTable: Na.B_2): eb.Q {
    return if ((p.c and 8) == 8) p.x
        else if ((p.c and 16) == 16) typeTable.a(p.y)
        else throw IllegalStateException("No returnType in ProtoBuf.Property")
}

/**
 * Uses bits 32 and 64, and returns null when neither is set instead of throwing.
 */
fun UiUtils.Companion.getPropertyReceiverType(f: eb.y_2, typeTable: Na.B_2): eb.Q? {
    return if ((f.c and 32) == 32) f.A
        else if ((f.c and 64) == 64) typeTable.a(f.B)
        else null
}

/**
 * Uses bits 256 and 512, with null when neither is set.
 */
fun UiUtils.Companion.getAbbreviatedType(t: eb.Q, typeTable: Na.B_2): eb.Q? {
    return if ((t.c and 256) == 256) t.D
        else if ((t.c and 512) == 512) typeTable.a(t.E)
        else null
}

/**
 * A key stored with null and an absent key both give null from get, so containsKey separates them.
 */
fun UiUtils.Companion.isNullValue(bundle: Bundle, key: String): Boolean {
    return bundle.containsKey(key) && bundle.get(key) == null
}

// MIN_VALUE may be a stored value; a second read with MAX_VALUE tells it apart from a missing key.
fun UiUtils.Companion.getRequiredInt(bundle: Bundle, key: String): Int {
    // getInt also returns the default when the key holds another type, so such a key is treated as
    // missing.
    val DEFAULT = Int.MIN_VALUE
    val value = bundle.getInt(key, DEFAULT)
    if (value != Int.MIN_VALUE || bundle.getInt(key, Int.MAX_VALUE) != Int.MAX_VALUE) {
        return value
    }
    // Reached only when both reads returned their defaults. The function has no return after this
    // call, so it cannot complete normally.
    j0_2.D(key)
}

/**
 * Double.MIN_VALUE is the smallest positive double, not the most negative one, but the sentinel
 * still works because the second read with MAX_VALUE separates a stored equal value.
 */
fun UiUtils.Companion.getRequiredDouble(bundle: Bundle, key: String): Double {
    val DEFAULT = Double.MIN_VALUE
    val value = bundle.getDouble(key, DEFAULT)
    if (value != Double.MIN_VALUE || bundle.getDouble(key, Double.MAX_VALUE) != Double.MAX_VALUE) {
        return value
    }
    j0_2.D(key)
}

fun UiUtils.Companion.getRequiredFloat(bundle: Bundle, key: String): Float {
    val DEFAULT = Float.MIN_VALUE
    val value = bundle.getFloat(key, DEFAULT)
    if (value != Float.MIN_VALUE || bundle.getFloat(key, Float.MAX_VALUE) != Float.MAX_VALUE) {
        return value
    }
    j0_2.D(key)
}

/**
 * A missing key and a key stored with a null string both fail.
 */
fun UiUtils.Companion.getRequiredString(bundle: Bundle, key: String): String {
    return bundle.getString(key)
        ?: j0_2.D(key)
}

fun UiUtils.Companion.getRequiredLong(bundle: Bundle, key: String): Long {
    val DEFAULT = Long.MIN_VALUE
    val value = bundle.getLong(key, DEFAULT)
    // A stored Long.MIN_VALUE passes on the second read, which returns that stored value rather
    // than MAX_VALUE. An absent key gives MIN_VALUE and then MAX_VALUE, so it falls through.
    if (value != Long.MIN_VALUE || bundle.getLong(key, Long.MAX_VALUE) != Long.MAX_VALUE) {
        return value
    }
    j0_2.D(key)
}

fun UiUtils.Companion.getRequiredStringArray(bundle: Bundle, key: String): Array<String> {
    return bundle.getStringArray(key)
        ?: j0_2.D(key)
}

fun UiUtils.Companion.getRequiredParcelableList(bundle: Bundle, key: String): ArrayList<*> {
    // From level 34 the lookup goes through B1.e_2.c with the Bundle class; older levels use the
    // deprecated typed call.
    val arrayList = if (Build.VERSION.SDK_INT >= 34) {
        B1.e_2.c(bundle, key, Bundle::class.java)
    } else {
        @Suppress("DEPRECATION")
        bundle.getParcelableArrayList<Bundle>(key)
    }
    return arrayList ?: j0_2.D(key)
}

/**
 * Falls back to the given context when applicationContext is null; MODE_PRIVATE limits the file to
 * this app's uid.
 */
fun UiUtils.Companion.getFirebaseMessagingPrefs(context: Context): SharedPreferences {
    val appContext = context.applicationContext ?: context

    return appContext.getSharedPreferences(
        "com.google.firebase.messaging",
        Context.MODE_PRIVATE
    )
}

/**
 * Pairs the stream with a new Cc.K_2.
 */
fun UiUtils.Companion.wrapInputSource(inputSource: InputStream): Cc.d_2 = Cc.d_2(inputSource, Cc.K_2())

@Throws(IOException::class)
fun UiUtils.Companion.createSocketSource(socket: Socket): Cc.d_2 {
    // The single Dc.g_2 built from the socket is passed both to the stream wrapper and to the
    // outer Cc.d_2.
    val timeout = Dc.g_2(socket)
    val socketSource = Cc.d_2(socket.getInputStream(), timeout)

    return Cc.d_2(timeout, socketSource)
}

@Throws(IOException::class)
fun UiUtils.Companion.createSocketSink(socket: Socket): Cc.c_2 {
    // As in createSocketSource, one Dc.g_2 is shared by the stream wrapper and the outer Cc.c_2.
    val timeout = Dc.g_2(socket)
    val sinkSource = Cc.c_2(1, socket.getOutputStream(), timeout)

    return Cc.c_2(0, timeout, sinkSource)
}

fun UiUtils.Companion.wrapBufferedSource(source: Cc.H_2): Cc.C_2 {
    return Cc.C_2(source)
}

fun UiUtils.Companion.wrapBufferedSink(sink: Cc.I_2): Cc.D_2 {
    return Cc.D_2(sink)
}

/**
 * Compares as a signed byte: 0x80 through 0xBF are -128 through -65 and return false, and every
 * other byte returns true. For example, 0xC3 is -61 and counts, while 0x80 does not.
 */
fun UiUtils.Companion.isNonContinuationByte(byte: Byte): Boolean {
    return byte > -65
}
