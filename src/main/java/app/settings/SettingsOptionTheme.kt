/*
 * Holds one selectable theme option for the settings screen: its identity, label, value, primary
 * and optional secondary colour, optional logo resource and selection state. `equals`, `hashCode`
 * and `toString` are written out over all seven properties, so instances behave as value objects
 * when compared, stored in hash-based collections or logged.
 */
package app.settings

import androidx.compose.ui.graphics.Color

class SettingsOptionTheme(
    val id: String,
    val label: String,
    val value: OptionValue,
    val color: Color,
    val secondaryColor: Color?,
    val logo: Int?,
    val selected: Boolean
) {
    /**
     * Two options are equal only when every property matches, including `selected`. The same
     * option in a selected and an unselected state therefore compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsOptionTheme) return false
        if (this.id != other.id) return false
        if (this.label != other.label) return false
        if (this.value != other.value) return false
        if (this.color != other.color) return false
        if (this.secondaryColor != other.secondaryColor) return false
        if (this.logo != other.logo) return false
        return this.selected == other.selected
    }

    override fun hashCode(): Int {
        var result = ((this.id.hashCode() * 31) + this.label.hashCode()) * 31
        val iHashCode = if (this.secondaryColor == null) 0 else this.secondaryColor.hashCode()
        // The properties are folded in declaration order with multiplier 31, matching the set
        // compared in `equals`.
        return ((((((((result + this.value.hashCode()) * 31) + this.color.hashCode()) * 31) + iHashCode) * 31) + (this.logo?.hashCode() ?: 0)) * 31) + this.selected.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder("SettingsOptionTheme(id=")
        sb.append(this.id).append(", label=").append(this.label).append(", value=")
        sb.append(this.value)
        sb.append(", color=")
        sb.append(this.color.toString())
        sb.append(", secondaryColor=")
        sb.append(this.secondaryColor)
        sb.append(", logo=")
        sb.append(this.logo)
        sb.append(", selected=")
        return sb.append(this.selected).append(')').toString()
    }
}
