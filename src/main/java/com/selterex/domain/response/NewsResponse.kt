/*
 * Serializable pair of optional news lists, team and league, each defaulting to null when its key
 * is absent.
 */
package com.selterex.domain.response

import com.selterex.domain.model.news.NewsItem
import kotlinx.serialization.Serializable

@Serializable
data class NewsResponse(
    val team: List<NewsItem>? = null,
    val league: List<NewsItem>? = null
)
