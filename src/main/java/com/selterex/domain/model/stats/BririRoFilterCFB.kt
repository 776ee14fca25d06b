/*
 * Declares a three-value filter enum with choices All, FBS and FCS.
 */
package com.selterex.domain.model.stats

enum class BririRoFilterCFB { All, FBS, FCS }
