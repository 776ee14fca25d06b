/*
 * Holds one news entry; every field is nullable and defaults to null, so input lacking any key
 * still decodes, and date is read through InstantSerializer.
 */
package com.selterex.domain.model.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serializers.InstantSerializer
import java.time.Instant

@Serializable
data class NewsItem(
    @SerialName("img")
    val img: String? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("summary")
    val summary: String? = null,
    @SerialName("link")
    val link: String? = null,
    @SerialName("by")
    val by: String? = null,
    @SerialName("date")
    @Serializable(with = InstantSerializer::class)
    val date: Instant? = null
)
