/*
 * Builds the top-bar areas of the alarm, back, filter and detail screens. Each function follows
 * one pattern. First it opens a restart group and folds "changed or same" answers for each
 * argument into a dirty bit set. It draws only when shouldExecute allows and skips to the group
 * end otherwise. Finally it attaches a lambda to the returned scope, which re-runs the function
 * with the same arguments. BackScreen and DetailScreen also emit a layout node themselves (a Box
 * and a Column), creating it on insert or reusing it otherwise.
 */
package app.screens

import actions.ActionContent
import actions.StateContent
import callbacks.RecomposeLambda
import components.Bars
import composables.ComposableLambda
import composables.ComposableLambdas
import graphics.Color
import graphics.Shapes
import handlers.StateAction
import helpers.LayoutHelpers
import layout.Arrangement
import layout.BoxLayout
import layout.ColumnLayout
import node.NodeSetters
import recompose.StateRecomposeLambda
import runtime.Composer
import runtime.ComposerValues
import runtime.RuntimeHelpers
import states.AlarmScreenState
import states.BackScreenState
import states.DetailScreenState
import states.FilterScreenState
import tabs.TabRows
import titles.TitleContent
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import visibility.VisibilityContainers

/** Title text that fades in and out whenever its value changes. */
@JvmField
val animatedTitleContent: ComposableLambda = ComposableLambda(false, 1632425913, AnimatedContentLambda(0))

/**
 * Draws a top bar with a back icon that calls onBackTap and a single action built from the state
 * and onAlarmTap.
 */
fun AlarmScreen(
    state: AlarmScreenState,
    onBackTap: () -> Any?,
    onAlarmTap: (Any?) -> Any?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(1165576794)
    // Each argument owns a bit field in changed. When the caller left a field at zero, the
    // composer is asked, and the field gets the "changed" flag (4, 32, 256) or the "same" flag (2,
    // 16, 128). When nothing changed, dirty ends up with 2|16|128 = 146.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(onBackTap)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onAlarmTap)) 256 else 128
    }
    // With dirty masked by 0x93 equal to 146, no argument changed, so the bar is skipped. For
    // example, if only state changed, the masked value is 4|16|128 = 148 and the bar is redrawn.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        Bars.topBar(
            ComposableLambdas.remember(-440921111, NavigationIconContent(0, onBackTap), composer),
            null,
            false,
            listOf(ComposableLambdas.remember(1720407763, ActionContent(15, state, onAlarmTap), composer)),
            0L,
            false,
            null,
            composer,
            3510,
            112,
        )
    } else {
        composer.skipToGroupEnd()
    }
    // The scope block keeps the original changed value and both callbacks, so a later re-run
    // passes the same inputs.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeLambda(state, onBackTap, onAlarmTap, changed, 14)
    }
}

/**
 * Fills the screen with the state's background colour behind a Box, and lays over it a transparent
 * top bar showing the state's title and a back icon.
 */
fun BackScreen(state: BackScreenState, onBackTap: () -> Any?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-281803240)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(onBackTap)) 32 else 16
    }
    // With only two arguments the mask is 0x13, and 2|16 = 18 means neither the state nor
    // onBackTap changed.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val modifier =
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.d_2.n(
                    androidx.compose.foundation.layout.d_2.c(EmptyModifier.INSTANCE, 1.0f)
                ),
                state.backgroundColor,
                Shapes.rectangle,
            )
        // Box node: measure policy, composition locals, key hash and modifier are set on the node.
        val measurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap()
        val materialized = ComposedModifiers.materialize(composer, modifier)
        val factory = NodeSetters.nodeFactory
        // The node must be created on insert, or taken over otherwise, before any setter runs,
        // because every setter below writes to the current node.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
        RuntimeHelpers.set(composer, localMap, NodeSetters.setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        // The key hash is rewritten only on insert or when it differs from the remembered one,
        // which avoids an update on every recomposition.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            LayoutHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        RuntimeHelpers.set(composer, materialized, NodeSetters.setModifier)
        Bars.topBar(
            ComposableLambdas.remember(497736865, NavigationIconContent(1, onBackTap), composer),
            state.title,
            false,
            null,
            Color.transparent,
            false,
            null,
            composer,
            24966,
            104,
        )
        // The true argument closes the node opened by startReusableNode. The Box content (the top
        // bar) is emitted between the two calls.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = StateRecomposeLambda(state, changed, 8, onBackTap)
    }
}

/**
 * Draws a menu top bar with a menu icon, a filter action and the state's title. A null title shows
 * as an empty string.
 */
fun FilterScreen(
    state: FilterScreenState,
    onMenuTap: () -> Any?,
    onFilterTap: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(94961430)
    // Unlike the other screens, this asks the composer about state and onMenuTap every time
    // without checking the caller's bits first, and ORs both answers into changed. Only
    // onFilterTap honours a preset field.
    var dirty =
        (if (composer.changed(state)) 4 else 2) or changed or (if (composer.changedInstance(onMenuTap)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onFilterTap)) 256 else 128
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val title = state.title
        val menuTitle = title ?: ""
        Bars.menuTopBar(
            true,
            ComposableLambdas.remember(-510429238, NavigationIconContent(2, onMenuTap), composer),
            listOf(ComposableLambdas.remember(1837496370, ActionContent(16, state, onFilterTap), composer)),
            ComposableLambdas.remember(107609891, TitleContent(menuTitle, 2), composer),
            composer,
            3510,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeLambda(state, onMenuTap, onFilterTap, changed, 15)
    }
}

/**
 * Draws a full-size Column on the state's background colour. Inside it come a transparent top bar,
 * a block that animates with title visibility, and a tab row bound to the state's pager.
 */
fun DetailScreen(
    state: DetailScreenState,
    onBackTap: () -> Any?,
    onAlarmTap: (Any?) -> Any?,
    composer: Composer,
    changed: Int,
) {
    // Visibility and background colour are read once, up front. Every later use in this call
    // therefore sees the same values, even if the state changes mid-composition.
    val titleVisible = state.isTitleVisible
    val backgroundColor = state.backgroundColor
    composer.startRestartGroup(1865845039)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changedInstance(onBackTap)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onAlarmTap)) 256 else 128
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val modifier =
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.d_2.n(
                    androidx.compose.foundation.layout.d_2.c(EmptyModifier.INSTANCE, 1.0f)
                ),
                backgroundColor,
                Shapes.rectangle,
            )
        // Column node: measure policy, composition locals, key hash and modifier are set on the node.
        val measurePolicy = ColumnLayout.measurePolicy(Arrangement.top, Alignments.start, composer, 0)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap()
        val materialized = ComposedModifiers.materialize(composer, modifier)
        val factory = NodeSetters.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
        RuntimeHelpers.set(composer, localMap, NodeSetters.setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            LayoutHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        RuntimeHelpers.set(composer, materialized, NodeSetters.setModifier)
        // While the title is hidden, the bar gets an empty title rather than none, so the bar
        // itself stays in place.
        val menuTitle = if (titleVisible) state.title else ""
        val transparent = Color.transparent
        val actions = listOf(ComposableLambdas.remember(-561711603, ActionContent(17, state, onAlarmTap), composer))
        val navigationIcon = ComposableLambdas.remember(-682486392, NavigationIconContent(4, onBackTap), composer)
        // The state field of dirty equals 4 only when the composer reported a new state. The
        // title-tap handler is then rebuilt so it never holds an old state.
        val stateChanged = (dirty and 0xe) == 4
        var onTitleTap = composer.rememberedValue()
        if (stateChanged || onTitleTap === ComposerValues.EMPTY) {
            onTitleTap = StateAction(state, 15)
            composer.updateRememberedValue(onTitleTap)
        }
        @Suppress("UNCHECKED_CAST")
        Bars.topBar(
            navigationIcon,
            menuTitle,
            false,
            actions,
            transparent,
            true,
            onTitleTap as () -> Any?,
            composer,
            224646,
            0,
        )
        // The same titleVisible flag that blanks the bar title drives this animated block, so both
        // change together.
        VisibilityContainers.animated(
            titleVisible,
            false,
            ComposableLambdas.remember(1518670893, StateContent(state, 13), composer),
            composer,
            384,
        )
        val tabs = state.tabs
        val pagerState = state.pagerState
        val selectedColor = Color(transparent)
        val accentColor = state.accentColor
        // A null accent colour falls back to the screen background, so the tab indicator always
        // has a colour.
        val indicatorColor = if (accentColor != null) accentColor.value else backgroundColor
        TabRows.tabRow(
            tabs,
            pagerState,
            0.0f,
            0L,
            false,
            selectedColor,
            Color(indicatorColor),
            0L,
            0L,
            composer,
            196608,
            412,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeLambda(state, onBackTap, onAlarmTap, changed, 16)
    }
}
