/*
 * Runs one of many unrelated actions picked by an integer case id, on a single stored receiver
 * that each case casts to the type it expects. The cases read state, count entries, decode an SVG
 * into a sized image, list classpath roots, build time zone data, enqueue work after a cycle
 * check, and reschedule work after cancelling system jobs. Pairing a receiver with the wrong case
 * fails with ClassCastException only when invoke runs. Every id outside 0..28 falls into the last
 * branch, which expects a WorkManagerImpl.
 */
package app.game.detail

import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import androidx.datastore.preferences.protobuf.j0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.T_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.f0_2
import appupdate.ComponentHolder
import appupdate.UpdateManager
import cache.Recommendation
import catalog.EntriesHolder
import collections.CollectionUtils
import collections.ListKind
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.mobilefuse.sdk.vast.VastAdRenderer
import com.sports.schedules.football.ncaa.R
import compat.ContextCompat
import components.ComponentGraph
import css.CssParser
import decode.DecodeUtils
import decoding.DecodeResult
import descriptors.ContextDescriptor
import descriptors.PolymorphicKind
import descriptors.SerialDescriptor
import document.DrmConfig
import document.Job
import enqueue.EnqueueRunnable
import enqueue.WorkerWrapper
import files.Path
import functions.Action
import helpers.ContextHelpers
import imageloader.BitmapImage
import imageloader.Extras
import imageloader.Image
import imageloader.NotificationHabitBuilder
import jobs.FlacDecoder
import jobs.SystemJobScheduler
import listing.EntryListHolder
import app.superfan.SuperfanHelpers
import mathutil.MathUtils
import modules.ContextModule
import app.navigation.LambdaDispatcher
import navigation.NavigationLambda
import navigation.NotificationHabitBuilderHolder
import navigation.StringHolder
import navstate.EditingPanelHolder
import app.notification.handlers.NotificationHelper
import paths.FilePaths
import provider.ProviderSource
import provider.ProviderWrapper
import providers.Provider
import reflection.KotlinType
import request.ImageRequestKeys
import resources.HexUtil
import resources.PathConstants
import app.schedule.ScheduleViewModel
import screens.ComponentActivity
import screens.IndexedObserver
import serialization.DescriptorBuilders
import serializers.PolymorphicTypeSerializer
import app.size.Size
import state.AnimatedState
import subjects.PublishSubject
import app.scores.AppUpdateObserver
import app.scores.TimeZoneData
import support.TimeZoneMap
import svg.Box
import svg.CssTextScanner
import svg.SvgParser
import svg.SvgRoot
import svgdecode.Bounds
import svgdecode.SvgDecoder
import svgdecode.SvgExtraKeys
import svgdecode.SvgImage
import teams.HabitConfirmationCompletionStatus
import team.screen.TeamScreenState
import text.StringMatching
import text.StringSearching
import ui.stats.StatsUtils
import work.PackageInfoWrapperUtil
import work.WorkContinuationImpl
import work.WorkManagerImpl
import java.io.File
import java.net.URI
import java.util.Collections
import java.util.TimeZone
import java.util.logging.Level

/**
 * The receiver and case id are fixed at construction. HttpFetcherFactory wraps case 0 in a lazy,
 * so that read happens only when the value is first needed.
 */
class DispatchLambda(
    @JvmField val receiver: Any?,
    @JvmField val caseId: Int
) : Action {
    /**
     * Each call runs the selected case again, and nothing is cached here.
     */
    override fun invoke(): Any? = when (caseId) {
        // Reads the current value of the loader options' layout state and casts it to
        // Recommendation.
        0 -> (receiver as NotificationHabitBuilder).options.layoutUiState.value as Recommendation
        // Asks the launcher for the notification permission and returns Unit.
        1 -> { (receiver as PermissionLauncher).launch("android.permission.POST_NOTIFICATIONS"); Unit }
        // Fails unless the back stack entry is attached and not destroyed. It then gets
        // EditingPanelHolder from a provider built on the entry's owner and factory, and returns
        // that holder's handle.
        2 -> {
            val entryState = (receiver as NotificationHabitBuilderHolder).savedStateHandle
            if (!entryState.attached) { throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).") }
            if (entryState.lifecycle.d == Lifecycle.State.DESTROYED) { throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.") }
            (StatsUtils.createProvider(entryState.owner, entryState.factory.value as b0_2, 4)
                .get(EditingPanelHolder::class) as EditingPanelHolder).handle
        }
        3 -> ((receiver as PublishSubject).entries as ListKind).size
        4 -> ContextHelpers.fromContext(receiver as Context)
        5 -> {
            // Keeps only the entries whose destination navigator is named composable, in their
            // original order; an empty list gives an empty result.
            val list = (receiver as AnimatedState).value as List<*>
            val arrayList = ArrayList<Any?>()
            for (next in list) {
                if ((next as NotificationHabitBuilderHolder).destination.navigatorName == "composable") {
                    arrayList.add(next)
                }
            }
            arrayList
        }
        6 -> (receiver as ScheduleViewModel).sessionId
        7 -> {
            // Collects resource roots from the class loader: a directory root for each
            // file-protocol root, and a zip filesystem root for each jar that holds a manifest.
            val reference = receiver as PathConstants
            val classLoader = reference.classLoader
            val systemFileSystem = reference.systemFileSystem
            // getResources with the empty name lists the loader's root URLs; URLs whose protocol
            // is not file yield null and are skipped.
            val enumeration = classLoader.getResources("")
            val list = Collections.list(enumeration)
            val arrayList = ArrayList<Any?>()
            for (url in list) {
                val root = if (url.protocol != "file") {
                    null
                } else {
                    val separator = Path.SEPARATOR
                    val uri = url.toURI()
                    val path = FilePaths.toPath(File(uri))
                    Pair(systemFileSystem, path)
                }
                if (root != null) {
                    arrayList.add(root)
                }
            }
            // Each jar on the classpath is found through its manifest entry.
            val manifests = classLoader.getResources("META-INF/MANIFEST.MF")
            val list3 = Collections.list(manifests)
            val arrayList2 = ArrayList<Any?>()
            for (url in list3) {
                val urlString = url.toString()
                var jarRoot: Pair<*, *>? = null
                if (StringMatching.startsWith(urlString, "jar:file:", false)) {
                    // Finds the ! that ends the jar path; a URL without it adds nothing. For
                    // jar:file:/a/b.jar!/META-INF/MANIFEST.MF, the substring from index 4 is
                    // file:/a/b.jar.
                    val suffixStart = StringSearching.findIndex(6, urlString, "!")
                    if (suffixStart != -1) {
                        val separator = Path.SEPARATOR
                        val jarPath = urlString.substring(4, suffixStart)
                        val uri = URI.create(jarPath)
                        // Opens the jar as a zip filesystem over the system filesystem, and its
                        // root becomes the resource root.
                        val zipFileSystem = HexUtil.openZip(FilePaths.toPath(File(uri)), systemFileSystem, NavigationLambda(19))
                        val rootPath = PathConstants.ROOT
                        jarRoot = Pair(zipFileSystem, rootPath)
                    }
                }
                if (jarRoot != null) {
                    arrayList2.add(jarRoot)
                }
            }
            // Jar roots are passed first and directory roots second.
            CollectionUtils.plus(arrayList2, arrayList)
        }
        8 -> StringHolder(receiver as String)
        9 -> {
            // Decodes an SVG. It parses the source, picks an intrinsic size, scales it to the
            // requested size, and makes the root fill 100% of the target. It then applies optional
            // CSS and returns the vector image, or a bitmap drawn from it.
            val svgDecoder = receiver as SvgDecoder
            val imageSource = svgDecoder.source
            val renderToBitmap = svgDecoder.debug
            val options = svgDecoder.decoder
            val bufferedSource = imageSource.source()
            val parser = svgDecoder.parser
            // Parse, then always close the source; a close failure is suppressed into a parse failure.
            var failure: Throwable? = null
            val parsed: Job? = try {
                parser.parse(bufferedSource)
            } catch (th: Throwable) {
                try {
                    bufferedSource.close()
                } catch (closeError: Throwable) {
                    j0_2.k(th, closeError)
                }
                failure = th
                null
            }
            // After a successful parse the source is closed here, and a close failure becomes the
            // thrown error even though parsing worked.
            if (failure == null) {
                try {
                    bufferedSource.close()
                } catch (th: Throwable) {
                    failure = th
                }
            }
            if (failure != null) { throw failure }
            // parsed is null only when failure was set, so reaching this line means parsing
            // succeeded.
            val svg = parsed!!.first as DrmConfig
            val document = svg.rootElement as SvgRoot?
            if (document == null) { throw IllegalArgumentException("SVG document is empty") }
            val viewBox = document.viewBox
            val viewBoxRect = if (viewBox == null) {
                null
            } else {
                RectF(viewBox.left, viewBox.top, viewBox.right(), viewBox.bottom())
            }
            var viewBounds: Bounds? = null
            if (viewBoxRect != null) {
                viewBounds = Bounds(viewBoxRect.left, viewBoxRect.top, viewBoxRect.right, viewBoxRect.bottom)
            }
            var svgWidth: Float
            var svgHeight: Float
            // With useViewBoundsAsIntrinsicSize and a view box, the intrinsic size is the view box
            // extent; a box from 0,0 to 24,24 gives 24x24. Otherwise the document's own width and
            // height are used.
            if (svgDecoder.useViewBoundsAsIntrinsicSize && viewBounds != null) {
                svgWidth = viewBounds.right - viewBounds.left
                svgHeight = viewBounds.bottom - viewBounds.top
            } else {
                if ((svg.rootElement as SvgRoot?) == null) { throw IllegalArgumentException("SVG document is empty") }
                svgWidth = svg.documentSize().width
                if ((svg.rootElement as SvgRoot?) == null) { throw IllegalArgumentException("SVG document is empty") }
                svgHeight = svg.documentSize().height
            }
            val size = options.size
            val scale = options.scale
            // When the request size is ORIGINAL, each positive dimension is multiplied by the
            // density from densityProvider, and dimensions that are zero or less stay as they are.
            if (size == Size.ORIGINAL) {
                val density = (svgDecoder.densityProvider.invoke(options.context) as Number).toFloat()
                if (svgWidth > 0.0f) { svgWidth *= density }
                if (svgHeight > 0.0f) { svgHeight *= density }
            }
            // Width in the high 32 bits, height in the low 32 bits.
            val packedSize = DecodeUtils.computeDstSize(
                if (svgWidth > 0.0f) MathUtils.roundToInt(svgWidth) else 512,
                if (svgHeight > 0.0f) MathUtils.roundToInt(svgHeight) else 512,
                options.size,
                scale,
                Extras.getExtra(options, ImageRequestKeys.MAX_SIZE) as Size?
            )
            // Non-positive intrinsic dimensions went in as 512. For example, packed
            // 0x0000020000000100 unpacks to width 512 and height 256.
            var dstWidth = (packedSize shr 32).toInt()
            var dstHeight = (packedSize and 0xffffffffL).toInt()
            // When both intrinsic dimensions are positive, one factor is applied to both to keep
            // the aspect ratio: the larger ratio for the first scale ordinal, the smaller for the
            // second. A 100x50 SVG into 200x200 gives ratios 2 and 4; the smaller one yields
            // 200x100.
            if (svgWidth > 0.0f && svgHeight > 0.0f) {
                val widthRatio = dstWidth / svgWidth
                val heightRatio = dstHeight / svgHeight
                val multiplier = when (scale.ordinal + 1) {
                    1 -> maxOf(widthRatio, heightRatio)
                    2 -> minOf(widthRatio, heightRatio)
                    else -> throw NoWhenBranchMatchedException()
                }
                dstWidth = (multiplier * svgWidth).toInt()
                dstHeight = (multiplier * svgHeight).toInt()
                // With no view box, the root gets one at 0,0 that spans the intrinsic width and
                // height.
                if (viewBounds == null) {
                    val viewBoxWidth = svgWidth - 0.0f
                    val viewBoxHeight = svgHeight - 0.0f
                    val root = svg.rootElement as SvgRoot?
                    if (root == null) { throw IllegalArgumentException("SVG document is empty") }
                    root.viewBox = Box(0.0f, 0.0f, viewBoxWidth, viewBoxHeight)
                }
            }
            val widthRoot = svg.rootElement as SvgRoot?
            if (widthRoot == null) { throw IllegalArgumentException("SVG document is empty") }
            // Setting root width and height to 100% makes the document fill the canvas it is drawn
            // on, which is sized dstWidth by dstHeight.
            widthRoot.width = SvgParser.parseLength("100%")
            val heightRoot = svg.rootElement as SvgRoot?
            if (heightRoot == null) { throw IllegalArgumentException("SVG document is empty") }
            heightRoot.height = SvgParser.parseLength("100%")
            // Optional CSS from the request extras is parsed into a new render options Job and
            // stored as the parse result's second value; without CSS that value stays as the
            // parser left it.
            val css = Extras.getExtra(options, SvgExtraKeys.CSS) as String?
            if (css != null) {
                val renderOptions = Job(12)
                val cssParser = CssParser(2)
                val scanner = CssTextScanner(css)
                scanner.skipWhitespace()
                renderOptions.first = cssParser.parse(scanner)
                parsed.second = renderOptions
            }
            val cssOptions = parsed.second as Job?
            val svgImage = SvgImage(svg, cssOptions, dstWidth, dstHeight)
            var image: Image = svgImage
            // When renderToBitmap is true, the SVG is drawn once into an ARGB_8888 bitmap of the
            // destination size, and that bitmap is returned.
            if (renderToBitmap) {
                val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
                svgImage.draw(Canvas(bitmap))
                image = BitmapImage(bitmap)
            }
            DecodeResult(image, renderToBitmap)
        }
        10 -> ((receiver as EntriesHolder).entries as ListKind).size
        11 -> ((receiver as EntryListHolder).entries as ListKind).size
        // Returns the receiver itself.
        12 -> receiver
        13 -> {
            val componentActivity = receiver as ComponentActivity
            // Registers an IndexedObserver with index 0 on the activity's lifecycle.
            componentActivity.lifecycle.a(IndexedObserver(componentActivity, 0))
            Unit
        }
        14 -> { (receiver as HabitConfirmationCompletionStatus).onComplete.invoke(); Unit }
        15 -> { (receiver as TeamScreenState).onToggleCollapse.invoke(); Unit }
        16 -> T_2.g(receiver as f0_2)
        17 -> ProviderWrapper(receiver as ProviderSource)
        // Reads the launcher background color through the helper's context.
        18 -> ContextCompat.getColor((receiver as NotificationHelper).context, R.color.ic_launcher_background)
        19 -> {
            val context = (receiver as AppUpdateObserver).context
            // Builds the process-wide component graph once, under a lock on the holder class,
            // preferring the application context; later calls reuse it.
            val graph = synchronized(ComponentHolder::class.java) {
                if (ComponentHolder.instance == null) {
                    val applicationContext = context.applicationContext
                    val baseContext = applicationContext ?: context
                    val module = ContextModule(baseContext)
                    ComponentHolder.instance = ComponentGraph(module)
                }
                ComponentHolder.instance
            }
            (graph!!.provider as Provider).get() as UpdateManager
        }
        20 -> {
            // Builds TimeZoneData for each zone id and its label. Entries whose lookup throws are
            // logged at WARNING and skipped without stopping the loop. TimeZone.getTimeZone falls
            // back to GMT for an unknown id, so such ids still produce data.
            val timeZoneMap = receiver as TimeZoneMap
            val zoneNames = timeZoneMap.zoneNames
            val arrayList = ArrayList<Any?>()
            for (entry in (zoneNames as Map<*, *>).entries) {
                var zoneData: TimeZoneData?
                try {
                    val timeZone = TimeZone.getTimeZone(entry.key as String?)
                    zoneData = if (timeZone != null) {
                        TimeZoneData(timeZone, entry.value as String?)
                    } else null
                } catch (e2: Throwable) {
                    SuperfanHelpers.loggerFor(timeZoneMap).log(Level.WARNING, "TimeZoneMap", e2)
                    zoneData = null
                }
                if (zoneData != null) { arrayList.add(zoneData) }
            }
            arrayList
        }
        21 -> {
            // Builds an open polymorphic descriptor with no element descriptors and pairs it with
            // the serializer's base class.
            val serializer = receiver as PolymorphicTypeSerializer
            val descriptor = DescriptorBuilders.buildSerialDescriptor("kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN, arrayOf<SerialDescriptor>(), LambdaDispatcher(serializer, 16))
            val baseClass = serializer.baseClass
            ContextDescriptor(descriptor, baseClass)
        }
        // Resolves the list's first element; an empty list throws IndexOutOfBoundsException.
        22 -> ((receiver as ArrayList<*>)[0] as KotlinType).resolve()
        // Cases 23 to 27 each pass the receiver to a static helper of its own ad or renderer
        // class.
        23 -> MobileFuseBannerAd.c(receiver as MobileFuseBannerAd)
        24 -> MobileFuseInterstitialAd.d(receiver as MobileFuseInterstitialAd)
        25 -> MobileFuseOmniAd.f(receiver as MobileFuseOmniAd)
        26 -> MobileFuseRewardedAd.c(receiver as MobileFuseRewardedAd)
        27 -> VastAdRenderer.a(receiver as VastAdRenderer)
        28 -> {
            // Rejects a continuation that has any of its own ids among its prerequisites. It then
            // prepares and enqueues it between database.c() and database.k(), and schedules work
            // only when enqueueing returns true.
            val continuation = receiver as WorkContinuationImpl
            val tag = EnqueueRunnable.TAG
            val workManager = continuation.workManager
            val database = workManager.database
            val set = HashSet<Any?>()
            set.addAll(continuation.ids)
            val prerequisites = WorkContinuationImpl.prerequisitesFor(continuation)
            val iterator = set.iterator()
            var hasCycle: Boolean
            while (true) {
                if (!iterator.hasNext()) {
                    set.removeAll(continuation.ids)
                    hasCycle = false
                    break
                }
                // A match means the continuation depends on itself; for example, ids {a} with
                // prerequisites {a, b}.
                if (prerequisites.contains(iterator.next() as String)) {
                    hasCycle = true
                    break
                }
            }
            if (hasCycle) { throw IllegalStateException("WorkContinuation has cycles ($continuation)") }
            val configuration = workManager.configuration
            // database.p() runs only after a successful enqueue, and database.k() runs in finally
            // on every path, including when prepare or enqueue throws.
            database.c()
            val needsScheduling = try {
                WorkerWrapper.prepare(database, configuration, continuation)
                val enqueued = EnqueueRunnable.enqueueContinuation(continuation)
                database.p()
                enqueued
            } finally {
                database.k()
            }
            if (needsScheduling) {
                PackageInfoWrapperUtil.schedule(configuration, database, workManager.schedulers)
            }
            Unit
        }
        else -> {
            // For any other case id: on API 34 and above it first cancels all jobs of
            // FlacDecoder's scheduler. It then cancels each pending system job, resets the
            // scheduled state of work specs with one update, and schedules again through the
            // configured schedulers.
            val workManager = receiver as WorkManagerImpl
            val database = workManager.database
            val sdkInt = Build.VERSION.SDK_INT
            val context = workManager.context
            val tag = SystemJobScheduler.TAG
            if (sdkInt >= 34) { FlacDecoder.getJobScheduler(context).cancelAll() }
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
            val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
            // A null or empty pending list cancels nothing.
            if (pendingJobs != null && !pendingJobs.isEmpty()) {
                for (info in pendingJobs) {
                    SystemJobScheduler.cancelJobById(jobScheduler, info.id)
                }
            }
            val workSpecDao = database.u()
            val daoDatabase = workSpecDao.database
            daoDatabase.b()
            val resetStatement = workSpecDao.resetScheduledState
            // The acquired statement is released even if the update throws; daoDatabase.p() runs
            // only after the update succeeds, and k() runs on every path.
            val statement = resetStatement.acquire()
            try {
                daoDatabase.c()
                try {
                    statement.executeUpdateDelete()
                    daoDatabase.p()
                } finally {
                    daoDatabase.k()
                }
            } finally {
                resetStatement.release(statement)
            }
            PackageInfoWrapperUtil.schedule(workManager.configuration, database, workManager.schedulers)
            Unit
        }
    }
}
