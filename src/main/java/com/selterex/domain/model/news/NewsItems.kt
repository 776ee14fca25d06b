package com.selterex.domain.model.news

/** League-wide and team-specific news. */
data class NewsItems(
    val leagueNews: List<NewsItem> = emptyList(),
    val zenroTia: List<NewsItem> = emptyList()
)
