/*
 * Supplies four composable content bodies behind one three-argument function object: a pager page
 * showing one standings tab's table, a page showing one category's item list, a clickable
 * fixed-size row button, and a themed scrollable sheet with a footer. The caseId picks the body,
 * and the three captured fields plus onAction carry what that body needs, with their meaning
 * changing per case. Each body follows the same Compose pattern: fold argument changes into dirty
 * flags, skip when nothing changed, and remember callback objects keyed on the inputs they close
 * over so they are rebuilt only when those inputs change.
 */
package app.standings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref
import AppColors
import AppThemeLocals
import Composer
import ComposerDefaults
import FetchContinuation
import FooterHelper
import LegendRowState
import ListContentLambda
import PagerState
import QueryContinuation
import RowActionHandler
import RowButton
import RowComposables
import ScaffoldHelper
import ScrollStateHelper
import ScrollableTableState
import SpacerItem
import StandingsFilterState
import BririRoPage
import BririRoState

/** Composable content bodies; [caseId] selects which body runs with the captured values. */
class ContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val onAction: Function1<*, *>,
    val captured3: Any?,
    val caseId: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the pager-page body for case 0: the standings go to captured1, the pager state to
     * captured2 and the row action container to captured3, matching the casts in invoke.
     */
    constructor(
        standings: Standings,
        pagerState: PagerState,
        rowActionContainer: QueryContinuation,
        onAction: Function1<*, *>
    ) : this(standings, pagerState, onAction, rowActionContainer, 0)

    /**
     * Builds the sheet body for caseId 3, which the else branch handles. The argument order is
     * shuffled, so onValueChange lands in captured2 and onOptionClicked in captured3, while
     * onAction stays in onAction. Cases 1 and 2 are reached only through the primary constructor.
     */
    constructor(
        standingsContent: StandingsFilterState,
        onAction: Function1<*, *>,
        onValueChange: Function0<*>,
        onOptionClicked: Function0<*>
    ) : this(standingsContent, onValueChange, onAction, onOptionClicked, 3)

    /**
     * Called by Compose with an item argument, the Composer and the changed flags. The type of o1
     * depends on the case: a page index for cases 0 and 1, a LazyItemScope for case 2 and a
     * FetchContinuation otherwise. Every case returns Unit.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (caseId) {
            0 -> {
                val standings          = captured1 as Standings
                val pagerState         = captured2 as PagerState
                val rowActionContainer = captured3 as QueryContinuation
                val page               = o1 as Int
                val n                  = o2 as Composer
                val changed            = o3 as Int
                var dirty              = changed
                // When the caller's flags leave the page argument undecided (bits 1 and 2 both
                // clear), the page is compared with the last composition: 4 marks it changed and 2
                // marks it unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (n.changed(page)) 4 else 2
                }
                // The body runs when forced or when the flags do not show the page as unchanged;
                // otherwise skipToGroupEnd keeps what the previous composition emitted.
                if (n.shouldExecute(dirty and 1, (dirty and 19) != 18)) {
                    // getOrNull handles an out-of-range page. For example, page 3 with two tabs
                    // yields null, which falls to the empty group below.
                    val tabItem  = standings.tabs.getOrNull(page) as Tab?
                    val tableState = tabItem?.state
                    if (tableState != null) {
                        // Distinct group keys for the two branches let the composer tell a page
                        // with a table from one without, so switching between them replaces the
                        // slots rather than reusing them.
                        n.startReplaceableGroup(397201238)
                        val standingsSelection = n.changed(pagerState) or n.changedInstance(rowActionContainer)
                        var rowSelectionLambda = n.rememberedValue()
                        // The row-click callback is rebuilt only when the pager state or the
                        // action container changed, or on first composition while the slot still
                        // holds the Empty sentinel. Otherwise the stored instance is reused, which
                        // keeps the callback identity stable across recompositions.
                        if (standingsSelection || rowSelectionLambda === ComposerDefaults.Empty) {
                            rowSelectionLambda = ChannelAction(pagerState, rowActionContainer, 0)
                            n.updateRememberedValue(rowSelectionLambda)
                        }
                        // onAction is passed through as setHasRows, so the list reports back
                        // through the same function the constructor received.
                        RowComposables.renderListOrEmpty(
                            state               = tableState,
                            selectedRowId       = null,
                            onRowClick          = rowSelectionLambda as Function1<*, *>,
                            keyPrefix           = 0L,
                            dropdownViewModelId = 0L,
                            setHasRows          = onAction,
                            n                   = n,
                            scrollState         = 0,
                            scrollableState     = 26
                        )
                        n.endReplaceableGroup(false)
                    } else {
                        // An empty group keeps the group structure balanced when the tab has no
                        // table.
                        n.startReplaceableGroup(397201237)
                        n.endReplaceableGroup(false)
                    }
                } else {
                    n.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Here captured1 is the state and captured2 and captured3 are two callbacks, while
                // o1 is the category index.
                val state       = captured1 as BririRoState
                val bririRoAction   = captured2 as Function2<*, *, *>
                val bririRoActionLambda  = captured3 as Function1<*, *>
                val n           = o1 as Int
                val n2          = o2 as Composer
                val dirty       = o3 as Int
                var changed     = dirty
                if ((changed and 6) == 0) {
                    changed = changed or if (n2.changed(n)) 4 else 2
                }
                if (n2.shouldExecute(changed and 1, (changed and 19) != 18)) {
                    // As in case 0, an index past the end of categories, or a page without a
                    // category, yields null and takes the empty-group branch.
                    val category = (state.categories.getOrNull(n) as BririRoPage?)?.category
                    if (category != null) {
                        // Both branches open a group and share the single endReplaceableGroup
                        // after the if/else, so every path closes exactly one group.
                        n2.startReplaceableGroup(-187037702)
                        // The two captured callbacks go to leadersViewModel and state, and
                        // onAction becomes the header click handler.
                        SpacerItem.render(
                            spacingIndex    = null,
                            items           = category.items,
                            listItemId      = category.listItemId,
                            horizontalSpacing = category.horizontalSpacing,
                            loading         = false,
                            leadersViewModel = bririRoAction,
                            onHeaderClick   = onAction,
                            state           = bririRoActionLambda,
                            n2              = n2,
                            n               = 24576,
                            scale           = 1
                        )
                    } else {
                        n2.startReplaceableGroup(-187037703)
                    }
                    n2.endReplaceableGroup(false)
                } else {
                    n2.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Case 2 renders one lazy list item. Its width is read from the FloatRef each time
                // the body runs, so a new element value takes effect only when this item
                // recomposes.
                val paddingProvider     = captured1 as Ref.FloatRef
                val columnWidthProvider = captured2 as ScrollableTableState
                val columnAction        = captured3 as LegendRowState
                val lazyItemScope       = o1 as LazyItemScope
                val n                   = o2 as Composer
                val changed             = o3 as Int
                // Unlike the other cases, the item argument is not compared first; the decision to
                // run rests only on the flags the caller passed.
                if (n.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    val paddingValues = paddingProvider.element
                    val processId     = columnWidthProvider.rowHeight
                    // Width is the float taken as dp and height is the table's row height. For
                    // example, element 48f gives a cell 48 dp wide and as tall as one row.
                    val paddingModifier = Modifier.size(Dp(paddingValues), processId)
                    val onValueChange = onAction
                    val viewModelId   = n.changed(onValueChange) or n.changed(columnAction)
                    var onClickLambda = n.rememberedValue()
                    // The click handler is rebuilt when onAction or the legend row state changes,
                    // and reused otherwise.
                    if (viewModelId || onClickLambda === ComposerDefaults.Empty) {
                        onClickLambda = RowActionHandler(
                            bririRoViewModel    = onValueChange,
                            dragReorderViewModel    = columnAction,
                            bririRoGameId       = 1
                        )
                        n.updateRememberedValue(onClickLambda)
                    }
                    val clickableModifier = paddingModifier.clickable(onClick = onClickLambda as () -> Unit)
                    RowButton.render(clickableModifier, n, 0)
                } else {
                    n.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This branch serves caseId 3 and any other value not matched above; captured2 and
                // captured3 are the two footer callbacks.
                val standingsContent = captured1 as StandingsFilterState
                val onValueChange    = captured2 as Function0<*>
                val onOptionClicked  = captured3 as Function0<*>
                val lazyScope        = o1 as FetchContinuation
                val n3               = o2 as Composer
                val changed2         = o3 as Int
                var dirty2           = changed2
                // This folds the dirty flags the same way as case 0, applied to the lazy scope
                // argument.
                if ((dirty2 and 6) == 0) {
                    dirty2 = dirty2 or if (n3.changed(lazyScope)) 4 else 2
                }
                if (n3.shouldExecute(dirty2 and 1, (dirty2 and 19) != 18)) {
                    // The scope's weight fill takes the remaining space, and fillMaxSize then
                    // fills that weighted area. The background is read from the current theme's
                    // colors, so a change of those colors recomposes this body.
                    val fillModifier    = lazyScope.fillWeight(Modifier, true)
                        .background(
                            (n3.consume(AppThemeLocals.LocalColors) as AppColors).sheet.background,
                            RectangleShape
                        )
                        .fillMaxSize(1.0f)
                    val scrollState     = ScrollStateHelper.rememberScroll(0, n3, 3)
                    val valueChangeSetter = n3.changed(standingsContent)
                    val onValueChange2  = onAction
                    val viewModelId2    = valueChangeSetter or n3.changed(onValueChange2)
                    var contentLambda   = n3.rememberedValue()
                    // The list content lambda is recreated when the filter state or onAction
                    // changes, so the scaffold always closes over current values.
                    if (viewModelId2 || contentLambda === ComposerDefaults.Empty) {
                        contentLambda = ListContentLambda(16, standingsContent, onValueChange2)
                        n3.updateRememberedValue(contentLambda)
                    }
                    ScaffoldHelper.render(
                        modifier              = fillModifier,
                        scrollableState       = scrollState,
                        showFab               = null,
                        fabIcon               = null,
                        snackbarHostState     = null,
                        topBar                = null,
                        hasBottomBar          = false,
                        fabItem               = null,
                        content               = contentLambda as Function1<*, *>,
                        n                     = n3,
                        scrollable            = 0,
                        columnVisibilityState = 508
                    )
                    // The footer is emitted after the scaffold and receives the two captured
                    // callbacks in constructor order.
                    FooterHelper.render(onValueChange, onOptionClicked, n3, 0)
                } else {
                    n3.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
