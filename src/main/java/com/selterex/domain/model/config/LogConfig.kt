/*
 * Pairs an optional debug id with an optional integer showLogsPercent, both null by default.
 */
package com.selterex.domain.model.config

data class LogConfig(
  val debugId: String? = null,
  val showLogsPercent: Int? = null
)
