/*
 * Extension properties that turn whole-second delays on dialogs and sheets into Duration values
 * and resolve a sheet's other-app id to an App.
 */
@file:JvmName("AlertInfoDialogKt")

package com.selterex.domain.model.schedule

import com.selterex.domain.model.app.App
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * For example, delaySeconds 5 gives a five-second Duration, and null stays null.
 */
val AlertInfoDialog.delay: Duration?
    get() = delaySeconds?.toDuration(DurationUnit.SECONDS)

/**
 * Null when no id is set; otherwise whatever App.fromId returns.
 */
val AlertInfoSheet.skipIfAppInstalled: App?
    get() = skipIfOtherAppInstalledId?.let { App.fromId(it) }

val AlertInfoSheet.delay: Duration?
    get() = delaySeconds?.toDuration(DurationUnit.SECONDS)
