/*
 * Names the three ad slots; AdController keeps a separate ad queue for each one.
 */
package com.selterex.app.ads

enum class AdPlacement {

    GameList,
    News,
    Banner,
}
