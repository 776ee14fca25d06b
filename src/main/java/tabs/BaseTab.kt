package tabs

/** A tab of a tab row: its [label] is the tab's text. */
interface BaseTab {
    val label: String
}
