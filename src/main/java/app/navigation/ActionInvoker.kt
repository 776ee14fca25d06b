/*
 * Packs many small callbacks into one function object: the integer case picks a behaviour, and
 * invoke casts the two captured values to the types that case expects and runs it. The cases cover
 * popping navigation stacks and forwarding a field of a list row or state to a callback. They also
 * cover setting status bar appearance, removing a network callback, building and checking
 * serialization descriptors, starting a billing purchase flow, dismissing alerts and fetching from
 * repositories. The receiver and argument must match the case's expected types, or the cast throws
 * ClassCastException when invoke runs. Any case number outside 0 to 28 runs the final standings
 * fetch.
 */
package app.navigation

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.alarms.AlarmItemGame
import app.alarms.AlarmItemTeam
import app.alarms.AlarmStateHolder
import app.alerts.AlertViewModelDialog
import app.alerts.AlertViewModelSheet
import app.billing.api.ProductInfo
import app.billing.api.ProductParams
import app.billing.api.SubscriptionOffer
import app.billing.params.FlowParamsBuilder
import app.billing.params.ProductParamsBuilder
import app.billing.update.UpdateParamsBuilder
import app.billing2.ProductDetailsHolder
import app.game.detail.AlertPair
import app.game.detail.GameDetailState
import app.gamelist.GameListCard
import app.gamelist.GameListRow
import app.logging.Logs
import app.navigation.screens.DialogNavigator
import app.scores.ConnectivityCallback
import app.scores.ConnectivityObserver
import app.billing3.PurchaseViewModel
import app.repository.LeadersRepository
import app.repository.LegendsRepository
import app.repository.NewsRepository
import app.repository.PlayerStatsRepository
import app.repository.RosterRepository
import app.repository.StandingsRepository
import app.repository.TeamInjuriesRepository
import app.schedule.filter.FilterRow
import app.schedule.filter.TeamRow
import app.serial.EnumHolder
import app.serial.JsonCodecHolder
import app.serial.ObjectSerializerFactory
import app.serial.descriptors.EnumKind
import app.serial.descriptors.SerialKinds
import app.serial.descriptors.StructureKinds
import app.serial.descriptors.TypeDescriptor
import app.serial.internal.EnumTypeDescriptor
import app.serial.json.JsonCodec
import app.serial.json.JsonNamesAnnotation
import app.serial.json.internal.JsonDescriptorChecks
import app.settings.OtherApp
import app.table.TableRow
import app.teamlist.TeamListItem
import app.teamschedule.TeamScheduleItem
import app.util.Builders
import app.view.helper.ViewInsetsHelper
import app.view.insets.InsetsControllerApi30
import app.view.insets.InsetsControllerApi35
import app.view.insets.InsetsControllerLegacy
import com.google.android.gms.internal.play_billing.zzbe
import com.selterex.domain.model.alarm.AlarmKey
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import kotlinx.serialization.json.internal.JsonException

/**
 * No-argument action that runs the behaviour selected by [caseIndex],
 * using the captured [receiver] and [argument].
 */
class ActionInvoker(val caseIndex: Int, val receiver: Any?, val argument: Any?) : () -> Any? {
    /**
     * Secondary constructor that always selects case 0, trimming the stack; the Boolean parameter
     * is ignored.
     */
    constructor(popUpTo: NavStack, entry: NavBackStackEntry, z: Boolean) : this(0, popUpTo, entry)


    /**
     * The result is Unit for the side-effect and callback cases, and a built descriptor, a name
     * map or the fetch result for the others.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val receiver = receiver as NavStack
            val argument = argument as NavBackStackEntry
            // Reading and writing the flow under the stack's lock keeps a concurrent update from
            // being lost between the read and the write. Example: [A, B, C] with entry B becomes
            // [A]; if the entry is absent the list is kept whole, and if it is first the list
            // becomes empty.
            synchronized(receiver.lock) {
                val currentList = receiver.stateFlow.value

                // Keep only the entries that come before the given entry.
                receiver.stateFlow.value = currentList.takeWhile { it != argument }
            }

            Unit
        }

        // Delegates to the dialog navigator's popTo, passing false as its second argument.
        1 -> {
            (receiver as DialogNavigator)
                .popTo(argument as NavBackStackEntry, false)
            Unit
        }

        // Cases 2 to 14 share one pattern: cast the receiver to a one- or two-argument callback
        // and hand it one or two fields taken from the row, item or state object.
        2 -> (receiver as (Any?) -> Unit)(
            (argument as TeamScheduleItem).gameId
        )

        3 -> (receiver as (Any?) -> Unit)(
            (argument as TeamRow).item
        )

        4 -> (receiver as (Any?) -> Unit)(
            (argument as FilterRow).item
        )

        // The store URL goes first and the short name second, matching the two-argument callback's
        // order.
        5 -> (receiver as (Any?, Any?) -> Unit)(
            (argument as OtherApp).appStoreUrl,
            (argument as OtherApp).appShortName
        )

        6 -> (receiver as (Any?) -> Unit)(
            (argument as GameDetailState).gameId
        )

        7 -> (receiver as (Any?, Any?) -> Unit)(
            (argument as AlertPair).first,
            (argument as AlertPair).second
        )

        // A game item yields a GameAlarm from its game id and a team item a TeamAlarm from its
        // team id; used as an expression, this when must cover each item subtype to compile.
        8 -> (receiver as (Any?) -> Unit)(
            when (val i = (argument as AlarmStateHolder).item) {
                is AlarmItemGame -> AlarmKey.GameAlarm(i.gameId)
                is AlarmItemTeam -> AlarmKey.TeamAlarm(i.teamId)
            }
        )

        9 -> {
            val receiver = receiver as Activity?
            val argument = argument as View

            // A null activity, or an activity with no window, makes this case do nothing.
            if (receiver != null) {
                val window: Window? = receiver.window
                if (window != null) {
                    val insetsHelper = ViewInsetsHelper(argument)
                    // Pick the controller implementation matching the running API level
                    val controller = when {
                        // Newest API is checked first, so a device at API 35 or above gets the API
                        // 35 controller rather than the API 30 one; below R the legacy controller
                        // is used.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> InsetsControllerApi35(window, insetsHelper)
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> InsetsControllerApi30(window, insetsHelper)
                        else -> InsetsControllerLegacy(window, insetsHelper)
                    }
                    // The same call with false is made whichever controller was picked.
                    controller.setLightStatusBars(false)
                }
            }
            Unit
        }

        10 -> (receiver as (Any?) -> Unit)(
            (argument as GameListRow).id
        )

        11 -> (receiver as (Any?) -> Unit)(
            (argument as GameListCard).target
        )

        12 -> (receiver as (Any?) -> Unit)(
            (argument as TableRow).team
        )

        13 -> (receiver as (Any?) -> Unit)(
            (argument as TeamListItem).team
        )

        14 -> (receiver as (Any?) -> Unit)(
            (argument as ProductDetailsHolder).product
        )

        // Removes the observer's network callback from the connectivity manager; the empty let
        // turns the result into Unit.
        15 -> (receiver as ConnectivityObserver).connectivityManager
            .unregisterNetworkCallback(argument as ConnectivityCallback)
            .let {}

        16 -> {
            // Builds an object-kind descriptor named by the receiver string, with no element
            // descriptors and a factory tied to the codec holder.
            val descriptorId = receiver as String
            val owner = argument as JsonCodecHolder
            Builders.buildDescriptor(
                descriptorId,
                StructureKinds.objectKind,
                emptyArray<TypeDescriptor>(),
                ObjectSerializerFactory(owner, 0)
            )
        }

        17 -> {
            val receiver = receiver as PurchaseViewModel
            val activity = argument as ComponentActivity
            // Only when no purchase job is stored does this case set loading, start awaiting the
            // result and open billing, so calls made while a job is stored do nothing.
            if (receiver.purchaseJob == null) {
                receiver.mLoadingFlow.value = true
                // The awaiting coroutine runs in the view model's scope, so it is cancelled when
                // the view model is cleared.
                receiver.purchaseJob = receiver.viewModelScope.launch {
                    receiver.awaitPurchaseResult()
                }
                val billing = receiver.billingClient
                val logger = Logs.loggerOf(billing)
                val productDetailsFlow = billing.productDetails
                Logs.logInfo(logger, "Start Purchase: " + productDetailsFlow.value, true)
                val details = productDetailsFlow.value as ProductInfo?
                run purchase@{
                    // Null product details log an error and skip the billing flow, though the
                    // analytics event below still fires.
                    if (details == null) {
                        Logs.logError(Logs.loggerOf(billing), "Start Purchase: Error, skuDetails are null", true)
                    } else {
                        // runCatching gathers any exception thrown while building parameters or
                        // launching the flow, so it is logged here instead of reaching the caller.
                        val result = runCatching {
                            // Only the first subscription offer is used; a missing offer list, an
                            // empty list, a null first offer or a null token all throw, which
                            // lands in the error branch below.
                            val offerToken = (details.subscriptionOffers?.get(0) as SubscriptionOffer?)?.offerToken
                                ?: throw RuntimeException("Invalid Offer Token")
                            val paramsBuilder = ProductParamsBuilder()
                            paramsBuilder.productDetails = details
                            if (details.oneTimeOffer() != null) {
                                val oneTimeToken = details.oneTimeOffer().offerToken
                                if (oneTimeToken != null) {
                                    paramsBuilder.offerToken = oneTimeToken
                                }
                            }
                            // An empty token string throws as well, so the builder only ever
                            // receives a non-empty token.
                            if (TextUtils.isEmpty(offerToken)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            paramsBuilder.offerToken = offerToken
                            zzbe.zzc(
                                paramsBuilder.productDetails as ProductInfo?,
                                "ProductDetails is required for constructing ProductDetailsParams."
                            )
                            if ((paramsBuilder.productDetails as ProductInfo).subscriptionOffers != null) {
                                zzbe.zzc(
                                    paramsBuilder.offerToken as String?,
                                    "offerToken is required for constructing ProductDetailsParams for subscriptions."
                                )
                            }
                            // The flow carries exactly one product's parameters, with update
                            // parameters marked enabled.
                            val productParams = listOf(ProductParams(paramsBuilder))
                            val flowBuilder = FlowParamsBuilder()
                            val updateParams = UpdateParamsBuilder()
                            updateParams.enabled = true
                            flowBuilder.updateParams = updateParams
                            flowBuilder.productParams = ArrayList(productParams)
                            val flowParams = flowBuilder.build()
                            val responseCode = billing.playClient.launchBillingFlow(activity, flowParams).responseCode
                            // A response code other than 0 is logged, and return@purchase then
                            // leaves the run block at once, skipping both the success and error
                            // logs; because runCatching is inline, this return jumps straight out
                            // of it.
                            if (responseCode != 0) {
                                Logs.logError(
                                    Logs.loggerOf(billing),
                                    "Purchasing, startRemoveAdsPurchase response: $responseCode",
                                    true
                                )
                                return@purchase
                            }
                        }
                        val error = result.exceptionOrNull()
                        if (error == null) {
                            Logs.logInfo(Logs.loggerOf(billing), "Starting Purchase", true)
                        } else {
                            Logs.logException("Start Purchase: Error, $details", error, Logs.loggerOf(billing), true)
                            billing.connectivityState.isConnected()
                        }
                    }
                }
                // Logged on every started attempt, whether the flow opened, failed or was skipped
                // for missing details.
                receiver.analytics.logEvent("remove_ads")
            }
            Unit
        }

        // Cases 18 and 19 act alike for dialog and sheet alerts: the alert's event is tracked with
        // false only when both alert and event are present, and dismiss is called in every case.
        18 -> (receiver as AlertViewModelDialog).let { thatA ->
            (argument as () -> Unit).let { dismiss ->
                thatA.alert?.event?.let {
                    thatA.tracker.track(it, false)
                }
                dismiss()
            }
        }

        19 -> (receiver as AlertViewModelSheet).let { thatA ->
            (argument as () -> Unit).let { dismiss ->
                thatA.alert?.event?.let {
                    thatA.tracker.track(it, false)
                }
                dismiss()
            }
        }

        20 -> {
            val receiver = receiver as EnumHolder<*>
            val argument = argument as String
            (receiver.customDescriptor as EnumTypeDescriptor?) ?: run {
                val values = receiver.values as Array<Enum<*>>
                val className = argument
                val count = values.size

                // Each constant's name becomes an element in array order; for constants RED and
                // BLUE with class name Color, the descriptor is sized 2 with elements RED then
                // BLUE.
                EnumTypeDescriptor(className, count).apply {
                    for (name in values.map { it }) {
                        this.addElement(name.name, false)
                    }
                }
            }
        }

        21 -> {
            val descriptorId = receiver as String
            val owner = argument as EnumHolder<*>
            // Builds an enum-kind descriptor named by the receiver string, with no element
            // descriptors, handing the enum holder to the factory.
            Builders.buildDescriptor(
                descriptorId,
                SerialKinds.enumKind,
                emptyArray<TypeDescriptor>(),
                EnumDescriptorFactory(owner, 20)
            )
        }

        22 -> {
            val receiver = receiver as TypeDescriptor
            val argument = argument as JsonCodec
            // Insertion-ordered map from each alternative JSON name to the index of the element
            // that declares it.
            val names = LinkedHashMap<String, Int>()
            // Validation runs before any name is collected.
            JsonDescriptorChecks.validate(receiver, argument)
            for (index in 0 until receiver.elementCount()) {
                // Only the first JsonNamesAnnotation on an element is read; elements without one
                // add nothing.
                val jsonNames = receiver.elementAnnotations(index)
                    .filterIsInstance<JsonNamesAnnotation>()
                    .firstOrNull()
                    ?.names
                if (jsonNames != null) {
                    for (name in jsonNames) {
                        val kind = if (receiver.kind == EnumKind.instance) "enum value" else "property"
                        // A name claimed twice, by the same or another element, throws. Example:
                        // element 0 with names [a, b] and element 1 with names [b] fail on b,
                        // reporting element 1's name against element 0's.
                        if (names.containsKey(name)) throw JsonException("The suggested name '$name' for $kind ${receiver.elementName(index)}" +
                                " is already one of the names for $kind ${receiver.elementName(names.getValue(name))} in $receiver")
                        names[name] = index
                    }
                }
            }
            // With no alternative names, the standard empty map is returned instead of the empty
            // LinkedHashMap.
            if (names.isEmpty()) emptyMap() else names
        }

        // Cases 23 to 28 and the fallback pass the string argument to the repository's fetcher and
        // return whatever fetch returns.
        23 -> (receiver as TeamInjuriesRepository).fetcher.fetch(argument as String)
        24 -> (receiver as LegendsRepository).fetcher.fetch(argument as String)
        25 -> (receiver as NewsRepository).fetcher.fetch(argument as String)
        26 -> (receiver as LeadersRepository).fetcher.fetch(argument as String)
        27 -> (receiver as PlayerStatsRepository).fetcher.fetch(argument as String)
        28 -> (receiver as RosterRepository).fetcher.fetch(argument as String)
        else -> (receiver as StandingsRepository).fetcher.fetch(argument as String)
    }
}
