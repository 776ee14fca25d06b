/*
 * Types a session id string, and at runtime it is mostly held as the bare string.
 */
package com.selterex.domain.model.config

@JvmInline
value class SessionId(val value: String)
