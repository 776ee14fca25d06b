/*
 * Names three season stat periods: last year, preseason and regular season.
 */
package com.selterex.domain.model.stats.season

enum class SeasonStatType {
	LastYear,
	Preseason,
	RegularSeason,
}
