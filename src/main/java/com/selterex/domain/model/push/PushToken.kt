/*
 * Inline value class that gives a raw push token string its own type.
 */
package com.selterex.domain.model.push

@JvmInline
value class PushToken(val value: String)
