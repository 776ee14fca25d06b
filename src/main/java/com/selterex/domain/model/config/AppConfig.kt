/*
 * Holds app configuration in one data class whose fields are all nullable and default to null, so
 * a partial config can be built by naming only the fields that are known.
 */
package com.selterex.domain.model.config

import com.selterex.domain.model.ads.AdKey
import com.selterex.domain.model.schedule.AlertInfo
import org.joda.time.DateTime

/**
 * As a data class it supports copy to change single fields while keeping the rest, and its
 * equality compares every field.
 */
data class AppConfig(
  val showHiddenFeatures: Boolean? = null,
  val versionCode: Int? = null,
  val showTeamNotification: Boolean? = null,
  val defaultMenu: String? = null,
  val resetKey: String? = null,
  val appUpdateSince: String? = null,
  val gameScreenCount: Int? = null,
  val appInstalledDate: Long? = null,
  val showInterstitial: Boolean? = null,
  val showMopubInterstitial: Boolean? = null,
  val alertsShown: Set<String>? = null,
  val draftFilters: Set<String>? = null,
  val adKeys: Map<String, AdKey>? = null,
  val migrationKeys: Set<String>? = null,
  val removeAds: Boolean? = null,
  val reviewAppShown: Long? = null,
  val gameListFilterConferences: List<Int>? = null,
  val availableNewsTeamIds: List<Int>? = null,
  val showPlayerHeadshots: Boolean? = null,
  val showUpgrade: Boolean? = null,
  val alertInfo: AlertInfo? = null,
  val lastServerCheck: DateTime? = null,
  val showReviewApp: Boolean? = null
)
