/*
 * An inline string wrapper that serves as the key of the legends map.
 */
package com.selterex.domain.response

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class LegendKey(val value: String)
