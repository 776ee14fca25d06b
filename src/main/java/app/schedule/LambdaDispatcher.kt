/*
 * Implements one three-argument function object that serves many call sites: the kind passed at
 * construction picks a branch of invoke, and captured supplies the value that branch reads. Most
 * branches are composable bodies that take a scope or value, a Composer and an Int of change
 * flags. They decide whether the call may be skipped and otherwise emit UI for the captured model.
 * Other branches build a navigation route argument, report a failure, release a mutex or
 * semaphore, or create a cancellation handler for a channel select. The two fields are vals, so an
 * instance holds no state that changes between calls.
 */
package app.schedule

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import animation.VisibilityScope
import app.navigation.BackStackEntry
import app.navigation.FailureHandler
import app.navigation.NavTypeBase
import app.navigation.NavigationController
import app.navigation.NavigationLambdas
import app.navigation.QueryNavType
import app.root.searchbar.SearchBarState
import app.roster.RosterViews
import app.roster.model.RosterEntry
import app.schedule.filter.FilterContent
import app.schedule.filter.FilterRow
import app.ui2.ComposableLambda
import app.ui2.ComposableLambdas
import callbacks.CancellationLambdas
import channels.BufferedChannel
import checks.Preconditions
import details.DetailHeader
import draw.CardViews
import draw.Clipping
import draw.RowViews
import entries.EntryViews
import feed.FeedItem
import feed.FeedViews
import font.FontWeights
import graphics.Palette
import header.HeaderLabel
import header.HeaderViews
import items.CardModel
import items.EntryModel
import items.RowModel
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.KSerializer
import layout.Arrangements
import layout.BoxPolicies
import layout.BoxScope
import layout.ItemSpacing
import layout.RowPolicies
import layout.RowScope
import lazy.ItemScope
import lists.ListSpacer
import material.ContentColors
import material.IconImage
import material.Texts
import media.Images
import media.RouteBuilder
import node.NodeFactories
import picker.PickerFooter
import picker.PickerHeader
import picker.PickerOptions
import picker.PickerRef
import picker.PickerViews
import resources.RawDrawableLoader
import routes.ArgumentPlacement
import runtime.Composer
import runtime.ComposerDefaults
import runtime.RuntimeFunctions
import screens.ScreenFunctions
import selects.SelectInstance
import settings.SettingsContentKt
import settings.SettingsRow
import shapes.Shapes
import stats.StatsDetail
import stats.StatsHeader
import stats.StatsSummary
import stats.StatsViews
import style.TextAlignment
import sync.OwnerContinuation
import sync.OwnerMutex
import sync.PermitSemaphore
import tables.TableColumn
import theme.AppTheme
import theme.ThemeColors
import topbar.TopBarAction
import topbar.TopBarActionIcon
import topbar.TopBarMenu
import topbar.TopBarMenuIcon
import ui.Alignments
import ui.ModifierMaterializer
import util.Outlines
import widgetcontent.WidgetContentLambdas
import widgetdata.WidgetLine
import widgetlayout.WidgetAlignments
import widgetlayout.WidgetColumnScope
import widgetmodifier.WidgetLocals
import widgetmodifier.WidgetModifier
import widgetpadding.WidgetPadding
import widgetrow.WidgetRow
import widgetsize.WidgetSizes
import widgettext.WidgetFontWeight
import widgettext.WidgetTextAlign
import widgettext.WidgetTextStyle
import widgettheme.WidgetColors
import widgetunit.TextUnitBox

/** Three-argument lambda whose body is chosen by [kind]; [captured] is the value the lambda closes over. */
class LambdaDispatcher(@JvmField val captured: Any?, @JvmField val kind: Int)
    : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Secondary constructor for the mutex-release branch: it stores the mutex as captured and
     * fixes kind at 14.
     */
    constructor(mutex: OwnerMutex?, owner: OwnerContinuation?) : this(mutex, 14)

    /**
     * Dispatches on kind and casts the three arguments to the types that branch expects, so a
     * captured value or argument that does not match the kind throws ClassCastException.
     * Composable branches read p1 as a scope or value, p2 as the Composer and p3 as change flags.
     * Every branch yields Unit except kind 12, which returns a new CancellationLambdas. A kind
     * outside 0 to 28 falls to the last branch and treats captured as an EntryModel.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Spacer inside a lazy list: a vertical gap of spacerItem.spacing, placed through the
            // item scope's modifier.
            0 -> {
                val spacerItem = captured as AdType2
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 1 and 2 of the flags are both clear, the caller left the itemScope
                // state open, so the composer is asked: 0b0100 marks it changed and 0b0010 marks
                // it unchanged. For example, flags 0 with an unchanged scope become 0b0010.
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(itemScope)) 0b0100 else 0b0010
                }
                // shouldExecute gets bit 0 and whether bits 0, 1 and 4 differ from 0b10010. With
                // 0b0010 from the step above, the masked value is 0b00010, so true is passed.
                // Incoming 0b10000 plus an unchanged scope gives 0b10010, so false is passed. When
                // shouldExecute returns false, skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    ItemSpacing.spacer(
                        composer,
                        ItemScope.itemModifier(itemScope, Modifier.height(spacerItem.spacing)),
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Icon slot: only casts its String argument, then draws binding.iconRes with an empty
            // content description, tinted with the theme's icon tint.
            1 -> {
                val binding = captured as ComposeLambdaBinding
                p1 as String
                val composer = p2 as Composer
                val sourceChanged = p3 as Int
                // No scope is compared in this branch, so only bits 0 and 4 decide: a masked value
                // of 0b10000 (bit 4 set, bit 0 clear) passes false, and anything else passes true.
                if (composer.shouldExecute(sourceChanged and 0b0001, sourceChanged and 0b10001 != 0b10000)) {
                    IconImage.icon(
                        RawDrawableLoader.resolve(binding.iconRes, composer),
                        "",
                        null,
                        (composer.consume(AppTheme.localColors) as ThemeColors).icon.tint,
                        composer,
                        48,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Filter row: the label fills the width left over through weight 1 and is centred
            // vertically. The option controls for filterRow.item follow it in the same row.
            2 -> {
                val filterRow = captured as FilterRow
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(rowScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    val centerVertically = Alignments.centerVertically
                    val modifier = RowScope.weight(
                        rowScope,
                        rowScope.align(Modifier, centerVertically),
                        1.0f,
                    )
                    val label = filterRow.label
                    val fontSize = 16.sp
                    Texts.text(
                        label, modifier, (composer.consume(AppTheme.localColors) as ThemeColors).text.primary,
                        fontSize, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 3072, 0, 131056,
                    )
                    // changed and 0b1110 keeps only the rowScope bits, so the options call sees
                    // the same change state for the scope it receives.
                    FilterContent.options(rowScope, filterRow.item, composer, changed and 0b1110)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Adds one route argument to routeBuilder. The call receives the argument's position
            // in the serializer, its name and its nav type.
            3 -> {
                val routeBuilder = captured as RouteBuilder
                val position = p1 as Int
                val paramName = p2 as String
                val type = p3 as NavTypeBase
                // An argument becomes a path segment only when its type is not QueryNavType and
                // the serializer descriptor marks the element at position as required. Optional
                // elements and query types both go to the query string.
                val placement = if (type !is QueryNavType &&
                    !(routeBuilder.serializer as KSerializer<*>).descriptor.isElementOptional(position)
                ) {
                    ArgumentPlacement.PATH
                } else {
                    ArgumentPlacement.QUERY
                }
                // Ordinal 0 appends a path placeholder and ordinal 1 adds a query parameter; any
                // other ordinal throws NoWhenBranchMatchedException.
                when (placement.ordinal) {
                    0 -> {
                        // For example, path "items" with paramName "id" becomes "items/{id}". The
                        // path is cast to String, so a null path makes the cast throw.
                        routeBuilder.path = (routeBuilder.path as String) + "/" + "{$paramName}"
                    }
                    1 -> {
                        // The parameter value is the braced name itself: for "id" the name is "id"
                        // and the value is "{id}".
                        routeBuilder.addQueryParam(paramName, "{" + paramName + "}")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            // Settings row: a rounded icon, a gap, then the title label taking the rest of the
            // row.
            4 -> {
                val settingsRow = captured as SettingsRow
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(rowScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    // The icon area is a 28dp square clipped to a rounded shape. The row title
                    // doubles as the image's content description.
                    val iconSlot = Clipping.clip(
                        Modifier.size(28.dp),
                        Shapes.rounded(6),
                    )
                    Images.image(
                        RawDrawableLoader.resolve(settingsRow.iconRes, composer),
                        settingsRow.title, iconSlot, null, null, 0f, composer, 0,
                    )
                    // A 10dp gap sits between icon and label; weight 1 then gives the label all
                    // remaining row width.
                    ItemSpacing.spacer(composer, Modifier.width(10.dp))
                    SettingsContentKt.label(
                        0, 0, composer,
                        RowScope.weight(rowScope, Modifier, 1f),
                        settingsRow.title,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Roster list item: renders the captured entry, and the item scope is only
            // type-checked.
            5 -> {
                val rosterEntry = captured as RosterEntry
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    RosterViews.entry(rosterEntry, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Top bar action: provides the theme's content tint as the local content colour and
            // renders TopBarActionIcon(action) inside that provision.
            6 -> {
                val action = captured as TopBarAction
                p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    RuntimeFunctions.provideLocal(
                        ContentColors.local.provides(composer.consume(AppTheme.localContentTint)),
                        ComposableLambdas.remember(2_018_231_086, TopBarActionIcon(action), composer),
                        composer,
                        56,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Top bar menu: same provision of the content tint as the action branch, wrapping
            // TopBarMenuIcon(menu) instead.
            7 -> {
                val menu = captured as TopBarMenu
                p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    RuntimeFunctions.provideLocal(
                        ContentColors.local.provides(composer.consume(AppTheme.localContentTint)),
                        ComposableLambdas.remember(27_563_545, TopBarMenuIcon(menu), composer),
                        composer,
                        56,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Decoration box for a search text field: an optional placeholder plus the inner text
            // field passed in p1.
            8 -> {
                val searchState = captured as SearchBarState
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    // The tracked parameter here is the inner text field lambda, compared by
                    // instance rather than by value.
                    changed = changed or if (composer.changedInstance(innerTextField)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    // Box holding the placeholder and the inner text field
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                    // The node is created when inserting and reused otherwise. Its measure policy,
                    // locals and modifier are written on every pass, while the key hash is written
                    // only on insertion or when the remembered value differs from compoundKeyHash.
                    val token = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(composer, Modifier)
                    val factory = NodeFactories.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.setNodeValue(composer, measurePolicy, NodeFactories.setMeasurePolicy)
                    RuntimeFunctions.setNodeValue(composer, localMap, NodeFactories.setLocalMap)
                    val setKeyHash = NodeFactories.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != token) {
                        Outlines.updateKeyHash(token, composer, token, setKeyHash)
                    }
                    RuntimeFunctions.setNodeValue(composer, modifier, NodeFactories.setModifier)
                    // The "Search" placeholder appears only while the query is empty. Each branch
                    // opens a replace group under its own key, so the placeholder and the empty
                    // case are kept as distinct groups.
                    if (searchState.query.isEmpty()) {
                        composer.startReplaceGroup(1_928_868_077)
                        val fontSize = 16.sp
                        Texts.text(
                            "Search", null, Palette.hint, fontSize, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 3462, 0, 131058,
                        )
                    } else {
                        composer.startReplaceGroup(1_925_531_051)
                    }
                    // Closes whichever replace group was opened above, so both branches must leave
                    // exactly one group open here.
                    composer.end(false)
                    // The inner text field is emitted after the placeholder as the box's next
                    // child and receives the lambda's own change bits.
                    innerTextField.invoke(composer, changed and 0b1110)
                    // Closes the node begun by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // List spacer: a vertical gap of listSpacer.height, with the item scope only
            // type-checked.
            9 -> {
                val listSpacer = captured as ListSpacer
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    ItemSpacing.spacer(composer, Modifier.height(listSpacer.height))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Failure callback: hands the throwable, which may be null, to failureHandler, and the
            // context is only type-checked. Control then reaches the final return Unit.
            10 -> {
                val failureHandler = captured as FailureHandler
                val throwable = p1 as Throwable?
                p3 as CoroutineContext?
                failureHandler.invoke(throwable)
            }
            // Indexed content: forwards the index and its change bits to the captured lambda.
            // Change is checked on the Int index, so for example an unchanged index 3 with open
            // bits yields 0b0010.
            11 -> {
                val content = captured as ComposableLambda
                val index = p1 as Int
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(index)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    content.invoke(index, composer, changed and 0b1110)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Returns a CancellationLambdas built from p3, the channel and the select instance
            // with kind 10, instead of Unit.
            12 -> {
                val channel = captured as BufferedChannel
                val select = p1 as SelectInstance
                return CancellationLambdas(p3, channel, select, 10)
            }
            // Detail header row: full width, wrapped height, 12dp start and end padding and 6dp
            // bottom padding, with children packed from the start and centred vertically. Unlike
            // most composable branches, it has no skip check and emits on every call.
            13 -> {
                val header = captured as DetailHeader
                p1 as VisibilityScope
                val composer = p2 as Composer
                p3 as Int
                val fullWidth = Modifier.fillMaxWidth(1f).wrapContentHeight()
                val horizontal = 12.dp
                val padded = fullWidth.padding(start = horizontal, end = horizontal, bottom = 6.dp)
                val centerVertically = Alignments.centerVertically
                // The row node follows the same create-or-reuse steps as the search box: measure
                // policy, locals, key hash only when needed, then modifier.
                val row = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                val rowToken = composer.compoundKeyHash
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowModifier = ModifierMaterializer.materialize(composer, padded)
                val factory = NodeFactories.constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeFunctions.setNodeValue(composer, row, NodeFactories.setMeasurePolicy)
                RuntimeFunctions.setNodeValue(composer, rowLocalMap, NodeFactories.setLocalMap)
                val setKeyHash = NodeFactories.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowToken) {
                    Outlines.updateKeyHash(rowToken, composer, rowToken, setKeyHash)
                }
                RuntimeFunctions.setNodeValue(composer, rowModifier, NodeFactories.setModifier)
                // The back icon is optional. A null iconRes opens and closes an empty replace
                // group under its own key, keeping the group sequence of this row the same shape
                // either way.
                val backIcon = header.iconRes
                if (backIcon == null) {
                    composer.startReplaceGroup(-889_197_612)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-889_197_611)
                    // iconRes is converted with toInt before lookup. The icon sits in a 50dp
                    // square with 8dp of space on its end side.
                    val iconRes = backIcon.toInt()
                    val backSlot = Modifier.padding(end = 8.dp).size(50.dp)
                    Images.image(RawDrawableLoader.resolve(iconRes, composer), "", backSlot, null, null, 0f, composer, 432)
                    composer.end(false)
                }
                // The title area appears only when content is non-null. It takes the remaining row
                // width through weight 1 with fill set, shifted up by 2dp.
                val logo = header.content
                if (logo == null) {
                    composer.startReplaceGroup(-888_846_227)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-888_846_226)
                    val unscoped = Modifier.offset(y = (-2).dp)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weighted = unscoped.then(LayoutWeightElement(1f, true))
                    val primaryText = header.primaryText
                    val secondaryText = header.secondaryText
                    val textColor = Palette.onHeader
                    // Primary and secondary text are passed together with the sizes 20sp and 15sp,
                    // drawn in Palette.onHeader.
                    HeaderViews.headerTitle(
                        logo, weighted, false, 20.sp, 15.sp,
                        primaryText, secondaryText, false, textColor,
                        0L, null, composer, 100690944, 1668,
                    )
                    composer.end(false)
                }
                // The subtitle needs to be non-null and non-blank, so "  " is skipped just like
                // null. Both branches leave a replace group open, which the end(false) after the
                // if closes.
                val subtitle = header.subtitle
                if (subtitle != null && !subtitle.isBlank()) {
                    composer.startReplaceGroup(-888_320_311)
                    val subtitleText = header.subtitle
                    val fontWeight = FontWeights.subtitle
                    val fontSize = 13.sp
                    val lineHeight = 17.sp
                    Texts.text(
                        subtitleText, Modifier, Palette.onHeader, fontSize, null, fontWeight, null, 0L, null,
                        TextAlignment(6), lineHeight, 0, false, 0, 0, null,
                        composer, 200112, 6, 129488,
                    )
                } else {
                    composer.startReplaceGroup(-892_473_071)
                }
                composer.end(false)
                // Closes the row node opened by startReusableNode.
                composer.end(true)
            }
            // Mutex release on completion: the throwable, value and context are only type-checked.
            // The owner field is cleared through ownerUpdater first, and then unlock is called
            // with a null owner.
            14 -> {
                val mutex = captured as OwnerMutex
                p1 as Throwable?
                p2 as Unit?
                p3 as CoroutineContext?
                OwnerMutex.ownerUpdater.set(mutex, null)
                mutex.unlock(null)
            }
            // Semaphore release on completion: the three arguments are only type-checked, and
            // release is called once per call.
            15 -> {
                val semaphore = captured as PermitSemaphore
                p1 as Throwable?
                p2 as Unit?
                p3 as CoroutineContext?
                semaphore.release()
            }
            // Navigation destination body: renders navigationScreen with a back callback bound to
            // navController.
            16 -> {
                val navController = captured as NavigationController
                p1 as BackStackEntry
                val composer = p2 as Composer
                p3 as Int
                // The callback is rebuilt only when navController is a different instance or
                // nothing is remembered yet, which ComposerDefaults.EMPTY signals. Otherwise the
                // remembered object is reused, so the screen gets the same callback across
                // recompositions.
                val keyChanged = composer.changedInstance(navController)
                var onBack = composer.rememberedValue()
                if (keyChanged || onBack === ComposerDefaults.EMPTY) {
                    onBack = NavigationLambdas(navController, 10)
                    composer.updateRememberedValue(onBack)
                }
                ScreenFunctions.navigationScreen(null, onBack as Function0<*>, composer, 0)
            }
            // Widget line in a column: top text, then a full-width row whose content comes from
            // WidgetContentLambdas with kind 22, then bottom text. Both texts use 12sp, weight 400
            // and the same alignment, and each reads its colour from WidgetLocals.colors.
            17 -> {
                val widgetLine = captured as WidgetLine
                p1 as WidgetColumnScope
                val composer = p2 as Composer
                p3 as Int
                val topText = widgetLine.topText
                val topSize = 12.sp
                val colorsLocal = WidgetLocals.colors
                val topColor = (composer.consume(colorsLocal) as WidgetColors).textColor
                ScreenFunctions.widgetText(
                    topText, null,
                    WidgetTextStyle(topColor, TextUnitBox(topSize), WidgetFontWeight(400), WidgetTextAlign(3), 104),
                    0, composer, 0, 10,
                )
                val fullWidth = WidgetSizes.fillMaxWidth(WidgetModifier.base)
                val noPadding = 0.dp
                val padded = WidgetPadding.padding(fullWidth, noPadding, noPadding)
                // The row content is obtained through ComposableLambdas.remember under a fixed
                // key, with widgetLine captured.
                val rowContent = ComposableLambdas.remember(-1_730_435_915, WidgetContentLambdas(widgetLine, 22), composer)
                WidgetRow.row(padded, WidgetAlignments.rowAlignment, rowContent, composer, 384, 0)
                val bottomText = widgetLine.bottomText
                val bottomSize = 12.sp
                val bottomColor = (composer.consume(colorsLocal) as WidgetColors).textColor
                ScreenFunctions.widgetText(
                    bottomText, null,
                    WidgetTextStyle(bottomColor, TextUnitBox(bottomSize), WidgetFontWeight(400), WidgetTextAlign(3), 104),
                    0, composer, 0, 10,
                )
            }
            // Caption under a header: when present, the caption is drawn at 12.5sp in the theme's
            // secondary text colour. A null caption leaves an empty replace group under a
            // neighbouring key.
            18 -> {
                val headerLabel = captured as HeaderLabel
                p1 as VisibilityScope
                val composer = p2 as Composer
                p3 as Int
                val caption = headerLabel.caption
                if (caption == null) {
                    composer.startReplaceGroup(126_084_087)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(126_084_088)
                    val fontSize = 12.5.sp
                    Texts.text(
                        caption, null, (composer.consume(AppTheme.localColors) as ThemeColors).text.secondary,
                        fontSize, null, FontWeights.caption, null, 0L, null, null, 0L, 0,
                        false, 1, 0, null, composer, 199680, 3072, 122834,
                    )
                    composer.end(false)
                }
                return Unit
            }
            // Table header: one header cell showing column.title, skipped when the flags allow.
            19 -> {
                val column = captured as TableColumn
                p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    ScreenFunctions.headerCell(null, column.title, 0, null, composer, 0, 13)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Stats list item: renders the summary, with the item scope only type-checked.
            20 -> {
                val summary = captured as StatsSummary
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    StatsViews.summary(summary, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Stats list item: renders one detail entry, following the same skip rule as the
            // summary branch.
            21 -> {
                val detail = captured as StatsDetail
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    StatsViews.detail(detail, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Three header cells in one box: the start label sits at cellStart with 10dp start
            // padding, the centre label at cellCenter, and the end label at cellEnd with 10dp end
            // padding.
            22 -> {
                val statsHeader = captured as StatsHeader
                val boxScope = p1 as BoxScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(boxScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    // modifier is the bare Modifier, so each padding call builds its own chain and
                    // the centre cell gets no padding.
                    val modifier = Modifier
                    val span = 10.dp
                    ScreenFunctions.headerCell(
                        boxScope.align(modifier.padding(start = span), Alignments.cellStart),
                        statsHeader.startLabel, 5, null, composer, 0, 8,
                    )
                    ScreenFunctions.headerCell(
                        boxScope.align(modifier, Alignments.cellCenter),
                        statsHeader.centerLabel, 3, null, composer, 0, 8,
                    )
                    ScreenFunctions.headerCell(
                        boxScope.align(modifier.padding(end = span), Alignments.cellEnd),
                        statsHeader.endLabel, 6, null, composer, 0, 8,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Picker list header item, skipped when the flags allow.
            23 -> {
                val pickerHeader = captured as PickerHeader
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    PickerViews.header(pickerHeader, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Picker option list, built from pickerRef.options.
            24 -> {
                val pickerRef = captured as PickerRef
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    PickerOptions.optionList(pickerRef.options, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Picker list footer item, skipped when the flags allow.
            25 -> {
                val pickerFooter = captured as PickerFooter
                p1 as ItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 0b0001, flags and 0b10001 != 0b10000)) {
                    PickerViews.footer(pickerFooter, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Feed item: renders feedItem with the item scope's modifier. The scope is compared
            // for change because that modifier depends on it.
            26 -> {
                val feedItem = captured as FeedItem
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(itemScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    FeedViews.feedItem(
                        feedItem,
                        ItemScope.itemModifier(itemScope, Modifier),
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Card item: like the feed branch, with the scope modifier and false passed to
            // cardView.
            27 -> {
                val cardModel = captured as CardModel
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(itemScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    CardViews.cardView(
                        cardModel,
                        ItemScope.itemModifier(itemScope, Modifier),
                        false,
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Row item: same pattern as the card branch, passing rowModel to rowView.
            28 -> {
                val rowModel = captured as RowModel
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(itemScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    RowViews.rowView(
                        rowModel,
                        ItemScope.itemModifier(itemScope, Modifier),
                        false,
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Entry item for kind 29 and any other unmatched kind, following the card and row
                // pattern.
                val entryModel = captured as EntryModel
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 0b0110 == 0) {
                    changed = changed or if (composer.changed(itemScope)) 0b0100 else 0b0010
                }
                if (composer.shouldExecute(changed and 0b0001, changed and 0b10011 != 0b10010)) {
                    EntryViews.entryView(
                        entryModel,
                        ItemScope.itemModifier(itemScope, Modifier),
                        false,
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
        // Reached by the branches that do not return on their own: kinds 10, 13, 14, 15, 16 and
        // 17.
        return Unit
    }
}
