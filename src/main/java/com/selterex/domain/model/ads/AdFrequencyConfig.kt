/*
 * Groups the install instant, an optional last-shown instant, and the initial and repeat
 * durations.
 */
package com.selterex.domain.model.ads

import kotlin.time.Duration
import java.time.Instant

data class AdFrequencyConfig(
    val appInstallDate: Instant,
    val lastShown: Instant?,
    val initialShow: Duration,
    val repeatShow: Duration
)
