package com.selterex.app.compose.component.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal
import kotlinx.collections.immutable.ImmutableList
import ui.pager.tabs.TabItem

// A tab row bound to a pager and the pager below it, in the form the restart lambdas call them
// (lowered: composer and flags last). Sizes as the program's PagerTabs: 42 dp high, 14.5 sp labels,
// scrollable from four tabs on.

/** One tab per item: the current page's tab is selected, a tap passes its index to [onTabClick]. */
@Suppress("UNCHECKED_CAST")
fun Tabs(
    tabs: ImmutableList<TabItem>,
    fontSize: TextUnit,
    pagerState: PagerState,
    onTabClick: (Int) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(1313254040)
    val body: @Composable () -> Unit = {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = TabClickAction(index, onTabClick),
                text = TabLabel(tab, pagerState, index, fontSize),
            )
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(TabsRecompose(tabs, fontSize, pagerState, onTabClick, changed))
}

/**
 * The tab row: fixed or [scrollable], [height] dp high, on [background], the current page marked in
 * [indicatorColor]. Default bits: 0x4 height, 0x8 fontSize, 0x10 scrollable, 0x20 background,
 * 0x40 indicatorColor.
 */
@Suppress("UNCHECKED_CAST")
fun TabsBar(
    tabs: ImmutableList<TabItem>,
    pagerState: PagerState,
    height: Float,
    fontSize: TextUnit,
    scrollable: Boolean,
    background: Color,
    indicatorColor: Color,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val c = composer.startRestartGroup(-1925367716)
    val barHeight = if (defaults and 0x4 != 0) 42f else height
    val labelSize = if (defaults and 0x8 != 0) 14.5.sp else fontSize
    val scrolls = if (defaults and 0x10 != 0) tabs.size >= 4 else scrollable
    val body: @Composable () -> Unit = {
        val colors = AppThemeLocal.current
        val barBackground = if (defaults and 0x20 != 0) colors.appColors.background.primary else background
        val barIndicator = if (defaults and 0x40 != 0) colors.palette.accent else indicatorColor
        val onTabClick = TabsBarOnTabClick(pagerState, rememberCoroutineScope())
        val indicator = TabsBarIndicator(pagerState, barIndicator) as @Composable (List<TabPosition>) -> Unit
        if (scrolls) {
            ScrollableTabRow(
                pagerState.currentPage,
                Modifier.height(barHeight.dp),
                barBackground,
                edgePadding = 0.dp,
                indicator = indicator,
                tabs = TabsBarBody1(tabs, labelSize, pagerState, onTabClick) as @Composable () -> Unit,
            )
        } else {
            TabRow(
                pagerState.currentPage,
                Modifier.height(barHeight.dp),
                barBackground,
                indicator = indicator,
                tabs = TabsBarBody2(tabs, labelSize, pagerState, onTabClick) as @Composable () -> Unit,
            )
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(
        TabsBarRecompose(tabs, pagerState, height, fontSize, scrollable, background, indicatorColor, changed, defaults)
    )
}

/** The pager: [page] draws the page of each index. */
@Suppress("UNCHECKED_CAST")
fun TabsContent(
    modifier: Modifier,
    pagerState: PagerState,
    page: @Composable (index: Int) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-662390541)
    val body: @Composable () -> Unit = {
        HorizontalPager(
            pagerState,
            modifier,
            pageContent = TabsContentPage(page) as @Composable PagerScope.(Int) -> Unit,
        )
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(TabsContentRecompose(modifier, pagerState, page, changed))
}

/** The tab row, [ad] below it, then the pager filling the rest. */
@Suppress("UNCHECKED_CAST")
fun SimpleTabLayout(
    tabs: ImmutableList<TabItem>,
    pagerState: PagerState,
    ad: @Composable () -> Unit,
    page: @Composable (index: Int) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(2084512719)
    val body: @Composable () -> Unit = {
        Column(Modifier.fillMaxSize()) {
            TabsBar(tabs, pagerState, 0f, TextUnit.Unspecified, false, Color.Unspecified, Color.Unspecified, currentComposer, 0, 0x7C)
            ad()
            TabsContent(Modifier.weight(1f), pagerState, SimpleTabLayoutPageContent(page), currentComposer, 0)
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(SimpleTabLayoutRecompose(tabs, pagerState, ad, page, changed))
}
