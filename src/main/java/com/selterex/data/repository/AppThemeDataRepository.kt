/*
 * Keeps the app theme in a state flow for observers. The flow is seeded once, at construction,
 * from the cached theme, with a blocking read that holds the constructing thread until the cache
 * answers. Each saved theme goes to the flow and is also written, serialized, to the cache under
 * one fixed key.
 */
package com.selterex.data.repository

import com.selterex.domain.model.theme.ThemeData
import datasource.CacheDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import logging.Logger
import repositories.ThemeRepository
import serialization.Serializer

class AppThemeDataRepository(
    private val cacheDataSource: CacheDataSource,
    private val serializer: Serializer
) : ThemeRepository {
    // Seeded synchronously from the cached theme, if any.
    private val themeState: MutableStateFlow<ThemeData?> = MutableStateFlow(
        runBlocking {
            cacheDataSource.get(THEME_KEY)?.let {
                serializer.deserialize(
                    it,
                    ThemeData::class.java
                )
            }
        }
    )

    private val themeDataFlow: StateFlow<ThemeData?> = themeState.asStateFlow()

    override fun observeTheme(): StateFlow<ThemeData?> {
        return themeDataFlow
    }

    override suspend fun saveTheme(themeData: ThemeData) {
        // Observers see the new theme before it is serialized and cached, so if serialize or put
        // fails, the flow is left ahead of the cache.
        themeState.value = themeData

        val serializedThemeData = serializer.serialize(themeData, ThemeData::class.java)

        cacheDataSource.put(THEME_KEY, serializedThemeData)

        Logger.d(this, "saveTheme $themeData")
    }

    private companion object {
        const val THEME_KEY = "theme"
    }
}
