package app.settings

import com.selterex.domain.model.theme.ThemeColor

/** What a row of the theme picker stands for: a colour ([ThemeColorOption]) or a team ([ThemeOptionTeam]). */
interface OptionValue

/** The colour themes the theme picker offers, one per [ThemeColor], in the picker's order. */
enum class ThemeColorOption : OptionValue {
    LightBlue,
    Blue,
    Orange,
    Red,
    Green,
    Brown,
    Pink,
    Purple,
    Teal,
    Gold,
    Black;

    /** The theme colour this option selects. */
    fun toThemeColor(): ThemeColor = when (this) {
        LightBlue -> ThemeColor.LightBlue
        Blue -> ThemeColor.Blue
        Orange -> ThemeColor.Orange
        Red -> ThemeColor.Red
        Green -> ThemeColor.Green
        Brown -> ThemeColor.Brown
        Pink -> ThemeColor.Pink
        Purple -> ThemeColor.Purple
        Teal -> ThemeColor.Teal
        Gold -> ThemeColor.Gold
        Black -> ThemeColor.Black
    }
}
