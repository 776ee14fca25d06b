/*
 * Lists four ad networks; each constant name doubles as its tracking value.
 */
package com.selterex.domain.model.ads

enum class AdNetwork {
    AdMob,
    Nimbus,
    Amazon,
    BackFill
}
