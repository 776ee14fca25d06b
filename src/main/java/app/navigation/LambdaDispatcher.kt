/*
 * Implements one-argument functions whose behaviour is picked by an integer kind fixed at
 * construction, so a single class can stand in for many different lambdas. Each call reads the
 * captured value and the argument, casts both to the types that kind expects, and returns that
 * branch's result, or Unit for branches that act only by side effect. The captured value is the
 * only state a call can see; nothing is kept between calls. The branches cover navigation
 * back-stack handling, lazy-list content building, serializer descriptor setup, string formatting,
 * view-model launches and drawing.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.datastore.preferences.protobuf.j0_2
import androidx.lifecycle.viewModelScope
import app.baseball.players.GamePlaysViewModel
import app.builders.DescriptorBuilders
import app.cache.JournalCache
import app.common.IndexedContent
import app.compose.ComposableContent
import app.descriptors.Descriptor
import app.descriptors.DescriptorBuilder
import app.descriptors.DescriptorKind
import app.drawing.ContentScope
import app.effects.DisposeCallback
import app.graphics.DrawingScope
import app.home.HomeTab
import app.indicators.IndicatorDot
import app.injuries.GameInjuriesState
import app.injuries.InjuryHeader
import app.injuries.InjuryItem
import app.injuries.InjuryItemContent
import app.injuries.InjuryScreenKt
import app.injuries.InjurySeparator
import app.jsontree.TreeEncoder
import app.lazylist.ListContentScope
import app.lifecycle.PauseOrDisposeResult
import app.lifecycle.PauseResumeObserver
import app.lifecyclecompose.ResumeEffectScope
import app.lists.KeyedListState
import app.lookup.IndexLookup
import app.navcompose.NavControllers
import app.reflect.TypeProjection
import app.reflect.Variance
import app.runtime.SnapshotState
import app.schedule.ContentLambda
import app.schedule.ItemContentLambda
import app.schedule.PairContentLambda
import app.schedule.ScheduleViewModel
import a9.GameCellsKt
import a9.TeamLabelStyle
import app.serialization.AnnotatedTypeSerializer
import app.serialization.PolymorphicTypeSerializer
import app.serializers.TextSerializer
import app.serializers.TripleValueSerializer
import app.sync.LockImpl
import app.tasks.ViewModelTask
import app.teamlist.TeamListState
import app.zenrotia.ZenroTiaViewModel
import app.teams.TeamNameResolver
import app.teamstats.TeamStatsSingletons
import app.teamstats.TeamStatsState
import app.ui.util.UiUtils
import com.mobilefuse.sdk.MobileFuseImpl
import com.mobilefuse.sdk.exception.Either
import com.selterex.app.navigation.Route
import com.selterex.domain.model.team.Team
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import penalties.PenaltiesComposablesKt
import penalties.PenaltiesState
import penalties.Penalty
import penalties.Period
import team.ui.TeamViewModel
import team.ui.TeamViewModelJob

/**
 * Single-argument function whose body is selected by [kind]; [captured] holds the
 * value the selected body closes over.
 */
class LambdaDispatcher(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * The extra argument is ignored, and kind comes first here, the reverse of the primary
     * constructor's order.
     */
    constructor(kind: Int, captured: Any?, extra: Any?) : this(captured, kind)

    /**
     * Wraps a no-argument function as kind 5, whose branch calls it and ignores the invocation
     * argument.
     */
    constructor(function: () -> Any?) : this(function, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val `$captured` = captured
        // A kind whose captured value or argument does not match that branch's casts fails with
        // ClassCastException; any kind outside 0 to 28 falls to the circle-drawing branch at the
        // end.
        return when (kind) {
            0 -> {
                // The argument is a back-stack entry and the captured navigator decides where that
                // entry's destination actually leads.
                val navigator = `$captured` as DestinationNavigator
                val backStackEntry = p1 as BackStackEntry
                val impl = backStackEntry.impl
                val destination = backStackEntry.destination
                // The result is null when the entry has no destination or the navigator returns
                // none.
                if (destination != null) {
                    impl.arguments
                    val navigatedTo = navigator.navigate(destination)
                    if (navigatedTo != null) {
                        // When the navigator returns the same destination, the existing entry is
                        // reused; otherwise a new entry is built for the returned destination,
                        // with that destination's default arguments merged into the original
                        // arguments.
                        return if (navigatedTo == destination) {
                            backStackEntry
                        } else {
                            navigator.state.createBackStackEntry(navigatedTo, navigatedTo.addInDefaultArgs(impl.arguments))
                        }
                    }
                }
                null
            }
            1 -> {
                // Restores a navigation controller from its saved state bundle.
                val context = `$captured` as Context
                // A null bundle means there is no saved state, so a fresh controller is returned
                // unchanged apart from its creation.
                val bundle = p1 as Bundle?
                val navController = NavControllers.createNavController(context)
                if (bundle != null) {
                    // The class loader is set before any nested bundle or parcelable is read back,
                    // so restored values resolve against the app's classes.
                    bundle.setClassLoader(navController.context.classLoader)
                }
                val impl = navController.impl
                val backStackStates = impl.backStackStates
                if (bundle != null) {
                    // Each restore slot stays null when its key is absent, which leaves that part
                    // of the state to be built normally.
                    impl.navigatorStateToRestore = if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                        UiUtils.getBundle(bundle, "android-support-nav:controller:navigatorState")
                    } else null
                    impl.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
                        UiUtils.getBundleList(bundle, "android-support-nav:controller:backStack").toTypedArray()
                    } else null
                    // Existing saved back-stack states are cleared first, so only entries from
                    // this bundle survive the restore.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds") &&
                        bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        // Both arrays must be present, since they are paired by index; the id list
                        // needs at least as many entries as the destination array because
                        // ids[index] is read for every destination.
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: j0_2.D("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: j0_2.D("android-support-nav:controller:backStackIds")
                        var index = 0
                        for (destId in destIds) {
                            val next = index + 1
                            // An empty id string is stored as null. For example, destIds [3, 7]
                            // with ids ["a", ""] maps 3 to "a" and 7 to null.
                            impl.backStackMap[destId] = if (ids[index] != "") ids[index] else null
                            index = next
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: j0_2.D("android-support-nav:controller:backStackStates")
                        for (id in stateIds) {
                            // Each listed state id has its own key; ids without a matching key are
                            // skipped rather than stored empty.
                            val key = "android-support-nav:controller:backStackStates:$id"
                            if (bundle.containsKey(key)) {
                                val states = UiUtils.getBundleList(bundle, "android-support-nav:controller:backStackStates:$id")
                                // The deque keeps the saved order, so the first bundle in the list
                                // stays at the front.
                                val deque = ArrayDeque<BackStackEntryState>(states.size)
                                for (state in states) {
                                    deque.addLast(BackStackEntryState(state))
                                }
                                backStackStates[id] = deque
                            }
                        }
                    }
                }
                if (bundle != null) {
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val restored: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    navController.deepLinkHandled = restored ?: false
                }
                navController
            }
            2 -> {
                val viewModel = `$captured` as ScheduleViewModel
                val team = p1 as Team
                // Builds the team's label with the view model's league and fixed arguments, then
                // returns its text.
                GameCellsKt.teamLabel(team, viewModel.league, true, false, 12).text(false)
            }
            3 -> {
                val state = `$captured` as KeyedListState
                val index = p1 as Int
                // Returns the key of the entry at the given position; an index outside the entries
                // list throws.
                state.entries[index].key
            }
            4 -> {
                val viewModel = `$captured` as TeamViewModel
                // Starts the team view model's job in its own scope and returns a dispose callback
                // built from the same view model.
                viewModel.viewModelScope.launch(block = TeamViewModelJob(viewModel, null, 0))
                DisposeCallback(viewModel, 6)
            }
            5 -> {
                val function = `$captured` as () -> Any?
                function.invoke()
            }
            6 -> {
                (`$captured` as IndexLookup).get(p1 as Int)
            }
            7 -> {
                val viewModel = `$captured` as ZenroTiaViewModel
                // Launches a task in the view model's scope and returns Unit without waiting for
                // it to finish.
                viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, null, 15))
                Unit
            }
            8 -> {
                (`$captured` as Collection<*>).contains(p1)
            }
            9 -> {
                val state = `$captured` as TeamStatsState
                val scope = p1 as ListContentScope
                // For each section, the scope receives an indexed item, then a sticky header keyed
                // by the section title, then its rows.
                state.sections.forEachIndexed { sectionIndex, section ->
                    scope.item(content = ComposableContent(true, 1792856044, IndexedContent(sectionIndex, 1)))
                    val header = section.header
                    val rows = section.rows
                    scope.stickyHeader(key = header.title, content = ComposableContent(true, -1617488288, ContentLambda(section, 4)))
                    rows.forEachIndexed { rowIndex, row ->
                        scope.item(content = ComposableContent(true, -2052898303, PairContentLambda(10, row, section)))
                        // Dividers go only between rows: a section with three rows gets three row
                        // items and two dividers, and a single-row section gets none.
                        if (rowIndex < rows.lastIndex) {
                            scope.item(content = TeamStatsSingletons.rowDivider)
                        }
                    }
                }
                // The footer is added once after all sections, even when there are no sections.
                scope.item(content = TeamStatsSingletons.footer)
                Unit
            }
            10 -> {
                val state = `$captured` as TeamListState
                // Returns the key of the team-list item at the given index; an out-of-range index
                // throws.
                state.items[p1 as Int].key
            }
            11 -> {
                val visible = `$captured` as SnapshotState<*>
                val scope = p1 as ContentScope
                // Content is drawn only while the snapshot state holds true, so the state must
                // hold a Boolean or the cast fails.
                if (visible.value as Boolean) {
                    scope.drawContent()
                }
                Unit
            }
            12 -> {
                val observer = `$captured` as PauseResumeObserver
                val scope = p1 as ResumeEffectScope
                // The observer is resumed first, and the returned result pairs the effect scope
                // with the same observer.
                observer.onResume()
                PauseOrDisposeResult(scope, observer)
            }
            13 -> {
                (`$captured` as LockImpl).unlock(null)
                Unit
            }
            14 -> {
                val tab = `$captured` as HomeTab
                val options = p1 as NavigateOptions
                // Navigation pops the back stack up to the Schedule route, matched by route, since
                // the id is set to -1.
                val route = Route.Screen.Schedule
                options.popUpToRoute = route
                options.popUpToId = -1
                options.inclusive = false
                // This later assignment decides the value: the Schedule entry itself is popped
                // only when the captured tab is Schedule, and saved state is not kept.
                options.inclusive = tab == HomeTab.Schedule
                options.saveState = false
                Unit
            }
            15 -> {
                val resolver = `$captured` as TeamNameResolver
                val teamId = p1 as Int
                val team = resolver.teams.getTeam(teamId)
                // Unknown team ids fall back to the number itself, so an unresolved id 42 gives
                // "42".
                team?.let { GameCellsKt.teamName(it, TeamLabelStyle.DEFAULT).name } ?: teamId.toString()
            }
            16 -> {
                val serializer = `$captured` as PolymorphicTypeSerializer
                val builder = p1 as DescriptorBuilder
                // Describes the polymorphic form as two elements: a text "type" followed by a
                // contextual "value".
                builder.element("type", TextSerializer.descriptor)
                builder.element(
                    "value",
                    DescriptorBuilders.buildDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        DescriptorKind.CONTEXTUAL,
                        arrayOf<Descriptor>(),
                    ),
                )
                // Clears annotations, so none are carried over onto this descriptor.
                builder.annotations = emptyList()
                Unit
            }
            17 -> {
                // Hands the captured instance and the Either argument to the static a function and
                // returns its result.
                MobileFuseImpl.a(`$captured` as MobileFuseImpl, p1 as Either<*, *>)
            }
            18 -> {
                // An element that is the collection itself prints as "(this Collection)", which
                // keeps a self-containing collection from recursing forever in toString.
                if (p1 === (`$captured` as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            }
            19 -> {
                val map = `$captured` as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Both key and value get the same self-reference guard, so a map that holds itself
                // under key "k" prints "k=(this Map)".
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            20 -> {
                val serializer = `$captured` as AnnotatedTypeSerializer
                val builder = p1 as DescriptorBuilder
                // Copies the serializer's annotation list onto the builder; the unchecked cast
                // assumes every element is an Annotation.
                builder.annotations = serializer.annotationList as List<Annotation>
                Unit
            }
            21 -> {
                val index = p1 as Int
                val descriptor = `$captured` as Descriptor
                // Formats one element as its name and its descriptor's serial name, e.g. "first:
                // kotlin.Int".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            22 -> {
                val serializer = `$captured` as TripleValueSerializer
                val builder = p1 as DescriptorBuilder
                // Element order fixes the indices: first is 0, second is 1, third is 2.
                builder.element("first", serializer.firstSerializer.descriptor)
                builder.element("second", serializer.secondSerializer.descriptor)
                builder.element("third", serializer.thirdSerializer.descriptor)
                Unit
            }
            23 -> {
                val encoder = `$captured` as TreeEncoder
                val node = p1 as JsonElement
                // The node is written under the most recent tag, so at least one tag must be
                // present or last() throws.
                encoder.putElement(encoder.tags.last(), node)
                Unit
            }
            24 -> {
                val state = `$captured` as GameInjuriesState
                val scope = p1 as ListContentScope
                // Headers add an indexed item plus a sticky header keyed by their title,
                // separators share one item, and injury entries add a keyed item followed by an
                // indexed one.
                state.items.forEachIndexed { index, entry ->
                    when (entry) {
                        is InjuryHeader -> {
                            scope.item(content = ComposableContent(true, 267657820, IndexedContent(index, 2)))
                            scope.stickyHeader(key = entry.title, content = ComposableContent(true, -1670835608, ContentLambda(entry, 8)))
                        }
                        is InjurySeparator -> {
                            scope.item(content = InjuryScreenKt.separator)
                        }
                        is InjuryItem -> {
                            scope.item(key = entry.key, content = ComposableContent(true, 1596714596, PairContentLambda(21, entry, state)))
                            scope.item(content = ComposableContent(true, -1351855909, InjuryItemContent(index, 0, state)))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The footer is appended once, after all entries.
                scope.item(content = InjuryScreenKt.footer)
                Unit
            }
            25 -> {
                val projection = p1 as TypeProjection
                val variance = projection.variance
                val type = projection.type
                // A projection without variance is a star projection and prints as "*".
                if (variance == null) {
                    "*"
                } else {
                    // Types that are not the special-cased class fall back to toString for their
                    // name.
                    val typeName = (type as? kotlin.jvm.internal.K_2)?.d(true) ?: type.toString()
                    // For example, an OUT projection of a type named String prints "out String",
                    // and an INVARIANT projection prints just the name.
                    when (variance) {
                        Variance.INVARIANT -> typeName
                        Variance.IN -> "in $typeName"
                        Variance.OUT -> "out $typeName"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            26 -> {
                (`$captured` as JournalCache).hasJournalErrors = true
                Unit
            }
            27 -> {
                val state = `$captured` as PenaltiesState
                val scope = p1 as ListContentScope
                // Periods become sticky headers with content type "period", and penalties become
                // items with content type "penalty", each keyed by the entry's own key.
                for (entry in state.entries) {
                    when (entry) {
                        is Period -> {
                            scope.stickyHeader(entry.key, "period", ComposableContent(true, -113002276, ContentLambda(entry, 12)))
                        }
                        is Penalty -> {
                            scope.item(entry.key, "penalty", ComposableContent(true, 76016543, ItemContentLambda(entry, 26)))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The footer is added after all periods and penalties.
                scope.item(content = PenaltiesComposablesKt.footer)
                Unit
            }
            28 -> {
                (`$captured` as GamePlaysViewModel).showDetails = p1 as Boolean?
                Unit
            }
            else -> {
                val dot = `$captured` as IndicatorDot
                val scope = p1 as DrawingScope
                // Draws a circle in the dot's color with a fixed radius of 18 units.
                scope.drawCircle(color = dot.color, radius = 18.0f)
                Unit
            }
        }
    }
}
