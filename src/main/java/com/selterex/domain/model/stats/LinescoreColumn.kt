/*
 * Holds one linescore column read from short JSON keys, with every field optional and null by
 * default. Both flags compare rowType against fixed codes, so a null or unknown rowType makes both
 * false.
 */
package com.selterex.domain.model.stats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// rowType codes: "l" marks a label column, "s" a bold column.
@Serializable
data class LinescoreColumn(
    @SerialName("l") val label: String? = null,
    @SerialName("v") val values: HomeAwayStrings? = null,
    @SerialName("rt") val rowType: String? = null,
) {
    /**
     * Getter-only properties have no backing field, so they are left out of serialization.
     */
    val isBold: Boolean get() = rowType == ROW_TYPE_BOLD
    val isLabel: Boolean get() = rowType == ROW_TYPE_LABEL

    companion object {
        private const val ROW_TYPE_LABEL = "l"
        private const val ROW_TYPE_BOLD = "s"
    }
}
