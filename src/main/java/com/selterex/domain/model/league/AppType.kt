/*
 * Declares app types and derives each one's lowercase analytics value.
 */
package com.selterex.domain.model.league

enum class AppType {
    Basic,
}

/**
 * Basic yields "basic".
 */
val AppType.analyticsValue: String get() = name.lowercase()
