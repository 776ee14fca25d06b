/*
 * Bundles many unrelated two-argument callbacks into one class, and the constructor's caseIndex
 * fixes which branch every call to invoke runs. Each branch casts p1 and p2 to the types it
 * expects, so a caller must pair an index with matching arguments or the cast throws. Composer
 * branches either hand off to a screen's render call or draw one control, guarded by shouldExecute
 * and otherwise skipping the group. Other branches save navigation state into a Bundle, fold over
 * context elements, or build serializers. Icon branches fill a static field on first use, and
 * later calls read that field.
 */
package app.ui.screens

import ads.AdFormat
import ads2.AdPlacement
import android.os.Bundle
import androidx.datastore.preferences.protobuf.j0_2
import backicon.BackIconCache
import base.VoidResult
import box.BoxPolicies
import bundleio.BundleWriter
import bundles.BundleFactory
import clearicon.ClearIconCache
import collections.MapConversions
import com.selterex.domain.model.ads.AdScreen
import com.sports.schedules.football.ncaa.R
import common.CompositionHelpers
import common.SharedFunctions
import context.CombinedExecutionContext
import context.ContextElement
import context.EmptyExecutionContext
import context.ExecutionContext
import context.Interceptor
import context.Interceptors
import detailscreen.DetailScreen
import functions.TwoArgFunction
import graphics.Palette
import graphics.SolidBrush
import listscreen.ListScreen
import mainscreen.MainScreen
import material.IconViews
import material.ProgressViews
import menuicon.MenuIconCache
import navigation.NavigationController
import navigation.NavigatorEntry
import overviewscreen.OverviewScreen
import painting.ResourcePainter
import paths.PathRecorder
import reflection.TypeClass
import runtime.RuntimeHelpers
import runtime.UiComposer
import saver.StateSaverScope
import serialdefaults.DefaultModules
import serializers.TypeArgumentsProvider
import shareicon.ShareIconCache
import summaryscreen.SummaryScreen
import theme.AppThemeValues
import theme.ThemeLocals
import threads.ThreadBoundElement
import threadstate.ThreadStateSnapshot
import toolbar.ToolbarIcons
import transform.Rotation
import uinode.NodeSetters
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import vector.HorizontalLine
import vector.VectorBuilder
import widgets.WidgetFunctions

/** Runs one of the app's two-argument lambdas, chosen by [caseIndex]. */
class ScreenLambdaDispatcher(@JvmField val caseIndex: Int) : TwoArgFunction<Any?, Any?, Any?> {

    /**
     * Accepts and drops a leading Int, so ScreenLambdaDispatcher(x, 5) behaves exactly like
     * ScreenLambdaDispatcher(5) whatever x is.
     */
    constructor(ignored: Int, caseIndex: Int) : this(caseIndex)

    /**
     * Dispatches on caseIndex. Any value outside 0 through 28, negative ones included, falls to
     * the else branch and renders SummaryScreen. Branches that only draw return
     * VoidResult.INSTANCE, while the navigation, context and serializer branches return the value
     * they compute, which may be null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // The incoming changed value is read but not passed on. The call receives
                // RuntimeHelpers.updateFlags(1) and the composer, the same shape used by the
                // screen branches 2, 3, 11, 28 and else.
                j0_2.a(RuntimeHelpers.updateFlags(1), composer)
                return VoidResult.INSTANCE
            }
            1 -> {
                // Only the controller is used below. The saver scope is cast and then left alone,
                // so a first argument that is not a StateSaverScope still fails here.
                val saverScope = p1 as StateSaverScope
                val owner = p2 as NavigationController
                // Three collections feed three independent sections below. backStackStates maps
                // navigator names to saved entry lists, backQueue holds live entries, and
                // backStackMap pairs destination ids with entry ids. Each section runs only when
                // its collection is non-empty.
                val composeBackStack = owner.impl.backStackStates
                val composeEntries = owner.impl.backQueue
                val currentEntry = owner.impl.backStackMap
                val savedState = ArrayList<String>()
                // This bundle reaches the result only through the branch below that runs when
                // savedState has names; otherwise it is dropped.
                val bundle = BundleFactory.newBundle()
                // Navigators are only checked for null here; none adds a saved state.
                for ((_, navigator) in MapConversions.copyToMap(owner.impl.navigatorProvider.navigators)) {
                    navigator as NavigatorEntry<*>
                }
                // With savedState empty this starts as null, and each following section creates
                // the result bundle on first need. So a controller with an empty backQueue, an
                // empty backStackMap, no backStackStates and deepLinkHandled false makes this
                // branch return null rather than an empty Bundle.
                var savedState2: Bundle? = if (savedState.isNotEmpty()) {
                    val navigatorNames = BundleFactory.newBundle()
                    // The names list goes into the inner bundle. That bundle is then nested under
                    // the navigatorState key of the outer bundle, which becomes the result.
                    BundleWriter.putStringList(bundle, "android-support-nav:controller:navigatorState:names", savedState)
                    BundleWriter.putBundle(navigatorNames, "android-support-nav:controller:navigatorState", bundle)
                    navigatorNames
                } else {
                    null
                }
                if (composeEntries.isNotEmpty()) {
                    if (savedState2 == null) {
                        savedState2 = BundleFactory.newBundle()
                    }
                    val backStackFromBackStack = ArrayList<Bundle>()
                    // Entries are written in backQueue order, one bundle each. Each bundle holds
                    // the entry id, destination id, arguments and saved state under fixed
                    // nav-entry-state keys.
                    for (storedEntry in composeEntries) {
                        val destinationId = storedEntry.destination.impl.id
                        val entryId = storedEntry.entryId
                        val entrySavedState = storedEntry.impl
                        // Arguments and saved state are read through storedEntry.impl, while the
                        // id and destination come from the entry itself.
                        var entryArgs2 = entrySavedState.arguments()
                        val bundle2 = BundleFactory.newBundle()
                        // performSave fills bundle2 with the entry's own saved state before
                        // bundle2 is attached, so the stored value is a snapshot taken at this
                        // moment.
                        entrySavedState.savedStateController.performSave(bundle2)
                        val bundleOf = BundleFactory.newBundle()
                        BundleWriter.putString(bundleOf, "nav-entry-state:id", entryId)
                        bundleOf.putInt("nav-entry-state:destination-id", destinationId)
                        // Missing arguments are replaced by an empty Bundle, so the args key is
                        // present in every written entry even when the destination had none.
                        if (entryArgs2 == null) {
                            entryArgs2 = BundleFactory.newBundle()
                        }
                        BundleWriter.putBundle(bundleOf, "nav-entry-state:args", entryArgs2)
                        BundleWriter.putBundle(bundleOf, "nav-entry-state:saved-state", bundle2)
                        backStackFromBackStack.add(bundleOf)
                    }
                    // Written as a parcelable list, so the entry bundles keep their backQueue
                    // order in the saved state.
                    savedState2.putParcelableArrayList("android-support-nav:controller:backStack", backStackFromBackStack)
                }
                if (currentEntry.isNotEmpty()) {
                    if (savedState2 == null) {
                        savedState2 = BundleFactory.newBundle()
                    }
                    // destinationIds and entryIds are filled in the same loop with one shared
                    // position, so element i of the int array pairs with element i of the string
                    // list.
                    val destinationIds = IntArray(currentEntry.size)
                    val entryIds = ArrayList<String>()
                    var index = 0
                    for (entry in currentEntry) {
                        val id = entry.key
                        // A null entry id is stored as an empty string to keep both lists the same
                        // length. For example, a map of 5 to "a" and 9 to null yields [5, 9] and
                        // ["a", ""], in the map's iteration order.
                        val key = entry.value
                        destinationIds[index] = id
                        index++
                        entryIds.add(key ?: "")
                    }
                    savedState2.putIntArray("android-support-nav:controller:backStackDestIds", destinationIds)
                    BundleWriter.putStringList(savedState2, "android-support-nav:controller:backStackIds", entryIds)
                }
                // Each navigator name is recorded in states. That navigator's entries are written
                // to a separate list keyed by the base key plus a colon and the name.
                if (composeBackStack.isNotEmpty()) {
                    if (savedState2 == null) {
                        savedState2 = BundleFactory.newBundle()
                    }
                    val states = ArrayList<String>()
                    for ((navigator, backStack) in composeBackStack) {
                        states.add(navigator)
                        val backStackStates = ArrayList<Bundle>()
                        for (backStackEntry in backStack) {
                            val navBackStackEntry = backStackEntry.state
                            val bundle2 = BundleFactory.newBundle()
                            // Both the id and the saved state are cast to non-null types, so an
                            // entry lacking either throws here and ends the whole save. Only args
                            // tolerate null.
                            BundleWriter.putString(bundle2, "nav-entry-state:id", navBackStackEntry.id as String)
                            bundle2.putInt("nav-entry-state:destination-id", navBackStackEntry.destinationId)
                            // Null arguments become an empty Bundle, matching the rule used for
                            // live entries above.
                            var entrySavedState2 = navBackStackEntry.args as Bundle?
                            if (entrySavedState2 == null) {
                                entrySavedState2 = BundleFactory.newBundle()
                            }
                            BundleWriter.putBundle(bundle2, "nav-entry-state:args", entrySavedState2)
                            BundleWriter.putBundle(bundle2, "nav-entry-state:saved-state", navBackStackEntry.savedState as Bundle)
                            backStackStates.add(bundle2)
                        }
                        // For a navigator named "dialog", the key becomes
                        // "android-support-nav:controller:backStackStates:dialog".
                        savedState2.putParcelableArrayList("${"android-support-nav:controller:backStackStates"}:$navigator", backStackStates)
                    }
                    // The names list is written under the bare base key, so a reader can rebuild
                    // every per-navigator key from it.
                    BundleWriter.putStringList(savedState2, "android-support-nav:controller:backStackStates", states)
                }
                // The flag is written only when true, so a false value neither adds a key nor
                // forces the result bundle into existence.
                if (owner.deepLinkHandled) {
                    if (savedState2 == null) {
                        savedState2 = BundleFactory.newBundle()
                    }
                    savedState2.putBoolean("android-support-nav:controller:deepLinkHandled", owner.deepLinkHandled)
                }
                // Null when none of the sections above wrote anything; otherwise the bundle
                // holding every section that ran.
                return savedState2
            }
            2 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Same hand-off as branch 0, rendering MainScreen with a fresh flag value instead
                // of changed.
                MainScreen.render(RuntimeHelpers.updateFlags(1), composer)
                return VoidResult.INSTANCE
            }
            3 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Renders DetailScreen with the same fresh-flag hand-off.
                DetailScreen.render(RuntimeHelpers.updateFlags(1), composer)
                return VoidResult.INSTANCE
            }
            4 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // The first argument is bit 0 of changed, and the second is whether the low two
                // bits differ from 2. So changed 2 gives 0 and false, changed 3 gives 1 and true,
                // and changed 0 gives 0 and true. When shouldExecute returns false, the group is
                // skipped and nothing is drawn.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Shows a banner for AdScreen.Standings. The trailing 113246640 and 113 are
                    // passed to adBanner unchanged.
                    SharedFunctions.adBanner(null, AdFormat.Banner, AdPlacement.standard, AdScreen.Standings, null, null, false, 8.0f, 6.0f, composer, 113246640, 113)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            5 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same banner call as the branch above, but for AdScreen.BririRo, with both
                    // float arguments zero and different trailing Int values.
                    SharedFunctions.adBanner(null, AdFormat.Banner, AdPlacement.standard, AdScreen.BririRo, null, null, false, 0.0f, 0.0f, composer, 432, 497)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            6 -> {
                // Both arguments must be Ints or the casts throw. Nothing else happens, and
                // VoidResult.INSTANCE is returned.
                val first = p1 as Int
                val second = p2 as Int
                return VoidResult.INSTANCE
            }
            7 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.d_2.h(EmptyModifier.INSTANCE, 20.0f)
                    var key = ClearIconCache.icon
                    // The icon is built once and cached.
                    if (key == null) {
                        // The path coordinates lie between 5 and 19 and are symmetric about (12,
                        // 12). The twelve segments trace two diagonal bars crossing at the centre,
                        // closed back to the start at (19, 6.41).
                        val key2 = VectorBuilder("Outlined.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidBrush(Palette.black)
                        val pathBuilder = PathRecorder(4)
                        pathBuilder.moveTo(19.0f, 6.41f)
                        pathBuilder.lineTo(17.59f, 5.0f)
                        pathBuilder.lineTo(12.0f, 10.59f)
                        pathBuilder.lineTo(6.41f, 5.0f)
                        pathBuilder.lineTo(5.0f, 6.41f)
                        pathBuilder.lineTo(10.59f, 12.0f)
                        pathBuilder.lineTo(5.0f, 17.59f)
                        pathBuilder.lineTo(6.41f, 19.0f)
                        pathBuilder.lineTo(12.0f, 13.41f)
                        pathBuilder.lineTo(17.59f, 19.0f)
                        pathBuilder.lineTo(19.0f, 17.59f)
                        pathBuilder.lineTo(13.41f, 12.0f)
                        pathBuilder.lineTo(19.0f, 6.41f)
                        pathBuilder.close()
                        VectorBuilder.addPath(key2, pathBuilder.nodes, color)
                        key = key2.build()
                        ClearIconCache.icon = key
                    }
                    // The tint comes from the theme object read through ThemeLocals.localTheme; if
                    // that local holds anything but AppThemeValues, the cast throws. "clear
                    // search" is passed as the icon's description text.
                    IconViews.icon(key, "clear search", modifier, (composer.consume(ThemeLocals.localTheme) as AppThemeValues).icons.tint, composer, 432, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            8 -> {
                // Returns the Boolean unchanged. The element is only cast, so a second argument
                // that is not a ContextElement throws, while its value never matters.
                val isNotEmpty = p1 as Boolean
                val route = p2 as ContextElement
                return isNotEmpty
            }
            9 -> {
                val context = p1 as ExecutionContext
                val element = p2 as ContextElement
                // Combines the context with one element through ExecutionContext.plus. Branch 10
                // does exactly the same.
                return context.plus(element)
            }
            10 -> {
                val context = p1 as ExecutionContext
                val it = p2 as ContextElement
                return context.plus(it)
            }
            11 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Renders ListScreen with a fresh flag value, like branches 0, 2 and 3.
                ListScreen.render(RuntimeHelpers.updateFlags(1), composer)
                return VoidResult.INSTANCE
            }
            12 -> {
                val count = p1 as Int
                val it = p2 as ContextElement
                // Adds one per call whatever the element is, so starting at 0 and calling once for
                // each of three elements yields 3.
                return count + 1
            }
            13 -> {
                val it = p2 as ContextElement
                // Elements that are not thread-bound leave p1 untouched. For a ThreadBoundElement,
                // a p1 of 0 returns the element itself and a p1 of 3 returns 4. A p1 that is null
                // or not an Int counts as 1 and returns 2.
                if (it is ThreadBoundElement<*>) {
                    val previous = p1 as? Int
                    val count = previous ?: 1
                    val result = if (count == 0) it else count + 1
                    return result
                }
                return p1
            }
            14 -> {
                val maxKey = p1 as ThreadBoundElement<*>?
                val it = p2 as ContextElement
                // Keeps the first non-null value. Once maxKey holds a ThreadBoundElement, it is
                // returned unchanged; while it is null, the element is returned if it is
                // thread-bound, and null otherwise.
                val result = maxKey ?: (it as? ThreadBoundElement<*>)
                return result
            }
            15 -> {
                val state = p1 as ThreadStateSnapshot
                val element = p2 as ContextElement
                // Returns the snapshot as given; the element is cast but otherwise ignored.
                return state
            }
            16 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The result of d_2.h with 26.0f is passed to a_2.f along with 0.0f, 1 and 1.
                    val modifier = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.layout.d_2.h(EmptyModifier.INSTANCE, 26.0f), 0.0f, 1, 1)
                    var key = MenuIconCache.icon
                    if (key == null) {
                        val key2 = VectorBuilder("Filled.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidBrush(Palette.black)
                        val pathBuilder = PathRecorder(4)
                        // Draws three closed bars, each 18 wide from x 3 to x 21 and 2 tall. The
                        // first, from (3, 18), spans y 16 to 18, and the second spans y 11 to 13.
                        // The third, drawn in a different order, spans y 6 to 8.
                        pathBuilder.moveTo(3.0f, 18.0f)
                        pathBuilder.horizontalLineToRelative(18.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.lineTo(3.0f, 16.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(3.0f, 13.0f)
                        pathBuilder.horizontalLineToRelative(18.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.lineTo(3.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(3.0f, 6.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(18.0f)
                        pathBuilder.lineTo(21.0f, 6.0f)
                        pathBuilder.lineTo(3.0f, 6.0f)
                        pathBuilder.close()
                        VectorBuilder.addPath(key2, pathBuilder.nodes, color)
                        key = key2.build()
                        MenuIconCache.icon = key
                    }
                    // The description "Menu" goes to toolbarIcon together with the modifier built
                    // above.
                    ToolbarIcons.toolbarIcon(modifier, key, "Menu", composer, 390, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            17 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var key = BackIconCache.icon
                    if (key == null) {
                        // This is the only builder in the class given true as the eighth argument;
                        // the other icon builders pass false there.
                        val key2 = VectorBuilder(
                            "AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
                        )
                        val color = SolidBrush(Palette.black)
                        val pathBuilder = PathRecorder(4)
                        // The node list is held directly so HorizontalLine nodes can be appended
                        // between builder calls. The same list is later passed to addPath, so the
                        // order of appends and builder calls is the drawing order.
                        val nodes = pathBuilder.nodes
                        // Traced from (20, 11): across to x 7.83, then relative (5.59, -5.59) to
                        // about (13.42, 5.41), then to (12, 4). Next, (-8, 8) to (4, 12), (8, 8)
                        // to (12, 20), and (1.41, -1.41) to (13.41, 18.59). Then to (7.83, 13),
                        // across to x 20, and up 2 back to (20, 11).
                        pathBuilder.moveTo(20.0f, 11.0f)
                        nodes.add(HorizontalLine(7.83f))
                        pathBuilder.lineToRelative(5.59f, -5.59f)
                        pathBuilder.lineTo(12.0f, 4.0f)
                        pathBuilder.lineToRelative(-8.0f, 8.0f)
                        pathBuilder.lineToRelative(8.0f, 8.0f)
                        pathBuilder.lineToRelative(1.41f, -1.41f)
                        pathBuilder.lineTo(7.83f, 13.0f)
                        nodes.add(HorizontalLine(20.0f))
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.close()
                        VectorBuilder.addPath(key2, nodes, color)
                        key = key2.build()
                        BackIconCache.icon = key
                    }
                    // Passes no modifier, unlike the other toolbar icons, and different trailing
                    // Ints.
                    ToolbarIcons.toolbarIcon(null, key, "Back", composer, 384, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            18 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The modifier is rotated by 90 degrees first, and that rotated modifier is
                    // what d_2.h receives with 22.0f.
                    val modifier = androidx.compose.foundation.layout.d_2.h(Rotation.rotate(EmptyModifier.INSTANCE, 90.0f), 22.0f)
                    // Read and filled through SharedFunctions.tuneIcon rather than a dedicated
                    // icon cache object, but with the same null check as the other icon branches.
                    var key3 = SharedFunctions.tuneIcon
                    if (key3 == null) {
                        val key2 = VectorBuilder("Filled.Tune", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidBrush(Palette.black)
                        val pathBuilder = PathRecorder(4)
                        pathBuilder.moveTo(3.0f, 17.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(6.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.lineTo(3.0f, 17.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(3.0f, 5.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.lineTo(13.0f, 5.0f)
                        pathBuilder.lineTo(3.0f, 5.0f)
                        pathBuilder.close()
                        // This is one of six closed subpaths. Traced: from (13, 21) up 2 to (13,
                        // 19), right 8 to (21, 19), up 2 to (21, 17), and left 8 to (13, 17). Then
                        // up 2 to (13, 15), left 2 to (11, 15), down 6 to (11, 21), and right 2
                        // back to (13, 21).
                        pathBuilder.moveTo(13.0f, 21.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(8.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(-8.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(6.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(7.0f, 9.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.lineTo(3.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(4.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.lineTo(9.0f, 9.0f)
                        pathBuilder.lineTo(7.0f, 9.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(21.0f, 13.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.lineTo(11.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(2.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(15.0f, 9.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.lineTo(17.0f, 7.0f)
                        pathBuilder.horizontalLineToRelative(4.0f)
                        pathBuilder.lineTo(21.0f, 5.0f)
                        pathBuilder.horizontalLineToRelative(-4.0f)
                        pathBuilder.lineTo(17.0f, 3.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(6.0f)
                        pathBuilder.close()
                        VectorBuilder.addPath(key2, pathBuilder.nodes, color)
                        key3 = key2.build()
                        SharedFunctions.tuneIcon = key3
                    }
                    // "Filter Schedule" is the description handed to toolbarIcon with the rotated
                    // modifier.
                    ToolbarIcons.toolbarIcon(modifier, key3, "Filter Schedule", composer, 390, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            19 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.d_2.h(EmptyModifier.INSTANCE, 19.0f)
                    var key4 = ShareIconCache.icon
                    if (key4 == null) {
                        val key2 = VectorBuilder("Filled.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidBrush(Palette.black)
                        val pathBuilder = PathRecorder(4)
                        // Built from cubic curves. Each reflective curve takes its first control
                        // point as the mirror of the previous curve's second control point, so
                        // only its second control point and end point are listed.
                        pathBuilder.moveTo(18.0f, 16.08f)
                        pathBuilder.curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                        pathBuilder.lineTo(8.91f, 12.7f)
                        pathBuilder.curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                        pathBuilder.reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
                        pathBuilder.lineToRelative(7.05f, -4.11f)
                        pathBuilder.curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                        pathBuilder.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                        pathBuilder.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                        pathBuilder.reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f)
                        pathBuilder.curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                        pathBuilder.lineTo(8.04f, 9.81f)
                        pathBuilder.curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                        pathBuilder.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                        pathBuilder.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                        pathBuilder.curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                        pathBuilder.lineToRelative(7.12f, 4.16f)
                        pathBuilder.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                        pathBuilder.curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                        pathBuilder.curveToRelative(1.61f, 0.0f, 2.92f, -1.31f, 2.92f, -2.92f)
                        pathBuilder.reflectiveCurveToRelative(-1.31f, -2.92f, -2.92f, -2.92f)
                        pathBuilder.close()
                        VectorBuilder.addPath(key2, pathBuilder.nodes, color)
                        key4 = key2.build()
                        ShareIconCache.icon = key4
                    }
                    // "Share" is the description, and the modifier from d_2.h with 19.0f is
                    // applied.
                    ToolbarIcons.toolbarIcon(modifier, key4, "Share", composer, 390, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            20 -> {
                val clazz = p1 as TypeClass<*>
                val typeList = p2 as List<*>
                // Serializers for the type arguments are looked up in DefaultModules.empty. The !!
                // throws if serializersFor returns null for this type list.
                val typeParametersSerializers = DefaultModules.empty
                val args = SharedFunctions.serializersFor(typeParametersSerializers, typeList, true)!!
                // Builds a serializer for clazz from the argument serializers, with a
                // TypeArgumentsProvider over the same type list. The result, possibly null, is
                // returned as is.
                return SharedFunctions.parameterizedSerializer(clazz, args, TypeArgumentsProvider(typeList, 0))
            }
            21 -> {
                val clazz = p1 as TypeClass<*>
                val typeList = p2 as List<*>
                val typeParametersSerializers = DefaultModules.empty
                val args = SharedFunctions.serializersFor(typeParametersSerializers, typeList, true)!!
                val serializer = SharedFunctions.parameterizedSerializer(clazz, args, TypeArgumentsProvider(typeList, 1))
                // Same lookup as branch 20, but with 1 given to the provider. A non-null
                // serializer is wrapped by nullableSerializer, and null is returned unchanged.
                return serializer?.let { WidgetFunctions.nullableSerializer(it) }
            }
            22 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.d_2.c(EmptyModifier.INSTANCE, 1.0f)
                    // The measure policy aligns children at topStart. The composite key hash and
                    // current locals are captured before the node starts, so they can be written
                    // into it.
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                    val currentCompositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentLocals()
                    val composed = Modifiers.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    // createNode or useNode must come right after startReusableNode, because the
                    // applyValue calls that follow write into the node just started.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.applyValue(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    RuntimeHelpers.applyValue(composer, localMap, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is rewritten only while inserting, or when the remembered value
                    // differs from the current hash. So an unchanged node skips that write on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                        CompositionHelpers.applyKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.applyValue(composer, composed, NodeSetters.setModifier)
                    val key = androidx.compose.foundation.layout.d_2.h(EmptyModifier.INSTANCE, 32.0f)
                    val center = Alignments.center
                    // The indicator is the node's only child, sized from d_2.h with 32.0f and
                    // positioned with Alignments.center. Its colour comes from the theme's
                    // progress.indicator.
                    ProgressViews.circularProgress(androidx.compose.foundation.layout.b_2.a.a(key, center), (composer.consume(ThemeLocals.localTheme) as AppThemeValues).progress.indicator, 3.0f, 0L, 0, composer, 384)
                    // Closes the node opened by startReusableNode. It comes after the indicator so
                    // that the indicator is emitted inside the node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            23 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Loads R.drawable.icon_refresh through ResourcePainter, with "Refresh" as the
                    // description.
                    WidgetFunctions.imageIcon(
                        ResourcePainter(R.drawable.icon_refresh), "Refresh", null, 0, null, composer, 48, 28
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            24 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Draws nothing: the composer only skips its group when shouldExecute is false,
                // and otherwise the branch returns directly. Branch 25 is identical.
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            25 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                return VoidResult.INSTANCE
            }
            26 -> {
                val acc = p1 as String
                val element = p2 as ContextElement
                // Joins elements into text. An empty accumulator yields the element's text alone,
                // so folding elements A and B from "" gives "A" and then "A, B".
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
            27 -> {
                val acc = p1 as ExecutionContext
                val element = p2 as ContextElement
                // Removing the element's key first means adding an element replaces any existing
                // one with the same key. If nothing else is left, the element alone is the result.
                val minusKey = acc.minusKey(element.key)
                val result: ExecutionContext = if (minusKey === EmptyExecutionContext.INSTANCE) {
                    element
                } else {
                    val k = minusKey.get(Interceptors.KEY) as Interceptor?
                    if (k == null) {
                        CombinedExecutionContext(element, minusKey)
                    } else {
                        val left = minusKey.minusKey(Interceptors.KEY)
                        if (left === EmptyExecutionContext.INSTANCE) {
                            CombinedExecutionContext(k, element)
                        } else {
                            CombinedExecutionContext(k, CombinedExecutionContext(element, left))
                        }
                    }
                }
                return result
            }
            28 -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Renders OverviewScreen with a fresh flag value, the same hand-off as the other
                // screen branches.
                OverviewScreen.render(RuntimeHelpers.updateFlags(1), composer)
                return VoidResult.INSTANCE
            }
            else -> {
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Reached by caseIndex 29 and by any other value not listed above.
                SummaryScreen.render(RuntimeHelpers.updateFlags(1), composer)
                return VoidResult.INSTANCE
            }
        }
    }

}
