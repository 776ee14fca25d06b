/*
 * Builds a tabbed pager screen from composable functions that work through an explicit
 * ComposerRef. PagerTabRow lays out a column and picks one of three bodies by tab count. For
 * several tabs it hands the header to ScrollingPagerTabRow and the pages to PagerTabHost, and it
 * places the footer last. ScrollingPagerTabRow resolves its colours from the arguments or the
 * theme, remembers a click handler built from a remembered coroutine scope and the pager state,
 * and draws a fixed or a scrollable row; PagerTabItems emits one tab per item. Every function
 * opens a restart group, folds a change bit for each argument into a dirty value that decides
 * between running and skipping, and on exit may store a restart block holding its arguments.
 */
package ui.pager.tabs

import androidx.compose.foundation.layout.FillElement
import clicklambdas.TabClickLambda
import collectionsbase.AbstractItems
import colors.ColorBox
import coroutines.ScopeHandle
import functions.NullaryFunction
import functions.UnaryFunction
import helpers.NodeHelpers
import helpers.UnitHelpers
import horizontalpager.PagerComposables
import hostlambdas.HostRestartLambda
import immutable.ImmutableItems
import indicatorlambdas.IndicatorLambda
import lambdaholders.ComposableBlock
import lambdaholders.ComposableBlocks
import layouts.Arrangements
import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.ColumnScopeHolder
import layouts.Spacers
import material.TabItems
import material.TabRows
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierMaterializer
import modifiers.ModifierRef
import nodes.NodeSetters
import pagelambdas.PageContentLambda
import pagelambdas.PagerContentLambda
import pager.PagerStateRef
import rowlambdas.RowRestartLambda
import runtime.Composables
import runtime.ComposerRef
import runtime.Markers
import scrolllambdas.ScrollToPageLambda
import theme.AppTheme
import theme.ThemeLocals

/**
 * Full-size column: a single page when there is one tab, the tab row above the pager when there
 * are several, a spacer when there are none; [footer] is placed last.
 */
fun PagerTabRow(
    tabs: ImmutableItems,
    pagerState: PagerStateRef,
    footer: ComposableBlock,
    pageContent: ComposableBlock,
    composer: ComposerRef,
    changed: Int
) {
    // This must be paired with the endRestart at the end, which both the run path and the skip
    // path reach.
    composer.startRestart(-1749862817)
    // change flags used to decide whether this call can be skipped
    val dirty = changed or (if (composer.changedObject(tabs)) 4 else 2) or
        (if (composer.changedObject(pagerState)) 32 else 16)
    // Each argument adds one of two bits: tabs adds 4 when changedObject reports a change and 2
    // otherwise, and pagerState adds 32 or 16. shouldExecute receives the low bit of changed and
    // whether the masked bits differ from the fixed pattern, and a false answer takes the
    // skipToGroupEnd path.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.TOP, Alignments.COLUMN_HORIZONTAL, composer, 0)
        val columnKey = composer.keyHash
        val columnLocals = composer.currentLocals()
        val columnModifier = ModifierMaterializer.materialize(composer, fill)
        val factory = NodeSetters.CONSTRUCTOR
        // While inserting, a new node is built from the factory; otherwise the existing node at
        // this position is reused. The setters below run in both cases.
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeSetters.SET_MEASURE_POLICY
        Composables.set(composer, columnPolicy, setPolicy)
        val setLocals = NodeSetters.SET_LOCALS
        Composables.set(composer, columnLocals, setLocals)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        // The key hash is written only on insertion, or when the remembered value differs from the
        // current key.
        if (composer.inserting || composer.rememberedValue() != columnKey) {
            NodeHelpers.applyKeyHash(columnKey, composer, columnKey, setKeyHash)
        }
        val setModifier = NodeSetters.SET_MODIFIER
        Composables.set(composer, columnModifier, setModifier)
        // Exactly 1 tab shows the single page, other non-empty counts take the else-if, and the
        // last branch is reached only when tabs is empty.
        val tabCount = (tabs as AbstractItems).count()
        val emptyModifier = EmptyModifier.INSTANCE
        val columnScope = ColumnScopeHolder.INSTANCE
        if (tabCount == 1) {
            // Each of the three branches opens a replace group under its own key and closes it
            // before the footer runs.
            composer.startReplace(249268122)
            val pageModifier = columnScope.weight(emptyModifier, true)
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.BOX_CONTENT, false)
            val boxKey = composer.keyHash
            val boxLocals = composer.currentLocals()
            val boxModifier = ModifierMaterializer.materialize(composer, pageModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Composables.set(composer, boxPolicy, setPolicy)
            Composables.set(composer, boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxKey) {
                NodeHelpers.applyKeyHash(boxKey, composer, boxKey, setKeyHash)
            }
            Composables.set(composer, boxModifier, setModifier)
            // A single tab shows page index 0 directly, with no tab row and no pager.
            pageContent.invoke(0, composer, 54)
            // end(true) closes the box node opened above, and end(false) closes this branch's
            // replace group.
            composer.end(true)
            composer.end(false)
        } else if (!tabs.isEmpty()) {
            composer.startReplace(249425943)
            // Defaults mask 508 is 0x1FC, whose set bits include 0x10, 0x20, 0x40, 0x80 and 0x100,
            // so scrollable, backgroundColor, indicatorColor and both text colours all take their
            // defaults. dirty and 0x7e keeps only the tabs and pagerState bits, which sit in the
            // same positions in both functions.
            ScrollingPagerTabRow(tabs, pagerState, 0.0f, 0L, false, null, null, 0L, 0L, composer, dirty and 0x7e, 508)
            // The change value keeps pagerState's bits, which occupy the same slot in
            // PagerTabHost, and sets 0x180 for the remembered content block.
            PagerTabHost(
                columnScope.weight(androidx.compose.foundation.layout.d_2.c(emptyModifier, 1.0f), true),
                pagerState,
                ComposableBlocks.remember(-1493301091, PageContentLambda(pageContent, 11), composer),
                composer,
                dirty and 0x70 or 0x180
            )
            composer.end(false)
        } else {
            composer.startReplace(249869863)
            // With no tabs, only a weighted spacer and then the footer are emitted.
            Spacers.spacer(composer, columnScope.weight(emptyModifier, true))
            composer.end(false)
        }
        // The footer runs after whichever body was chosen, in every case that is not skipped.
        footer.invoke(composer, 6)
        // Closes the column node opened by the first startNode.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestart()
    // When a scope is returned, its block receives the original arguments and the unmodified
    // changed value.
    if (scope != null) {
        scope.block = RowRestartLambda(tabs, pagerState, footer, pageContent, changed, 4)
    }
}

/**
 * One tab per item; the tab of the pager's current page is selected and a click reports the tab index.
 */
fun PagerTabItems(
    tabs: ImmutableItems,
    fontSize: Long,
    pagerState: PagerStateRef,
    contentColor: Long,
    selectedTextColor: Long,
    unselectedTextColor: Long,
    onTabClicked: UnaryFunction,
    composer: ComposerRef,
    changed: Int
) {
    composer.startRestart(-1005527986)
    val dirty = changed or (if (composer.changedObject(tabs)) 4 else 2) or
        (if (composer.changedLong(fontSize)) 32 else 16) or
        (if (composer.changedObject(pagerState)) 256 else 128) or
        (if (composer.changedLong(contentColor)) 2048 else 1024) or
        (if (composer.changedLong(selectedTextColor)) 16384 else 8192) or
        (if (composer.changedLong(unselectedTextColor)) 131072 else 65536) or
        (if (composer.changedInstance(onTabClicked)) 1048576 else 524288)
    // Seven arguments each add one change bit, from 4 or 2 for tabs up to 1048576 or 524288 for
    // onTabClicked. The colour and size values use changedLong and the callback uses
    // changedInstance.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x92493) != 599186)) {
        tabs.forEachIndexed { tabIndex, tabData ->
            val tab = tabData as TabItem
            // Selection is recomputed for each tab, so only the tab whose index equals the current
            // page is selected.
            val selected = pagerState.currentPage() == tabIndex
            // The handler is rebuilt when the onTabClicked bits equal 1048576, the value set above
            // when changedInstance reported a change, or when this tab's index changed; otherwise
            // the remembered handler is reused.
            val clickChanged = ((dirty and 0x380000) == 1048576) or composer.changedInt(tabIndex)
            var onClick = composer.rememberedValue()
            // Markers.EMPTY marks a slot that has never held a value, so the first run always
            // creates the handler.
            if (clickChanged || onClick === Markers.EMPTY) {
                onClick = TabClickLambda(tabIndex, 4, onTabClicked)
                composer.updateRemembered(onClick)
            }
            // The final change value shifts dirty left by 9 and keeps 0x380000, which moves
            // contentColor's bits from 0x1c00 into that slot, and it adds 0x6000. The label block
            // is remembered with the tab, the pager state, the index, both text colours and the
            // font size.
            TabItems.tab(
                selected,
                onClick as NullaryFunction,
                null,
                false,
                ComposableBlocks.remember(
                    1434915495,
                    TabLabelLambda(tab, pagerState, tabIndex, unselectedTextColor, selectedTextColor, fontSize),
                    composer
                ),
                contentColor,
                0L,
                composer,
                dirty shl 9 and 0x380000 or 0x6000
            )
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestart()
    if (scope != null) {
        // The stored block gets the original changed value, not the computed dirty value.
        scope.block = TabItemsLambda(tabs, fontSize, pagerState, contentColor, selectedTextColor, unselectedTextColor, onTabClicked, changed)
    }
}

/**
 * Tab row bound to the pager: fixed when fewer than four tabs and not [scrollable], scrollable otherwise.
 * Tab height and font size always take their defaults; the other values fall back to the theme.
 */
fun ScrollingPagerTabRow(
    tabs: ImmutableItems,
    pagerState: PagerStateRef,
    tabHeight: Float,
    fontSize: Long,
    scrollable: Boolean,
    backgroundColor: ColorBox?,
    indicatorColor: ColorBox?,
    selectedTextColor: Long,
    unselectedTextColor: Long,
    composer: ComposerRef,
    changed: Int,
    defaults: Int
) {
    // The parameters are copied into vars because the defaults step may replace them, and the
    // restart block at the end stores these possibly replaced values.
    var tabHeight = tabHeight
    var fontSize = fontSize
    var scrollable = scrollable
    var backgroundColor = backgroundColor
    var indicatorColor = indicatorColor
    var selectedTextColor = selectedTextColor
    var unselectedTextColor = unselectedTextColor
    composer.startRestart(-1410434615)
    val base = changed or (if (composer.changedObject(tabs)) 4 else 2) or
        (if (composer.changedObject(pagerState)) 32 else 16)
    // The 0xd80 bits are set without comparing any argument.
    val withDefaults = base or 0xd80
    val scrollableDefault = defaults and 0x10
    // Each defaults bit stands for one parameter: 0x10 scrollable, 0x20 backgroundColor, 0x40
    // indicatorColor, 0x80 selectedTextColor and 0x100 unselectedTextColor. A defaulted parameter
    // gets fixed dirty bits instead of a change check.
    var dirty = if (scrollableDefault != 0) {
        base or 0x6d80
    } else {
        withDefaults or (if (composer.changedBoolean(scrollable)) 16384 else 8192)
    }
    val backgroundDefault = defaults and 0x20
    if (backgroundDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.changedObject(backgroundColor)) 131072 else 65536)
    }
    val indicatorDefault = defaults and 0x40
    dirty = if (indicatorDefault != 0) {
        dirty or 0x180000
    } else {
        dirty or (if (composer.changedObject(indicatorColor)) 1048576 else 524288)
    }
    dirty = dirty or
        (if ((defaults and 0x80) == 0 && composer.changedLong(selectedTextColor)) 8388608 else 4194304) or
        (if ((defaults and 0x100) == 0 && composer.changedLong(unselectedTextColor)) 67108864 else 33554432)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x2492493) != 38347922)) {
        composer.startDefaults()
        // When bit 1 of changed is set and the defaults are still valid, the defaults group is
        // skipped and the values passed in are kept; only the dirty bits of the defaulted text
        // colours are cleared.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
            if ((defaults and 0x80) != 0) {
                dirty = dirty and 0x01c00000.inv()
            }
            if ((defaults and 0x100) != 0) {
                dirty = dirty and 0x0e000000.inv()
            }
        } else {
            // When this step runs, the font size becomes textSize(14.5) and tabHeight becomes
            // TabHeight. A defaulted scrollable becomes false, a defaulted background or indicator
            // colour becomes null, and the defaulted text colours are read from the theme's
            // tabColors.
            fontSize = UnitHelpers.textSize(14.5)
            if (scrollableDefault != 0) {
                scrollable = false
            }
            if (backgroundDefault != 0) {
                backgroundColor = null
            }
            if (indicatorDefault != 0) {
                indicatorColor = null
            }
            if ((defaults and 0x80) != 0) {
                selectedTextColor = (composer.consume(ThemeLocals.LOCAL_THEME) as AppTheme).tabColors.selected
                dirty = dirty and 0x01c00000.inv()
            }
            tabHeight = TabHeight
            if ((defaults and 0x100) != 0) {
                unselectedTextColor = (composer.consume(ThemeLocals.LOCAL_THEME) as AppTheme).tabColors.unselected
                dirty = dirty and 0x0e000000.inv()
            }
        }
        composer.endDefaults()
        var scopeValue = composer.rememberedValue()
        val emptyMarker = Markers.EMPTY
        // The coroutine scope is created once, when the slot still holds Markers.EMPTY, and is
        // reused on every later run.
        if (scopeValue === emptyMarker) {
            scopeValue = Composables.rememberScope(composer)
            composer.updateRemembered(scopeValue)
        }
        val coroutineScope = scopeValue as ScopeHandle
        val containerColor: Long
        // A null backgroundColor takes the theme palette's container colour; each case sits in its
        // own replace group.
        if (backgroundColor == null) {
            composer.startReplace(1782016530)
            containerColor = (composer.consume(ThemeLocals.LOCAL_THEME) as AppTheme).palette.container
            composer.end(false)
        } else {
            composer.startReplace(1782015290)
            composer.end(false)
            containerColor = backgroundColor.value
        }
        val contentColor: Long
        if (backgroundColor == null) {
            composer.startReplace(1782018832)
            contentColor = (composer.consume(ThemeLocals.LOCAL_THEME) as AppTheme).palette.content
            composer.end(false)
        } else {
            composer.startReplace(1782017592)
            composer.end(false)
            contentColor = backgroundColor.value
        }
        val indicatorValue: Long
        // An explicit indicatorColor wins. Otherwise the theme's palette.indicator is used when it
        // is present. When that is null, dark mode uses palette.content at alpha 0.65 and light
        // mode uses palette.content unchanged.
        if (indicatorColor != null) {
            indicatorValue = indicatorColor.value
        } else {
            val themeLocal = ThemeLocals.LOCAL_THEME
            if ((composer.consume(themeLocal) as AppTheme).darkMode) {
                composer.startReplace(-591889188)
                val themeIndicator = (composer.consume(themeLocal) as AppTheme).palette.indicator
                if (themeIndicator == null) {
                    composer.startReplace(1782024412)
                    indicatorValue = ColorBox.withAlpha(0.65f, (composer.consume(themeLocal) as AppTheme).palette.content)
                    composer.end(false)
                } else {
                    composer.startReplace(1782022118)
                    composer.end(false)
                    indicatorValue = themeIndicator.value
                }
                composer.end(false)
            } else {
                composer.startReplace(-591780688)
                val themeIndicator = (composer.consume(themeLocal) as AppTheme).palette.indicator
                if (themeIndicator == null) {
                    composer.startReplace(1782027664)
                    indicatorValue = (composer.consume(themeLocal) as AppTheme).palette.content
                    composer.end(false)
                } else {
                    composer.startReplace(1782025618)
                    composer.end(false)
                    indicatorValue = themeIndicator.value
                }
                composer.end(false)
            }
        }
        // The scroll handler is rebuilt when the coroutine scope instance changes, or when the
        // pagerState bits equal 32, the value set when changedObject reported a change.
        val pageChanged = composer.changedInstance(coroutineScope) or ((dirty and 0x70) == 32)
        var onTabClicked = composer.rememberedValue()
        if (pageChanged || onTabClicked === emptyMarker) {
            onTabClicked = ScrollToPageLambda(coroutineScope, pagerState)
            composer.updateRemembered(onTabClicked)
        }
        val onClick = onTabClicked as UnaryFunction
        // The indicator block is remembered with the pager state and the resolved indicator
        // colour.
        val indicator = ComposableBlocks.remember(-1099154846, IndicatorLambda(pagerState, indicatorValue, 1), composer)
        val emptyModifier = EmptyModifier.INSTANCE
        // Worked cases: 3 tabs with scrollable false give the fixed row, while 4 tabs, or any
        // count with scrollable true, give the scrollable row. Both rows receive
        // pagerState.currentPage() as the selected index and a modifier built from tabHeight.
        if (!scrollable && (tabs as AbstractItems).count() < 4) {
            composer.startReplace(-590450695)
            val rowModifier = androidx.compose.foundation.layout.d_2.d(emptyModifier, tabHeight)
            // The tab content is a remembered TabItemsLambda built from the resolved font size,
            // the colours and the scroll handler; the fixed row passes it 0 and the scrollable row
            // passes 2.
            TabRows.fixedTabRow(
                pagerState.currentPage(), rowModifier, containerColor, 0L, indicator, null,
                ComposableBlocks.remember(
                    -1748166395,
                    TabItemsLambda(tabs, fontSize, pagerState, contentColor, selectedTextColor, unselectedTextColor, onClick, 0, 0.toByte()),
                    composer
                ),
                composer,
                1597440
            )
            composer.end(false)
        } else {
            composer.startReplace(-591128975)
            val rowModifier = androidx.compose.foundation.layout.d_2.d(emptyModifier, tabHeight)
            TabRows.scrollableTabRow(
                pagerState.currentPage(), rowModifier, containerColor, 0L, 0, indicator, null,
                ComposableBlocks.remember(
                    644547908,
                    TabItemsLambda(tabs, fontSize, pagerState, contentColor, selectedTextColor, unselectedTextColor, onClick, 2, 0.toByte()),
                    composer
                ),
                composer,
                12804096
            )
            composer.end(false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestart()
    if (scope != null) {
        // The block stores the resolved values with the original changed and defaults, so a re-run
        // sees the same defaults bits.
        scope.block = ScrollingRowRestart(tabs, pagerState, tabHeight, fontSize, scrollable, backgroundColor, indicatorColor, selectedTextColor, unselectedTextColor, changed, defaults)
    }
}

/**
 * Horizontal pager for [pagerState] showing [content] for each page.
 */
fun PagerTabHost(
    modifier: ModifierRef,
    pagerState: PagerStateRef,
    content: ComposableBlock,
    composer: ComposerRef,
    changed: Int
) {
    composer.startRestart(1801901625)
    val dirty = changed or (if (composer.changedObject(modifier)) 4 else 2) or
        (if (composer.changedObject(pagerState)) 32 else 16)
    // Only the modifier and pagerState are compared, and content is never checked for changes.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        // The change value is reordered for horizontalPager: pagerState's bits move down 3 places
        // into 0xe and the modifier's bits move up 3 places into 0x70. Example: a changed modifier
        // (4) with an unchanged pagerState (16) gives 2 or 32, which is 34.
        PagerComposables.horizontalPager(
            pagerState, modifier, null, null, 0.0f, null, null, false, null, null, null,
            ComposableBlocks.remember(697382744, PagerContentLambda(content, 5), composer),
            composer,
            (dirty shr 3 and 0xe) or (dirty shl 3 and 0x70)
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestart()
    if (scope != null) {
        // The stored block keeps the modifier, pagerState and content with the original changed
        // value.
        scope.block = HostRestartLambda(modifier, pagerState, content, changed, 9)
    }
}

/**
 * ScrollingPagerTabRow assigns this to tabHeight in its defaults step, replacing the caller's
 * height whenever that step runs.
 */
const val TabHeight = 42f
